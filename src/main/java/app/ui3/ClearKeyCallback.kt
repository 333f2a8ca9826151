package app.ui3

import android.util.Base64
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Answers ClearKey license requests locally from the channel's drm_kid/drm_key pair held in
 * drmKeysRef (hex or base64url), without any license server.
 */
@UnstableApi
class ClearKeyCallback(private val drmKeysRef: AtomicReference<Any?>) : MediaDrmCallback {
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray = ByteArray(0)

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val keys = drmKeysRef.get() as? Pair<*, *>
        val kid = toBase64Url(keys?.first as? String ?: "")
        val key = toBase64Url(keys?.second as? String ?: "")
        return "{\"keys\":[{\"kty\":\"oct\",\"k\":\"$key\",\"kid\":\"$kid\"}],\"type\":\"temporary\"}".toByteArray()
    }

    private fun toBase64Url(value: String): String {
        val clean = value.replace("-", "").trim()
        // 32 hex digits are a 16-byte key; anything else is taken as base64url already.
        if (clean.length != 32 || !clean.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) return value.trimEnd('=')
        val bytes = ByteArray(16) { i -> clean.substring(i * 2, i * 2 + 2).toInt(16).toByte() }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
