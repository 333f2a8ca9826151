/*
 * Finds where a URL redirects without following it. A HEAD request is tried first, then a GET, and
 * the Location header of the first 3xx response is returned exactly as sent, which may be
 * relative. No redirect, or any exception, gives back the input url.
 */
package app.ui3

import okhttp3.OkHttpClient
import okhttp3.Request

fun resolveRedirectUrl(url: String): String {
    return try {
        // Redirect following is off for both plain and HTTPS, so the 3xx response itself is
        // returned instead of being chased.
        val client = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
        val headReq = Request.Builder().url(url).head().build()
        client.newCall(headReq).execute().use { response ->
            val loc = response.header("Location")
            if (response.code in 300..399 && loc != null) return loc

            // HEAD gave no redirect: retry with GET while the HEAD response is still open
            val getReq = Request.Builder().url(url).get().build()
            val getClient = OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build()
            getClient.newCall(getReq).execute().use { getResponse ->
                val getLoc = getResponse.header("Location")
                if (getResponse.code in 300..399 && getLoc != null) return getLoc
                url
            }
        }
    } catch (e: Exception) {
        e.message
        url
    }
}
