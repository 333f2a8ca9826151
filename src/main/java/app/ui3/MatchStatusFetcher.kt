/*
 * Reads a match's JSON from its ESPN link and takes header.competitions[0].status.type.state. When
 * that state is "post", it runs MatchFinishedUpdate with the match and the shared set on the main
 * dispatcher. Any failure is caught and ignored, including a null link, bad JSON or a missing
 * field.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import com.google.gson.JsonParser
import com.zalnovia.data.DeportesPartidoDto
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MatchStatusFetcher(match: DeportesPartidoDto, updatedState: MutableState<Set<Any>>) {
    try {
        // readBytes blocks on the network with no dispatcher switch here, so the caller must
        // already be off the main thread.
        val bytes = URL(match.espnLink!!).readBytes()
        val json = String(bytes, Charsets.UTF_8)
        val root = JsonParser.parseString(json).asJsonObject
        val compState = root.getAsJsonObject("header")
            ?.getAsJsonArray("competitions")?.get(0)?.asJsonObject
            ?.getAsJsonObject("status")
            ?.getAsJsonObject("type")
            ?.get("state")?.asString
        // Only the exact string "post" triggers the update; a null from the optional chain does
        // nothing.
        if (compState == "post") {
            withContext(Dispatchers.Main) {
                MatchFinishedUpdate(match, updatedState, null).invokeSuspend(Unit)
            }
        }
    } catch (e: Exception) { }
}
