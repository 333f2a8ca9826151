package app.ui3

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.framework.CastContext
import com.zalnovia.catalog.CatalogItem
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * The cast action of the live player controls: loads the channel playing locally onto the
 * connected Chromecast, pauses the local player and fills the status, detail and target lines.
 * The ClearKey keys of a DRM channel go to the receiver in the request's customData.
 */
class CastItemAction(
    private val drmKeysRef: AtomicReference<Any?>,
    private val player: ExoPlayer,
    private val playUrlState: MutableState<String?>,
    private val castStatusState: MutableState<String?>,
    private val castDetailState: MutableState<String?>,
    private val selectedItemState: MutableState<CatalogItem?>,
    private val castTargetState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val url = playUrlState.value ?: return
        val item = selectedItemState.value
        val session = CastContext.getSharedInstance()?.sessionManager?.currentCastSession
        val customData = drmKeysRef.get()?.let { JSONObject().put("drmKeys", it.toString()) }
        if (!loadOnCastSession(session, url, item?.name ?: "En Vivo", item?.imageUrl, live = true, customData = customData)) {
            castStatusState.value = "No hay un Chromecast conectado"
            return
        }
        player.pause()
        castTargetState.value = session?.castDevice?.friendlyName
        castStatusState.value = "Reproduciendo en Chromecast"
        castDetailState.value = item?.name
    }
}
