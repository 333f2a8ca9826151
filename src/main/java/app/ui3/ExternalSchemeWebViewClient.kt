/*
 * WebView client that claims navigation for intent, market, whatsapp, tel and sms URLs by
 * returning true, so the WebView does not load them; any other scheme loads normally.
 */
package app.ui3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ExternalSchemeWebViewClient : WebViewClient() {
    private val allowedSchemes = listOf("intent", "market", "whatsapp", "tel", "sms")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return scheme in allowedSchemes
    }
}
