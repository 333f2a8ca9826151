/*
 * Builds a heartbeat request from fixed constructor values plus the current content of a shared
 * reference, then sends it with the token through the API service.
 */
package app.ui3

import com.zalnovia.data.ApiClient
import com.zalnovia.data.HeartbeatRequest
import kotlin.jvm.internal.Ref

class HeartbeatSender(
    val token: String,
    val mediaId: String,
    val clientId: String,
    val staggerSignal: Ref.ObjectRef<String>,
    val positionMs: Int?,
    val bufferMs: Int?,
    val volumeLevel: Int?
) {
    fun send(): Any? {
        // staggerSignal is read at each send, not when the sender is built.
        val request = HeartbeatRequest(
            mediaId,
            clientId,
            staggerSignal.element,
            positionMs,
            bufferMs,
            volumeLevel
        )

        return ApiClient.service
            .sendHeartbeat(token, request)
            .execute()
    }
}
