/*
 * Stores the arguments for one of three composable calls and replays that call when invoked. The
 * dto constructor fixes kind at 2 and puts the secondary action in the title slot, which the card
 * branch casts back to a function. The PIN constructor stores two strings and takes kind from its
 * caller. data and title are cast by whichever branch kind selects, so they must match it.
 */
package app.ui3

import androidx.compose.runtime.Composable
import com.zalnovia.data.WatchStateDto

// Restart block that re-invokes one of three composables with the captured arguments; kind picks which one.
class WatchStateComposable private constructor(
    val kind: Int,
    val data: Any?,
    val title: Any?,
    val onClick: () -> Unit,
    val content: (Any?) -> Unit,
    val selected: Boolean,
    val changedFlags: Int,
    val extraFlags: Int
) {
    constructor(
        dto: WatchStateDto,
        onClick: () -> Unit,
        secondaryAction: () -> Unit,
        content: (Any?) -> Unit,
        selected: Boolean,
        changedFlags: Int,
        extraFlags: Int
    ) : this(2, dto, secondaryAction, onClick, content, selected, changedFlags, extraFlags)

    constructor(
        currentPin: String,
        pinError: String,
        onClick: () -> Unit,
        content: (Any?) -> Unit,
        selected: Boolean,
        changedFlags: Int,
        extraFlags: Int,
        kind: Int
    ) : this(kind, currentPin, pinError, onClick, content, selected, changedFlags, extraFlags)

    @Composable
    operator fun invoke() {
        // Kinds 0 and 1 pick the two PIN dialogs; any other value takes the card branch.
        when (kind) {
            0 -> NumericPinDialog(
                data as String,
                title as String,
                onClick,
                content,
                selected
            )
            1 -> showAdultPinDialog(
                data as String,
                title as String,
                onClick,
                content,
                selected
            )
            else -> TvHomeRows.continueWatchingCard(
                data as WatchStateDto,
                onClick,
                title as () -> Unit,
                content,
                selected,
                changedFlags
            )
        }
    }
}
