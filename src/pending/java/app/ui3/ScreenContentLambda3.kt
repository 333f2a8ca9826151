/*
 * Stores the thirteen arguments given at construction and passes them unchanged, in the same
 * order, to SizeFactory.ScreenContent on every invoke, so a restarted composition repeats the call
 * with identical values.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import screens.SizeFactory

/**
 * Restart lambda that re-invokes SizeFactory.ScreenContent with the
 * captured arguments.
 */
class ScreenContentLambda3(
    private val enabled: Boolean,
    private val loading: Boolean,
    private val title: String,
    private val subtitle: String,
    private val label: String,
    private val navItem: NavItem,
    private val count: Int?,
    private val detail: String,
    private val tag: String,
    private val onClick: (Composer, Int) -> Unit,
    private val content: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onFocus: (Composer, Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The argument order must match ScreenContent's parameters, because neighbouring String
        // parameters would accept a swap without error.
        SizeFactory.ScreenContent(
            enabled, loading, title, subtitle, label, navItem,
            count, detail, tag, onClick, content, onLongClick, onFocus,
        )
    }
}
