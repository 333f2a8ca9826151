/*
 * A WebChromeClient that changes behaviour by kind. Kinds 0 and 1 deny each non-null permission
 * request, kind 2 refuses new windows by returning false, and every other case falls back to the
 * default handling.
 */
package app.ui2

import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class DenyingWebChromeClient(val kind: Int) : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest?) {
        when (kind) {
            0, 1 -> request?.deny()
            else -> super.onPermissionRequest(request)
        }
    }

    override fun onCreateWindow(view: WebView?, z: Boolean, z1: Boolean, message: Message?): Boolean = when (kind) {
        2 -> false
        else -> super.onCreateWindow(view, z, z1, message)
    }

}
