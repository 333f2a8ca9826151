/*
 * Implements a parameterless click callback whose behaviour is chosen by an integer case. It keeps
 * four untyped capture slots and one MutableState, and casts them back to concrete types when it
 * runs. Each secondary constructor fixes the case and the slot layout: focus routing (0), a
 * general form where the caller picks the case (1 and 3 read that layout), tab actions (2) and
 * watch-state deletion (4). invoke reads the slots purely by position, so each case depends on its
 * constructor having stored the expected types; a mismatch surfaces as a ClassCastException when
 * the click runs.
 */
package app.ui3

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable

// Click handler shared by several call sites; caseIndex selects which action runs.
class ActionLambda private constructor(
    private val caseIndex: Int,
    private val stateHolder: MutableState<Any?>,
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?
) : () -> Unit {

    /**
     * Case 0 layout: the left-column flag becomes the state holder. The hero requester, the
     * filter-chip requester, the per-child requester map and the focused-box key fill slots one to
     * four.
     */
    constructor(
        heroFocusRequester: FocusRequester,
        filterChipsFocusRequester: FocusRequester,
        leftChildFocusRequesters: Map<String, FocusRequester>,
        historyScope: BoxScopeInstance,
        focusedLeftColState: MutableState<Boolean>,
        focusedBoxFocusState: MutableState<String?>
    ) : this(0, focusedLeftColState as MutableState<Any?>, heroFocusRequester, filterChipsFocusRequester, leftChildFocusRequesters, focusedBoxFocusState)

    /**
     * Here the caller supplies the case. The first slot takes firstCapture and the second the
     * scope, so case 1 expects a HomeTab first and case 3 expects an ArrayList<String> first.
     */
    constructor(
        firstCapture: Serializable,
        scope: CoroutineScope,
        state: MutableState<*>,
        thirdCapture: Any?,
        fourthCapture: Any?,
        caseIndex: Int
    ) : this(caseIndex, state as MutableState<Any?>, firstCapture, scope, thirdCapture, fourthCapture)

    /**
     * Case 4 layout: scope, key, database, then the confirm-dialog flag in the fourth slot.
     * watchState is the holder whose entry gets deleted.
     */
    constructor(
        scope: CoroutineScope,
        watchState: MutableState<WatchStateEntity?>,
        confirmVisible: MutableState<Boolean>,
        key: String,
        database: IptvDatabase
    ) : this(4, watchState as MutableState<Any?>, scope, key, database, confirmVisible)

    /**
     * Case 2 layout: scope, onFlashNavTab, onSelectTab and the highlight alpha, in that slot
     * order, with selectedTab as the holder.
     */
    constructor(
        scope: CoroutineScope,
        selectedTab: MutableState<Any?>,
        onFlashNavTab: (Any?) -> Unit,
        onSelectTab: () -> Unit,
        tabHighlightAlpha: MutableFloatState
    ) : this(2, selectedTab, scope, onFlashNavTab, onSelectTab, tabHighlightAlpha)

    override fun invoke() {
        when (caseIndex) {
            // Clears the left-column flag, then picks a focus target from the focused-box key. A
            // null key keeps the hero requester, and the special key moves focus to the filter
            // chips. Any other key uses its mapped child requester, falling back to the hero when
            // the key has no entry.
            0 -> {
                stateHolder.value = false
                val state = fourthCapture as MutableState<String?>
                val value = state.value
                var focusRequester1 = firstCapture as FocusRequester
                if (value != null) {
                    if (value == "__FINALIZADOS__") {
                        focusRequester1 = secondCapture as FocusRequester
                    } else {
                        val map = thirdCapture as Map<String?, FocusRequester>
                        val childFocusRequester = map[value]
                        if (childFocusRequester != null) {
                            focusRequester1 = childFocusRequester
                        }
                    }
                }
                // Any exception thrown by requestFocus is swallowed, so a failed focus request
                // does not propagate out of the click.
                runCatching {
                    focusRequester1.requestFocus()
                }
            }
            // Does nothing when the tapped tab is already the current one. Otherwise LIVE launches
            // the flash animation and any other tab launches the highlight pulse, and both receive
            // the state holder.
            1 -> {
                val tab = firstCapture as HomeTab
                val currentValue = stateHolder.value as HomeTab?
                if (tab != currentValue) {
                    val scope = secondCapture as CoroutineScope
                    if (tab == HomeTab.LIVE) {
                        scope.launch { FlashAnimationCoroutine(thirdCapture as (Any?) -> Unit, tab, stateHolder).invoke() }
                    } else {
                        scope.launch { HighlightPulseCoroutine(tab, fourthCapture as MutableFloatState, stateHolder).invoke() }
                    }
                }
            }
            // Branches on the tab currently held rather than on a captured tab, and launches the
            // matching effect in the captured scope.
            2 -> {
                val tab = stateHolder.value as HomeTab?
                if (tab == HomeTab.LIVE) {
                    val scope = firstCapture as CoroutineScope
                    val onFlashNavTab = thirdCapture as () -> Unit
                    scope.launch { PulseAnimationJob2(secondCapture as (Any?) -> Unit, onFlashNavTab).invoke() }
                } else {
                    val scope = firstCapture as CoroutineScope
                    val onSelectTab = thirdCapture as () -> Unit
                    scope.launch { HighlightFlashEffect(onSelectTab, fourthCapture as MutableFloatState).invoke() }
                }
            }
            // Focuses the position of the held string in the ribbon list, using 0 when the string
            // is absent. For the list [a, b, c], the value c gives idx 2, while d gives -1 and so
            // becomes 0.
            3 -> {
                val ribbon = firstCapture as ArrayList<String>
                val ribbons = fourthCapture as List<*>
                val defaultIndex = AppConstants.defaultIndex
                // The held value must be a non-null String here, because the cast is not nullable.
                val idx = ribbon.indexOf(stateHolder.value as String)
                val indexToFocus = if (idx < 0) 0 else idx
                (secondCapture as CoroutineScope).launch {
                    ScrollAndFocusItem(thirdCapture as LazyListState, indexToFocus, ribbons).invoke()
                }
            }
            else -> {
                // Runs only when an entry is held: it hides the confirmation first, then launches
                // the deletion with the key, the entry, the database and the holder.
                val entry = stateHolder.value as WatchStateEntity?
                if (entry != null) {
                    val confirmVisible = fourthCapture as MutableState<Boolean>
                    confirmVisible.value = false
                    val scope = firstCapture as CoroutineScope
                    scope.launch {
                        DeleteWatchStateCoroutine(secondCapture as String, entry, thirdCapture as IptvDatabase, stateHolder).invoke()
                    }
                }
            }
        }
    }
}
