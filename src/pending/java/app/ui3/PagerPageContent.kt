/*
 * Fills each page of a pager with one of four tabs chosen by the page position. The captured
 * selection handlers, kids flag, label and states are handed on to the tab composables. invoke
 * passes the scope, page, Composer and flags to the content lambda, which calls display with the
 * page number.
 */
package app.ui3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui2.ResetStateAction
import app.ui2.VodSelectHandler

class PagerPageContent(
    private val pageOffset: Int,
    val kidsMode: Boolean,
    val label: String,
    val onChannelSelect: VodSelectHandler,
    val onEpisodeSelect: VodSelectHandler,
    val playerSpacer: Function4<Any?, Any?, Any?, Any?, Unit>,
    val pageIndex: MutableState<Int>,
    val scrollState: MutableState<*>
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    private val content: @Composable PagerScope.(Int) -> Unit = { page -> display(page) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: PagerScope, p2: Int, p3: Composer, p4: Int) {
        // Una lambda @Composable PagerScope.(Int) se ejecuta como Function4<PagerScope, Int, Composer, Int, Unit>.
        (content as Function4<PagerScope, Int, Composer, Int, Unit>).invoke(p1, p2, p3, p4)
    }

    /**
     * A page number beyond CatalogEntry.entries throws an index error, and an entry whose ordinal
     * is above 3 draws nothing.
     */
    @Composable
    private fun display(page: Int) {
        // Cada página del pager muestra la pestaña de la misma posición.
        when (CatalogEntry.entries[page].ordinal) {
            0 -> {
                val modifier = Modifier.fillMaxSize()
                // The position passed on is the stored index shifted by pageOffset, so pageIndex 2
                // with offset 1 gives 3. The channels and episodes tabs use the same sum.
                val current = pageIndex.value + pageOffset
                // remember has no key, so the action is built once while this page stays composed,
                // and later recompositions keep that first action.
                val slot = remember { ResetStateAction(scrollState, 9) }
                HomeScreenMobileKt.HomeTab(
                    modifier, current, kidsMode, label,
                    onChannelSelect, onEpisodeSelect, slot, null
                )
            }
            1 -> HomeScreenMobileKt.ChannelsTab(
                Modifier.fillMaxSize(),
                pageIndex.value + pageOffset,
                kidsMode,
                onChannelSelect
            )
            2 -> HomeScreenMobileKt.EpisodesTab(
                Modifier.fillMaxSize(),
                pageIndex.value + pageOffset,
                kidsMode,
                onEpisodeSelect
            )
            // Only the sports tab receives playerSpacer.
            3 -> DeportesScreenMobileKt.DeportesScreen(playerSpacer)
        }
    }
}
