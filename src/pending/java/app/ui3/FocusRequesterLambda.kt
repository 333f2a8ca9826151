/*
 * A function object that replays a favoriteButton call with captured arguments when Compose
 * invokes it. The incoming change mask is not used; the stored flags with bit 1 set go in its
 * place, after the Composer.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester

class FocusRequesterLambda(
    private val enabled: Boolean,
    private val focusRequester: FocusRequester,
    private val onClick: ComposeAction,
    private val leading: ComposeAction,
    private val trailing: ComposeAction,
    private val state: LaunchAction,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // This is computed fresh on every invoke from the constructor value, so repeated calls
        // pass the same flags.
        val composed = updateChangedFlags(changedFlags or 1)
        favoriteButton(
            enabled,
            focusRequester,
            onClick,
            leading,
            trailing,
            state,
            composer,
            composed,
        )
    }
}
