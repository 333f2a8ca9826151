package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VodSelectHandler

/** Vuelve a componer la función elegida por [kind] con el modificador y los datos dados. */
private class ModifierComposableDispatcher(
    private val kind: Int,
    private val modifier: Modifier,
    private val flags: Int,
    private val enabled: Boolean,
    private val content: Function<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // content must match kind: 0 and 1 cast it to VodSelectHandler, any other kind to () ->
        // Unit, and a mismatch throws ClassCastException.
        when (kind) {
            // Both grid kinds pass flags as refreshKey and enabled as fileExists; the profile
            // item receives only enabled.
            0 ->
                MobileMoviesGridContent(
                    modifier = modifier,
                    refreshKey = flags,
                    fileExists = enabled,
                    onOpenItem = content as VodSelectHandler,
                )
            1 ->
                MobileSeriesGridContent(
                    modifier = modifier,
                    refreshKey = flags,
                    fileExists = enabled,
                    onOpenItem = content as VodSelectHandler,
                )
            else ->
                addProfileItem(
                    modifier = modifier,
                    isTv = enabled,
                    onClick = content as () -> Unit,
                )
        }
    }
}
