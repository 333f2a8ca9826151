package app.ui3

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.zalnovia.catalog.CatalogItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CastSessionEffect2(
    val disabled: Boolean,
    val context: Context,
    val scope: CoroutineScope,
    val castConnected: MutableState<Boolean>,
    val castTitle: MutableState<String?>,
    val castState: MutableState<Any>,
    val item: CatalogItem,
    val player: ExoPlayer,
    val itemId: String,
    val itemTitle: String,
    val profileId: String,
    val castDeviceState: MutableState<Any>,
    val playbackPosition: MutableState<Any>,
    val retryCounter: MutableIntState,
    val castVolume: MutableState<Any>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(obj: DisposableEffectScope): DisposableEffectResult {
        // When disabled, nothing is registered and the returned result has nothing to release.
        if (disabled) return NoOpEffectResult(0)
        // Failing to obtain the cast context gives null. The route callback is still registered,
        // but both cast listeners are skipped.
        val castContext = try {
            a1.b_2.b(context)
        } catch (e: Exception) {
            null
        }
        val currentSession = castContext?.let { castContext ->
            k1.j.b()
            castContext.c
        }?.c()
        currentSession?.takeIf { it.a() }?.let { session ->
            k1.j.b()
            val remoteMediaClient = session.j_2
            // The connected flag and title are set only when the media client reports current
            // media. A missing title becomes an empty string.
            if (remoteMediaClient?.c() != null) {
                castConnected.value = true
                k1.j.b()
                castTitle.value = (session.j_2?.c()?.f)?.a("com.google.android.gms.cast.metadata.TITLE") ?: ""
            }
        }
        val router = e0.E_2.d(context)
        // A null category throws here, before any callback has been registered.
        val category = Z0.f_2.a("YOUR_CAST_APP_ID")
            ?: throw IllegalArgumentException("category must not be null")
        val list = ArrayList<String>().apply {
            if (!contains(category)) add(category)
        }
        val bundle = Bundle().apply {
            putStringArrayList("controlCategories", list)
        }
        val selector = e0.x(bundle, list)
        val castSessionCallback = RouteCallback()
        // The route callback is registered before the delayed coroutine starts, and that coroutine
        // is given the same router and callback.
        router.a(selector, castSessionCallback, 1)
        val delayedDismissEffect = DelayedDismissEffect(router, castSessionCallback)
        scope.launch(block = delayedDismissEffect)
        val playbackCallback = CastStateObserver(castState, 0)
        val sessionListener = C.j(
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
                castConnected,
                castVolume,
                0,
            )
        )
        // The session listener combines the playback-start handler and the player-control action.
        if (castContext != null) {
            k1.j.b()
            castContext.c?.a(sessionListener)
        }
        castContext?.a(playbackCallback)
        // The result receives every object registered above: router, route callback, cast context,
        // session listener and state observer.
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
