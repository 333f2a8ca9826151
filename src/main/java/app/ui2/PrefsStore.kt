/*
 * Wraps writes to the shared key-value store and provides stream resolution for a few hosts.
 * resolveIfSupported filters URLs by host, then resolveWithTimeout waits up to 30 seconds for a
 * main-thread task to produce the result.
 */
package app.ui2

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.withTimeout

internal object PrefsStore {
    fun putBoolean(key: String, value: Boolean) {
        KvStore.store.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        KvStore.store.encode(key, value)
    }

    fun putString(key: String, value: String?) {
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            KvStore.store.remove(key)
        } else {
            KvStore.store.encode(key, value)
        }
    }

    fun remove(key: String) {
        KvStore.store.remove(key)
    }

    // Only voe hosts are resolved; any other URL yields null
    suspend fun resolveIfSupported(context: Context, url: String): Any? {
        val locale = Locale.ROOT
        val lowerForVoe = url.lowercase(locale)
        // Each check is a lowercase substring match, so a host name anywhere in the URL, even in
        // its path, passes.
        if (!lowerForVoe.contains("voe.sx", false)) {
            val lowerForHost = url.lowercase(locale)
            if (!lowerForHost.contains("charlestoughrace.com", false)) {
                val lowerForAltHost = url.lowercase(locale)
                if (!lowerForAltHost.contains("charlestougrace.com", false)) {
                    return null
                }
            }
        }
        return PrefsStore.resolveWithTimeout(context, url)
    }

    suspend fun resolveWithTimeout(context: Context, url: String): Any? {
        // After 30000 ms withTimeout cancels the wait and throws TimeoutCancellationException to
        // the caller.
        val result = withTimeout(30000L) {
            MainThreadAwaiter(context, url).await()
        }
        val stream = result as app.ui2.ResolvedStream?
        return result
    }
}
