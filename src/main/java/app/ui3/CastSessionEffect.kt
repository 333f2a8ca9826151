/*
 * Composition effect that, unless disabled, links the local ExoPlayer screen to Cast. If a
 * connected session already has media, it first moves playback to that session. It then registers
 * a combined session listener, an actively scanning MediaRouter callback for the app's Cast
 * category, a delayed coroutine and a cast state listener, all sharing the same MutableState
 * holders. The router, callback, context and both listeners go into the returned result for
 * teardown.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import app.ui2.UiActionLambda
import com.zalnovia.CastOptionsProvider
import com.zalnovia.CastSessionService
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CastSessionEffect(
    private val isDisabled: Boolean,
    private val context: Context,
    private val player: ExoPlayer,
    private val scope: CoroutineScope,
    private val isPlaying: MutableState<Boolean>,
    private val itemState: MutableState<CatalogItem?>,
    private val subtitleState: MutableState<String?>,
    private val mediaId: String,
    private val sourceId: String,
    private val sourceName: String,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        // A disabled effect returns before anything is registered.
        if (isDisabled) return NoOpEffectResult(1)
        // Any exception from getSharedInstance leaves dbHolder null. The safe calls below then
        // skip every Cast registration, but the MediaRouter callback and the coroutine are still
        // set up.
        val dbHolder =
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Exception) {
                e.message
                null
            }
        val category = dbHolder?.sessionManager?.currentCastSession
        // Take over a cast session that is already playing media
        if (category != null && category.isConnected) {
            if (category.remoteMediaClient?.mediaInfo != null) {
                // The remote session takes over: local playback is paused while isPlaying is set
                // to true.
                isPlaying.value = true
                player.pause()
                val picTitle = category.remoteMediaClient
                    ?.mediaInfo
                    ?.metadata
                    ?.getString("com.google.android.gms.cast.metadata.TITLE")
                // A missing contentId becomes an empty string instead of null, so in this branch
                // subtitleState is set even without a content id.
                val bookmarkAnchor = category.remoteMediaClient
                    ?.mediaInfo
                    ?.let { it.contentId ?: "" }
                // itemState is replaced only when the remote metadata has a title. The item uses
                // -1 as its first argument and the content id as its fourth.
                if (picTitle != null) {
                    itemState.value = CatalogItem(-1, picTitle, null, bookmarkAnchor, null, null)
                }
                if (bookmarkAnchor != null) subtitleState.value = bookmarkAnchor
                // If there is no remote title, "En Vivo" is passed to the service instead.
                CastSessionService.start(context, picTitle ?: "En Vivo")
            }
        }
        val castListener = CastSocketService(
                player,
                context,
                scope,
                isPlaying,
                subtitleState,
                itemState,
                mediaId,
                sourceId,
                sourceName,
                errorState,
            )
        val myLabel = UiActionLambda(context, player, isPlaying)
        val myListener = CombinedSessionListener(castListener, myLabel)
        // The listener is registered for CastSession events only and is skipped when no
        // CastContext was obtained.
        dbHolder?.sessionManager?.addSessionManagerListener(myListener, CastSession::class.java)
        val categories = MediaRouter.getInstance(context)
        val camcorder = CastMediaControlIntent.categoryForCast(CastOptionsProvider.CAST_APP_ID)
        val mediaRouteSelector =
            MediaRouteSelector.Builder()
                .addControlCategory(camcorder)
                .build()
        val routeCallback = EmptyPlaceholder()
        // The active scan flag asks MediaRouter to discover routes matching the selector for
        // CAST_APP_ID.
        categories.addCallback(mediaRouteSelector, routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
        dbHolder?.castState
        // DelayedDismissEffect runs in the caller's scope with the same router and callback
        // registered above.
        scope.launch { DelayedDismissEffect(categories, routeCallback) }
        val syncListener = PlayerCastStateListener(dbHolder, player, loadingState, isPlaying, itemState, subtitleState)
        dbHolder?.addCastStateListener(syncListener)
        // Every object registered here goes into the result so the dispose side can reach it.
        return LambdaDisposableEffect(categories, routeCallback, dbHolder, myListener, syncListener, 1)
    }
}
