/*
 * Acts as a Compose disposable-effect body that connects Cast state to UI state. Unless disabled,
 * it first copies the title of any connected session with loaded media into state. It then
 * registers a MediaRouter callback for the app's Cast category and launches DelayedDismissEffect.
 * After that, it adds a combined session listener and a cast-state listener. The returned
 * LambdaDisposableEffect receives the router, callback, Cast context and both listeners.
 */
package app.ui3

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CastSessionEffect2(
    val disabled: Boolean,
    val context: Context,
    val scope: CoroutineScope,
    val castConnected: MutableState<Boolean>,
    val castTitle: MutableState<String>,
    val castState: MutableState<Boolean>,
    val item: CatalogItem,
    val player: ExoPlayer,
    val itemId: String,
    val itemTitle: String,
    val profileId: String,
    val castDeviceState: MutableState<List<com.zalnovia.data.WatchStateDto>>,
    val playbackPosition: MutableState<com.zalnovia.xtream.XtreamSeriesInfo?>,
    val retryCounter: MutableIntState,
    val castVolume: MutableState<Any?>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(obj: DisposableEffectScope): DisposableEffectResult {
        // When disabled, nothing is read or registered.
        if (disabled) return NoOpEffectResult(0)
        // Any failure while getting the shared Cast context becomes null. The Cast steps below are
        // then skipped, but the MediaRouter callback is still added.
        val castContext = try {
            CastContext.getSharedInstance(context)
        } catch (e: Exception) {
            null
        }
        val currentSession = castContext?.sessionManager?.currentCastSession
        // Only a connected session whose client has media info sets these states. The title falls
        // back to an empty string when the metadata has none.
        currentSession?.takeIf { it.isConnected }?.let { session ->
            val remoteMediaClient = session.remoteMediaClient
            if (remoteMediaClient?.mediaInfo != null) {
                castConnected.value = true
                castTitle.value = session.remoteMediaClient?.mediaInfo?.metadata?.getString("com.google.android.gms.cast.metadata.TITLE") ?: ""
            }
        }
        val router = MediaRouter.getInstance(context)
        // A null category aborts the effect with IllegalArgumentException.
        val category = CastMediaControlIntent.categoryForCast(com.zalnovia.CastOptionsProvider.CAST_APP_ID)
            ?: throw IllegalArgumentException("category must not be null")
        // The list starts empty, so it ends up holding exactly this one category.
        val list = ArrayList<String>().apply {
            if (!contains(category)) add(category)
        }
        val bundle = Bundle().apply {
            putStringArrayList("controlCategories", list)
        }
        val selector = MediaRouteSelector.Builder().addControlCategories(list).build()
        val castSessionCallback = EmptyPlaceholder()
        router.addCallback(selector, castSessionCallback, 1)
        val delayedDismissEffect: suspend CoroutineScope.() -> Unit = { DelayedDismissEffect(router, castSessionCallback) }
        // Runs in the caller's scope with the same router and callback that were just registered.
        scope.launch(block = delayedDismissEffect)
        // Cast state changes are passed through this callback into castState.
        val playbackCallback = CastAvailabilityCallback(castState)
        @Suppress("UNCHECKED_CAST")
        val sessionListener = CombinedSessionListener(
            PlaybackStartHandler(
                item,
                player,
                scope,
                castConnected,
                castTitle,
                context,
                itemId,
                itemTitle,
                profileId,
                castDeviceState,
                playbackPosition,
                retryCounter,
            ),
            PlayerControlAction2(
                player,
                castConnected as MutableState<Any?>,
                castVolume,
                0,
            )
        )
        // The session listener is added only when a Cast context was obtained, and the same holds
        // for the cast-state listener below.
        if (castContext != null) {
            castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        }
        castContext?.addCastStateListener(playbackCallback)
        // Every registered object is handed over, including a possibly null castContext, so the
        // result can reach all of them later.
        return LambdaDisposableEffect(
            router,
            castSessionCallback,
            castContext,
            sessionListener,
            playbackCallback,
            0,
        )
    }
}
