/*
 * Lays out a tabbed screen inside the given padding: a tab row driven by tabIndex, then either a
 * centered spinner or one of two lists. Tab 0 shows listOne through historyList, and any other
 * index shows listTwo through favoritesList. Both lists get the same three callbacks and a
 * remembered WatchStateHandler over their own pair of states.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import app.ui2.WatchStateHandler

class UserActivityScreenLambda(
    private val onBack: (Any?) -> Unit,
    private val onContent: (Any?, Any?) -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val tabIndex: MutableState<Int>,
    private val seasonList: List<Any?>,
    private val requesterA: FocusRequester,
    private val requesterB: FocusRequester,
    private val loadingFlag: MutableState<Boolean>,
    private val listOne: MutableState<List<Any?>>,
    private val listTwo: MutableState<List<Any?>>,
    private val stateM: MutableState<Any?>,
    private val stateN: MutableState<Any?>,
    private val stateO: MutableState<Any?>,
    private val stateP: MutableState<Any?>
) {
    @Composable
    operator fun invoke(p0: PaddingValues) {
        Column(modifier = Modifier.padding(p0), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // TabRow reads tabIndex.value, so changing it both moves the indicator and swaps the
            // list shown below.
            TabRow(
                selectedTabIndex = tabIndex.value,
                containerColor = Color(0xFF141414),
                contentColor = Color(0xFFE50914),
                indicator = { positions ->
                    TabIndicatorContent(tabIndex, positions)
                },
                tabs = {
                    TabRowContent(
                        seasonList,
                        requesterA,
                        requesterB,
                        this@Column,
                        tabIndex
                    )
                }
            )
            // The spinner appears only while loading with both lists empty. For example, if
            // loading is true and listTwo already has items, tab 0 still shows historyList, even
            // when listOne is empty.
            if (loadingFlag.value && listOne.value.isEmpty() && listTwo.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(0xFFE50914))
                }
            } else {
                if (tabIndex.value == 0) {
                    // The branches call different composables at this position, so each remember
                    // belongs to its own branch. Its handler is dropped when the tab is left and
                    // created again when the tab is shown.
                    historyList(
                        listOne.value,
                        onBack,
                        onContent,
                        onSelect,
                        remember { WatchStateHandler(stateM, stateN, 2) }
                    )
                } else {
                    favoritesList(
                        listTwo.value,
                        onBack,
                        onContent,
                        onSelect,
                        remember { WatchStateHandler(stateO, stateP, 3) }
                    )
                }
            }
        }
    }
}
