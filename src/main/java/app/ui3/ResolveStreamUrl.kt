package app.ui3

import android.content.Context
import app.net.HttpDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads a hosted player page and returns the first HLS (.m3u8) address in it, or null when the
 * page cannot be read or holds none.
 */
suspend fun resolveStreamUrl(context: Context, pageUrl: String): String? = withContext(Dispatchers.IO) {
    try {
        val request = Request.Builder().url(pageUrl).header("User-Agent", HttpDefaults.USER_AGENT).header("Referer", pageUrl).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body?.string() } ?: return@withContext null
        Regex("""https?://[^\s"'<>]+?\.m3u8[^\s"'<>]*""").find(body.replace("\\/", "/"))?.value
    } catch (e: Exception) {
        null
    }
}
