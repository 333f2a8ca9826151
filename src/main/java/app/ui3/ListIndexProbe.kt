/*
 * Reads the element at the given index, throwing if out of range, and always returns null.
 */
package app.ui3

import androidx.compose.runtime.snapshots.SnapshotStateList

class ListIndexProbe<T>(
    private val items: SnapshotStateList<T>,
    private val mode: Int,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
