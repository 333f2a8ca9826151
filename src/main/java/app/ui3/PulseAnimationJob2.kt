/*
 * Raises the pulse to 1, signals completion after 250 ms, then resets to 0 after 50 ms more.
 */
package app.ui3

class PulseAnimationJob2(
    val onPulse: (Float) -> Unit,
    val onComplete: () -> Unit,
) {
    suspend fun pulse() {
        onPulse(1f)
        kotlinx.coroutines.delay(250)
        onComplete()
        kotlinx.coroutines.delay(50)
        onPulse(0f)
    }
}
