/*
 * Composable lambda that renders ItemActions with its captured modifier each time it is invoked.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ModifiedContentWrapper(
    private val modifier: Modifier,
    private val flags: Int,
    private val changedFlags: Int
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        ItemActions(modifier)
    }
}
