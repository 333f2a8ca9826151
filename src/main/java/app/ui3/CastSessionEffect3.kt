/*
 * Implements a Compose DisposableEffect body that sets up cast discovery and session tracking for
 * a catalog item. Unless casting is disabled, it copies media already loaded on a connected cast
 * session into the connected and title states and registers a media-route callback with active
 * scanning. It then launches a coroutine with that router and callback. Session and cast-state
 * listeners go on the shared CastContext only when one could be obtained, and all registered
 * objects are handed to the returned result.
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
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CastSessionEffect3(
    private val castDisabled: Boolean,
    private val context: Context,
    private val scope: CoroutineScope,
    private val isConnected: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val sessionState: MutableState<Boolean>,
    private val item: CatalogItem,
    private val player: ExoPlayer,
    private val streamUrl: String,
    private val logoUrl: String?,
    private val contentType: String?,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        if (castDisabled) {
            // With casting disabled, nothing is registered and a no-op result is returned.
            return NoOpEffectResult(2)
        }
        var castContext: CastContext? = null
        // getSharedInstance can throw, and the failure leaves castContext null, so only the
        // media-route callback is registered and both cast listeners below are skipped.
        try {
            castContext = CastContext.getSharedInstance(context)
        } catch (_: Exception) {
        }
        val cast = castContext?.sessionManager?.currentCastSession
        // Pick up media that is already playing on a connected cast device
        if (cast != null && cast.isConnected) {
            if (cast.remoteMediaClient?.mediaInfo != null) {
                isConnected.value = true
                val mediaInfo = cast.remoteMediaClient?.mediaInfo
                val castMeta = mediaInfo?.metadata
                // A missing title metadata entry becomes an empty string, so title is never set to
                // null.
                val titleStr = castMeta?.getString("com.google.android.gms.cast.metadata.TITLE") ?: ""
                title.value = titleStr
            }
        }
        val mediaRouter = MediaRouter.getInstance(context)
        val category = CastMediaControlIntent.categoryForCast(com.zalnovia.CastOptionsProvider.CAST_APP_ID)
        val selector = MediaRouteSelector.Builder()
            .addControlCategory(category)
            .build()
        val callbackHolder = EmptyPlaceholder()
        // Active scanning makes the router probe for devices that match this app's cast category.
        mediaRouter.addCallback(selector, callbackHolder, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
        val launchResult: suspend CoroutineScope.() -> Unit = { DelayedDismissEffect(mediaRouter, callbackHolder) }
        scope.launch(block = launchResult)
        val availabilityListener = CastAvailabilityCallback(sessionState)
        val connectAction = CastMovieAction(item, player, scope, isConnected, title, context, streamUrl, logoUrl, contentType, positionState)
        @Suppress("UNCHECKED_CAST")
        val disconnectAction = PlayerControlAction2(player, isConnected as MutableState<Any?>, durationState as MutableState<Any?>, 6)
        // A single adapter carries both the connect action and the disconnect action for
        // CastSession events.
        val callbackAdapter = CombinedSessionListener(connectAction, disconnectAction)
        if (castContext != null) {
            castContext.sessionManager?.addSessionManagerListener(callbackAdapter, CastSession::class.java)
        }
        if (castContext != null) {
            castContext.addCastStateListener(availabilityListener)
        }
        return LambdaDisposableEffect(mediaRouter, callbackHolder, castContext, callbackAdapter, availabilityListener, 2)
    }
}
