/*
 * Builds a lazy list with one StreamItemContent per hero URL. Each entry receives the same titles,
 * streams, expanded and selection states, list state, coroutine scope and EPG refresh tick.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

internal class LazyRowListBuilder(
    private val heroUrls: ArrayList<String?>,

    private val titles: List<String?>,

    private val expanded: MutableState<Boolean>,

    private val scope: CoroutineScope,

    private val selection: MutableState<Pair<String?, String?>?>,

    private val listState: LazyListState,

    private val streams: List<CatalogItem?>,

    private val epgRefreshTick: Long
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Copied into a local before it is captured by the item lambda.
        val currentHeroUrls = heroUrls
        // Null URLs still produce entries, and the list has exactly as many entries as heroUrls.
        listScope.items(currentHeroUrls) { url ->
            StreamItemContent(url, titles, expanded, scope, selection, listState, streams, epgRefreshTick)
        }
    }
}
