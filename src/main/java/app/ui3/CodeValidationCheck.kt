/*
 * Decides whether video should play by checking a route code against a remote fetch, and the
 * returned coroutine block writes the result into shouldPlayVideo.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.ui2.KvStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Roku playback is on when YO's switch is on and its stored [code] is a full one (6 characters). */
fun rokuReady(code: String): Boolean = KvStore.getBoolean("roku_cast_enabled") && code.length >= 6

fun codeValidationCheck(ruRoute: String, webvideosrc: String, shouldPlayVideo: MutableState<Boolean>): suspend CoroutineScope.() -> Unit =
    {
        if (ruRoute.length != 6) {
            shouldPlayVideo.value = false
        } else {
            try {
                // RokuCastFetch's result is run as a block on the IO dispatcher, and any exception
                // it throws leaves playback off.
                val response: Response<*> = @Suppress("UNCHECKED_CAST") withContext(Dispatchers.IO, RokuCastFetch(webvideosrc, ruRoute, null) as suspend CoroutineScope.() -> Response<*>)
                // Only a 2xx response turns playback on.
                shouldPlayVideo.value = response.isSuccessful && response.code() != 404
            } catch (e: Exception) {
                shouldPlayVideo.value = false
            }
        }
    }
