/*
 * Renders a side panel over the right 40% of the screen. A header row shows the tab labels with
 * the selected one highlighted. Below it the body shows a spinner while loading, an error text if
 * one is set, or else the tab picked by selectedTab for the loaded match summary. Key events are
 * first passed to KeyNavigationHandler6 with onClose, the tabs, selectedTab, the coroutine scope
 * and listState.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/** Panel lateral: cabecera con pestañas + cuerpo (uno de los 3 tabs según la pestaña elegida). */
internal class EspnStatsPanel2(
    private val focusRequester: FocusRequester, private val onClose: () -> Unit,
    private val tabs: List<String>, private val panelController: CoroutineScope,
    private val selectedTab: MutableState<Int>, private val listState: LazyListState,
    private val selectedTeam: String?, private val teamListState: LazyListState,
    private val contentBuilder: (DetallesViewModel?, Boolean, () -> Unit) -> Unit,
    private val scoresListState: LazyListState, private val statsListState: LazyListState,
    private val loading: MutableState<Boolean>, private val errorMessage: MutableState<String?>,
    private val statsState: MutableState<MatchSummary?>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
                // fillMaxWidth(0.40f) together with align(CenterEnd) pins the column to the right
                // edge. onPreviewKeyEvent sees keys before any child does. focusRequester plus
                // focusable let the caller move focus onto the panel so that those keys arrive at
                // all.
                Column(modifier = Modifier.fillMaxHeight().fillMaxWidth(0.40f).align(Alignment.CenterEnd).background(Color(0xF01A1A1A)).focusRequester(focusRequester = focusRequester).onPreviewKeyEvent(onPreviewKeyEvent = KeyNavigationHandler6(onClose, tabs, panelController, selectedTab, listState)).focusable(enabled = true, interactionSource = null), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
                    Row(modifier = Modifier.fillMaxWidth().background(Color(0xFF111111)).padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Each label compares its index with selectedTab.value, so the highlight
                        // follows that state. For example, with value 1 only the second label is
                        // bold and white on the red rounded background.
                        tabs.forEachIndexed(action = { i, tab ->
                            val sel = i == selectedTab.value
                            Text(text = tab, fontSize = 9.sp, fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal, color = if (sel) Color.White else Color(0xFF555555), modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(if (sel) Color(0xFFE50914) else Color.Transparent).padding(horizontal = 8.dp, vertical = 4.dp))
                        })
                        // The weighted spacer takes all leftover width, which pushes the close
                        // hint to the far right of the header.
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
                        Text(text = "◀ cerrar", fontSize = 8.sp, color = Color(0xFF444444))
                    }
                    when {
                        // Branch order sets the priority: loading beats an error, and an error
                        // beats stats. A previously loaded summary therefore stays hidden while a
                        // reload runs or after it fails.
                        loading.value -> {
                            androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) { CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color(0xFFE50914)) }
                        }
                        errorMessage.value != null -> {
                            androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) { Text(text = errorMessage.value!!, fontSize = 12.sp, color = Color(0xFF9E9E9E), textAlign = TextAlign.Center, modifier = Modifier.Companion.padding(16.dp)) }
                        }
                        // If none of the three states is set, the body stays empty below the
                        // header.
                        statsState.value != null -> {
                            // Only indices 0 to 2 have content. Any other selectedTab value draws
                            // nothing, even if tabs holds more labels.
                            when (selectedTab.value) {
                                // Tab 0 requires selectedTeam to be non-null at this point; tabs 1
                                // and 2 never read it.
                                0 -> { StatsTab(stats = statsState.value!!, selectedTeam = selectedTeam!!, teamListState = teamListState, contentBuilder = contentBuilder) }
                                // Each tab gets its own list state, passed in from outside, so its
                                // scroll position is kept when switching tabs.
                                1 -> { EventsTab(stats = statsState.value!!, scoresListState = scoresListState, contentBuilder = contentBuilder) }
                                2 -> { LineupsTab(stats = statsState.value!!, statsListState = statsListState) }
                            }
                        }
                    }
                })
            }
    }
}
