package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.ui2.DispatchLambda

/**
 * Re-invokes a login screen with its captured arguments; kind 0 selects the mobile layout, any
 * other value the TV layout.
 */
internal class ContentUpdateLambda(
    private val kind: Int,
    private val primaryText: String,
    private val secondaryText: String,
    private val tertiaryText: String,
    private val label: String,
    private val onAction1: EventCallback,
    private val onAction2: EventCallback,
    private val onAction3: EventCallback,
    private val onAction4: EventCallback,
    private val enabled: Boolean,
    private val theme: DispatchLambda,
    private val content: ComposableLambda,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed argument is ignored. Bit 1 is forced on in the first flag word so the
     * re-invoked screen recomposes instead of skipping.
     */
    override fun invoke(c: Composer, changed: Int) {
        when (kind) {
            0 -> loginScreenMobile(
                primaryText, secondaryText, tertiaryText, label,
                onAction1, onAction2, onAction3, onAction4,
                enabled, theme, content, c,
                updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags2),
            )
            else -> loginScreenTv(
                primaryText, secondaryText, tertiaryText, label,
                onAction1, onAction2, onAction3, onAction4,
                enabled, theme, content, c,
                updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags2),
            )
        }
    }
}
