package app.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Runs on the main thread: loads url in a hidden WebView and, each time the page finishes, posts
 * WebViewTask kind (0 = the jwplayer extraction). The script's AndroidBridge callbacks resume cont
 * with a ResolvedStream, or with null when no stream turns up; the view is then destroyed.
 */
internal class MainThreadTask(
    private val context: Context,
    private val url: String,
    private val cont: CancellableContinuation<Any?>,
    private val handler: Handler,
    private val kind: Int,
) : Runnable {
    @SuppressLint("SetJavaScriptEnabled")
    override fun run() {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onStreamFound(url: String, referer: String, cookies: String, type: String?) =
                finish(webView, ResolvedStream(url, referer, cookies, type))

            @JavascriptInterface
            fun onStreamNotFound() = finish(webView, null)
        }, "AndroidBridge")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                handler.post(WebViewTask(view, kind))
            }
        }
        cont.invokeOnCancellation { handler.post(WebViewTask(webView, 1)) }
        webView.loadUrl(url)
    }

    private fun finish(webView: WebView, stream: ResolvedStream?) {
        if (cont.isActive) cont.resume(stream)
        handler.post(WebViewTask(webView, 1))
    }
}
