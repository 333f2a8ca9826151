/*
 * Answers ExoPlayer's DRM requests locally, with no network call: a key request becomes a ClearKey
 * JSON key set built from the key id and hex key in credentialsRef, and provisioning gets an empty
 * reply. The reference is read on every key request, so replaced credentials apply from the next
 * one.
 */
package app.ui3

import android.util.Base64
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class ClearKeyDrmCallback(val credentialsRef: AtomicReference<Pair<String, String>?>) : MediaDrmCallback {
    companion object {
        @JvmStatic
        fun hexToBase64(hex: String): String {
            val sanitized = hex.chunked(2)
            val bytes = ArrayList<Byte>(sanitized.size)
            for (element in sanitized) {
                bytes.add(Integer.parseInt(element, 16).toByte())
            }
            // Flag 11 combines URL_SAFE, NO_PADDING and NO_WRAP, so those bytes encode as "Cv8",
            // the unpadded base64url form used in ClearKey key sets.
            return Base64.encodeToString(bytes.toByteArray(), 11)
        }
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // Without credentials the key request is answered with an empty byte array.
        val credentials = this.credentialsRef.get() ?: return ByteArray(0)
        val keyId = credentials.first
        val keyHex = credentials.second
        val bytes = ("{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + hexToBase64(keyHex) + "\",\"kid\":\"" + hexToBase64(keyId) + "\"}],\"type\":\"temporary\"}").toByteArray(Charsets.UTF_8)
        String(bytes, Charsets.UTF_8)
        return bytes
    }

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        uuid.toString()
        return ByteArray(0)
    }
}
