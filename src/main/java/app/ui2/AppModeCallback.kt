/*
 * Builds a callback that, when invoked, reports MOBILE for index 1 or 2 and TV otherwise.
 */
package app.ui2

import com.zalnovia.data.AppMode

internal fun AppModeCallback(
    onModeSelected: (AppMode) -> Unit,
    index: Int,
): () -> Unit = {
    when (index) {
        0 -> onModeSelected(AppMode.TV)
        1 -> onModeSelected(AppMode.MOBILE)
        2 -> onModeSelected(AppMode.MOBILE)
        else -> onModeSelected(AppMode.TV)
    }
}
