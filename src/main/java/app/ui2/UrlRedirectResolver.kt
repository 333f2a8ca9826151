/*
 * Sends a HEAD request, follows redirects and returns the final URL, so no body is downloaded. Any
 * exception, such as a malformed URL or a timeout, returns the input URL unchanged.
 */
package app.ui2

import app.net.HttpDefaults
import java.net.HttpURLConnection
import java.net.URL

internal class UrlRedirectResolver(private val url: String) {
    fun resolve(): String {
        return try {
            val requestUrl = URL(url)
            val connection = requestUrl.openConnection() as HttpURLConnection
            connection.setInstanceFollowRedirects(true)
            connection.setRequestMethod("HEAD")
            // Connecting and reading each wait at most 5 seconds before throwing, and the catch
            // block turns that into the original URL.
            connection.setConnectTimeout(5000)
            connection.setReadTimeout(5000)
            connection.setRequestProperty("User-Agent", HttpDefaults.USER_AGENT)
            connection.connect()
            // Reading a header fetches the response, following the redirects first.
            connection.getContentType()
            // The URL after following redirects
            val finalUrl = connection.url.toString()
            connection.disconnect()
            finalUrl
        } catch (e: Exception) {
            e.message
            url
        }
    }
}
