package app.ui3

import androidx.compose.runtime.MutableState
import com.google.gson.JsonParser
import com.zalnovia.data.DeportesPartidoDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Consulta en ESPN si el partido ya finalizó (`state == "post"`) y en ese caso ejecuta
 * [AddMatchStreamIdLambda] en el hilo principal.
 */
internal class MatchStatusFetcher2(
    private val match: DeportesPartidoDto,
    private val statusState: MutableState<String?>,
) {
    suspend fun run() {
        // A missing espnLink, a network error or an unexpected JSON shape is swallowed, which
        // leaves statusState untouched.
        try {
            val url = URL(match.espnLink!!)
            val json = JsonParser.parseString(url.readText()).asJsonObject
            // Only the first competition's status is read, and any state other than "post" does
            // nothing.
            val state = json.getAsJsonObject("header")
                ?.getAsJsonArray("competitions")?.get(0)?.asJsonObject
                ?.getAsJsonObject("status")?.getAsJsonObject("type")
                ?.get("state")?.asString
            if (state == "post") withContext(Dispatchers.Main) { AddMatchStreamIdLambda(match, statusState).invoke() }
        } catch (_: Exception) {}
    }
}
