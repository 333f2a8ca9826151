/*
 * Replays one of two button composables with captured arguments when invoked with a Composer. Both
 * calls take the same arguments in the same order: the recomputed change flags, the stored default
 * flags, the Composer, and then the modifier, label, action and three booleans.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class PlayerControlsLambda(
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onClick: ComposeAction,
    private val modifier: Modifier,
    private val label: String,
    private val selected: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // These are built from the stored flags with bit 1 set; the changed argument plays no
        // part.
        val composed = updateChangedFlags(changedFlags or 1)
        // Only kind 0 selects loginButton; every other value, negatives included, goes to
        // TvManageBtn.
        if (kind == 0) {
            loginButton(
                composed,
                defaultFlags,
                composer,
                modifier,
                label,
                onClick,
                enabled,
                checked,
                selected,
            )
        } else {
            app.ui3
                .TvManageBtn(
                    composed,
                    defaultFlags,
                    composer,
                    modifier,
                    label,
                    onClick,
                    enabled,
                    checked,
                    selected,
                )
        }
    }
}
