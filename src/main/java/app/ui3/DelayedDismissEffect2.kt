/*
 * Waits six seconds, then removes action from the media router's callbacks.
 */
package app.ui3

import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.delay

suspend fun delayedDismissEffect(controller: MediaRouter, action: EmptyPlaceholder) {
    delay(6000L)
    controller.removeCallback(action)
}
