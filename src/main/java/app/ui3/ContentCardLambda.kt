/*
 * Holds every argument of one VivoScreen call and replays that call when invoked with a Composer,
 * so the screen can be composed again with identical inputs.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Calls VivoScreen again with the captured arguments.
class ContentCardLambda(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onChange: (Boolean) -> Unit,
    private val style: Int,
    private val expanded: Boolean,
    private val onClick: () -> Unit,
    private val badgeCount: Int?,
    private val title: String?,
    private val subtitle: String?,
    private val timestamp: Long?,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val changed1: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored; the first changed-flags word is OR-ed with 1 before being
     * passed on, while changed1 is forwarded unchanged.
     */
    override fun invoke(composer: Composer, p2: Int) = VivoScreenKt2.VivoScreen(modifier, enabled, selected, onChange, style, expanded, onClick, badgeCount, title, subtitle, timestamp, onDismiss, composer, changed or 1, changed1)
}
