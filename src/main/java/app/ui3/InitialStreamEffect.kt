package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.xtream.XtreamRepository
import com.zalnovia.xtream.XtreamServerInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Plays the channel the screen was opened for (launchStreamId) as soon as its category is
 * loaded. A channel already selected is not restarted.
 */
class InitialStreamEffect(
    private val launchStreamId: Int?,
    private val itemsByCategory: State<Map<String, List<CatalogItem>>>,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val profileDataState: MutableState<Any?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val httpDataSourceFactory: DefaultHttpDataSource.Factory,
    private val player: ExoPlayer,
    private val playUrlState: MutableState<String?>,
    private val resolvedUrlState: MutableState<String?>,
    private val rokuEnabledState: MutableState<Boolean>,
    private val streamUrlState: MutableState<String?>,
    private val rokuSendingState: MutableState<Boolean>,
    private val rokuCode: String,
    private val profileId: String,
    private val androidId: String,
    private val token: String,
    private val castConnectedState: MutableState<Boolean>,
    private val castStatusState: MutableState<String?>,
    private val retryCountState: MutableState<Int>,
    private val stalledState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val prepareRequestedState: MutableState<Boolean>,
    private val pausedState: MutableState<Boolean>,
    private val trackListState: MutableState<List<Any>>,
    private val secondaryTrackListState: MutableState<List<Any>>,
    private val statusTextState: MutableState<String>,
    private val infoLoadingState: MutableState<Boolean>,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val streamId = launchStreamId ?: return
        if (selectedItemState.value?.streamId == streamId) return
        val item = itemsByCategory.value.values.flatten().firstOrNull { it.streamId == streamId } ?: return
        val (baseUrl, username, password) = XtreamRepository.loadIptvCredentials() ?: return
        playChannel(
            context, scope, httpDataSourceFactory, player, selectedItemState, playUrlState, resolvedUrlState,
            rokuEnabledState, streamUrlState, rokuSendingState, rokuCode, profileId, androidId, token,
            castConnectedState, castStatusState, retryCountState, stalledState, errorState, prepareRequestedState,
            pausedState, trackListState, secondaryTrackListState, statusTextState, infoLoadingState, item,
            profileDataState.value as? XtreamServerInfo, username, password, baseUrl
        )
    }
}
