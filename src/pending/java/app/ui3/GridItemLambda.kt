/*
 * Renders one item of a lazy list as a composable. Two constructors fill the same untyped fields,
 * and invoke casts them back according to kind. p0 is unused and p1 is the item's index into
 * items. The grid path remembers two action objects and reads two int states for focus. The season
 * path builds a chip whose focus wiring depends on which season is selected.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui2.SeasonSelectAction
import app.ui2.TwoStateAction
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamSeason
import kotlinx.coroutines.CoroutineScope

// kind 0 renders a catalog grid cell, kind 1 a season chip in a row
class GridItemLambda private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val entries: List<Any?>,
    private val target: Any?,
    private val selection: Any?,
    private val stateOne: Any?,
    private val stateTwo: Any?,
    private val scopeArg: Any?,
    private val focusHolder: Any?,
    private val focusHolderTwo: Any?
) {
    /**
     * The parameter order puts target before entries, unlike the other constructor. The delegation
     * maps them to fields by position, so keep it in step with the primary constructor when
     * editing.
     */
    constructor(
        items: List<Any?>,
        target: FocusRequester,
        entries: List<Any?>,
        selection: MutableState<*>,
        stateOne: MutableState<*>,
        stateTwo: MutableState<*>,
        scopeArg: CoroutineScope,
        focusHolder: FocusRequester,
        focusHolderTwo: FocusRequester
    ) : this(1, items, entries, target, selection, stateOne, stateTwo, scopeArg, focusHolder, focusHolderTwo)

    /**
     * The five MutableIntState arguments land in stateOne, stateTwo, scopeArg, focusHolder and
     * focusHolderTwo. The kind 0 branch casts each of them back to MutableIntState.
     */
    constructor(
        items: List<Any?>,
        entries: List<Any?>,
        target: Function2<*, *, *>,
        selection: Function0<*>,
        stateOne: MutableIntState,
        stateTwo: MutableIntState,
        scopeArg: MutableIntState,
        focusHolder: MutableIntState,
        focusHolderTwo: MutableIntState
    ) : this(0, items, entries, target, selection, stateOne, stateTwo, scopeArg, focusHolder, focusHolderTwo)

    @Composable
    operator fun invoke(p0: Any?, p1: Any?) {
        if (kind == 0) {
            // items must hold a Pair of CatalogItem and String at this index, or the casts throw
            // ClassCastException.
            val index = (p1 as Number).toInt()
            val entry = items[index] as Pair<*, *>
            val item = entry.first as CatalogItem
            val title = entry.second as String
            val onSelect = target as Function2<*, *, *>
            // Keyed on all four inputs, so the same action instance survives recompositions until
            // the index, item, callback or title changes.
            val primary = remember(index, item, onSelect, title) {
                val favorites = stateOne as MutableIntState
                val history = stateTwo as MutableIntState
                ComposeAction(index, item, onSelect, title, favorites, history)
            }
            val onOpen = selection as Function0<*>
            val secondary = remember(index, onOpen) {
                ItemActions(index, onOpen, scopeArg as MutableIntState, 1)
            }
            val focusIndex = focusHolder as MutableIntState
            // The focus highlight is derived, not stored. For example, with focusHolder at 3, only
            // the cell with index 3 gets isFocused true.
            val isFocused = index == focusIndex.intValue
            val focusGainedFor = focusHolderTwo as MutableIntState
            // Reading intValue here subscribes this cell to the state, so every cell recomposes
            // when it changes.
            val focusGained = focusGainedFor.intValue
            @Suppress("UNCHECKED_CAST")
            TvFocusablePosterCard(
                item,
                entries as List<CatalogItem>,
                primary,
                secondary,
                isFocused = isFocused,
                focusGainedFor = focusGained
            )
        } else {
            val index = (p1 as Number).toInt()
            val season = items[index] as XtreamSeason
            val label = androidx.compose.runtime.changelist.a_2.l(season.seasonNumber, "T")
            @Suppress("UNCHECKED_CAST")
            val selected = selection as MutableState<Int>
            val isSelected = selected.value == season.seasonNumber
            val requester = target as FocusRequester
            // Only the selected season's chip receives the shared requester, so focus can be sent
            // to it. Every other chip gets null.
            val focusRequester = if (selected.value == season.seasonNumber) requester else null
            // This has no keys, so the handler is created once for this chip's slot and keeps the
            // two states captured on first composition.
            val onFocusChange = remember {
                TwoStateAction(stateOne as MutableState<*>, stateTwo as MutableState<*>, 10)
            }
            val upFocusRequester = focusHolder as FocusRequester
            val visibleScope = scopeArg as CoroutineScope
            // This is not remembered, so a new launcher is built on every recomposition. It is
            // built from the scope and the requester stored in focusHolder.
            val downFocusRequester = FocusRequestLauncher(visibleScope, upFocusRequester, 1)
            val leftFocusRequester = focusHolderTwo as FocusRequester
            val onLeft = FocusRequestLauncher(visibleScope, leftFocusRequester, 2)
            EpisodeRowUi.seasonChip(
                label,
                isSelected,
                focusRequester,
                onFocusChange,
                downFocusRequester,
                onLeft,
                isFirst = index == 0,
                isLast = index == entries.lastIndex,
                onClick = SeasonSelectAction(season, visibleScope, selected, requester)
            )
        }
    }
}
