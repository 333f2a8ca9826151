/*
 * Content builder for a lazy catalog list. It declares one lazy item per CatalogItem, takes keys
 * and content types from ItemKeyMapper, and draws each row with CatalogItemRow. The player, data
 * source factory, coroutine scope, request strings and MutableState holders are not read here.
 * They are handed unchanged to CatalogItemRow, so every row shares the same player and state
 * objects, and a change one row makes to a state is seen by all rows.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope

class CatalogListLambda(
    private val items: List<CatalogItem>,
    private val focusedItem: MutableState<Any?>,
    private val appContext: Context,
    private val coroutineScope: CoroutineScope,
    private val dataSourceFactory: DefaultHttpDataSource.Factory,
    private val exoPlayer: ExoPlayer,
    private val isPlaying: MutableState<Any?>,
    private val isLoading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val volumeState: MutableState<Any?>,
    private val speedState: MutableState<Any?>,
    private val streamUrl: String,
    private val mediaTitle: String,
    private val mediaId: String,
    private val authToken: String,
    private val showControls: MutableState<Any?>,
    private val bufferingState: MutableState<Any?>,
    private val positionState: MutableState<Any?>,
    private val durationState: MutableState<Any?>,
    private val subtitleState: MutableState<Any?>,
    private val audioTrackState: MutableState<Any?>,
    private val selectedTrackState: MutableState<Any?>,
    private val qualityState: MutableState<Any?>,
    private val chapterState: MutableState<Any?>,
    private val seekState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    /**
     * The count comes from items.size, so an empty catalog declares no rows.
     */
    override fun invoke(it: LazyListScope) {
        // The arguments map to count, key, contentType and item content. The two ItemKeyMapper
        // instances differ only in their integer selector: 23 produces the key and 24 the content
        // type. Keys must be unique across the list, or the lazy list fails.
        it.items(
            items.size,
            ItemKeyMapper(items, 23),
            ItemKeyMapper(items, 24),
            CatalogItemRow(items, focusedItem, appContext, coroutineScope, dataSourceFactory, exoPlayer, isPlaying, isLoading, errorMessage, progressState, volumeState, speedState, streamUrl, mediaTitle, mediaId, authToken, showControls, bufferingState, positionState, durationState, subtitleState, audioTrackState, selectedTrackState, qualityState, chapterState, seekState, visibleState)
        )
    }
}
