/*
 * One callable class whose classId, fixed at construction, picks which of many small callbacks it
 * performs on a shared MutableState. Most cases cast the argument to the type they expect, copy a
 * value derived from it into the state and return Unit. A few instead read the state to configure
 * a PlayerView, build a WebView or answer a key event. A wrong argument type fails with
 * ClassCastException, and any id not listed treats its argument as an Offset.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.media3.ui.PlayerView
import app.ui2.KvStore
import app.ui2.DenyingWebChromeClient
import java.util.Locale

internal class StateSetterLambda(
    private val state: MutableState<Any?>,
    private val classId: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                val loadState = value as coil.compose.AsyncImagePainter.State
                // Stores true only when the image load failed (State.Error), false for any other state.
                state.value = loadState is coil.compose.AsyncImagePainter.State.Error
                return Unit
            }
            1 -> {
                value as FocusState
                state.value = value.isFocused
                return Unit
            }
            2 -> {
                val view: PlayerView = value as PlayerView
                // Cases 2 and 8 apply the resize mode held in the state as a number, then
                // requestLayout so the view is measured again with it.
                view.setResizeMode((state.value as Number).toInt())
                view.requestLayout()
                return Unit
            }
            3 -> {
                val text: String = value as String
                state.value = text
                return Unit
            }
            4, 5, 6 -> {
                val requester: FocusRequester = value as FocusRequester
                state.value = requester
                return Unit
            }
            7 -> {
                value as FocusState
                state.value = value.isFocused
                return Unit
            }
            8 -> {
                val view: PlayerView = value as PlayerView
                view.setResizeMode((state.value as Number).toInt())
                view.requestLayout()
                return Unit
            }
            9 -> {
                val context: Context = value as Context
                // Builds a new WebView on each call and loads the URL held in the state; a null
                // URL makes the !! throw NullPointerException.
                val view = WebView(context)
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                view.settings.mediaPlaybackRequiresUserGesture = false
                view.settings.loadWithOverviewMode = true
                view.settings.useWideViewPort = true
                view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                view.webChromeClient = DenyingWebChromeClient(2)
                view.webViewClient = ExternalSchemeWebViewClient()
                view.loadUrl((state.value as String?)!!)
                // Unlike the other cases, this returns the created view instead of Unit.
                return view
            }
            10 -> {
                // An Int 3 is stored as 3.0f, so the state always receives a Float here.
                val number: Float = (value as Number).toFloat()
                state.value = number
                return Unit
            }
            11, 12, 13, 14, 15 -> {
                value as FocusState
                state.value = value.isFocused
                return Unit
            }
            16 -> {
                val number: Float = (value as Number).toFloat()
                state.value = number
                return Unit
            }
            17 -> {
                value as String
                // Input longer than four characters is ignored and the state keeps its previous
                // text, e.g. "12345" changes nothing.
                if (value.length <= 4) {
                    state.value = value
                }
                return Unit
            }
            18, 19 -> {
                // The position itself is not used; any Offset just sets the state to true.
                value as Offset
                state.value = true
                return Unit
            }
            20 -> {
                val enabled: Boolean = value as Boolean
                state.value = enabled
                // The new flag is also encoded into KvStore.store under a fixed key, after the
                // state is updated.
                KvStore.store.encode("roku_cast_enabled", enabled)
                return Unit
            }
            21 -> {
                val upper: String = (value as String).uppercase(Locale.ROOT)
                val builder = StringBuilder()
                // keep only letters and digits of the upper-cased input
                for (ch in upper) {
                    if (Character.isLetterOrDigit(ch)) {
                        builder.append(ch)
                    }
                }
                // E.g. "ab-12 c" becomes "AB12C" (5 characters) and is stored; "abc1234" yields 7
                // and is dropped, leaving state and store unchanged.
                val code = builder.toString()
                if (code.length <= 6) {
                    state.value = code
                    KvStore.store.encode("roku_last_code", code)
                }
                return Unit
            }
            22, 24, 25, 26 -> {
                value as FocusState
                state.value = value.isFocused
                return Unit
            }
            23 -> {
                value as KeyEvent
                // Returns the negation of the stored Boolean, so a key event counts as handled
                // only while the state is false; a non-Boolean state fails the cast.
                return !(state.value as Boolean)
            }
            else -> {
                value as Offset
                state.value = true
                return Unit
            }
        }
    }
}
