package app.ui3

import kotlinx.coroutines.delay

/**
 * Dismisses with the given action after 6000 ms unless cancelled first.
 */
suspend fun delayedDismissEffect(controller: DismissController, action: EmptyPlaceholder) {
    delay(6000L)
    controller.dismiss(action)
}
