/*
 * Suspends for 250 ms, then copies source's value as it is at that moment into target.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedValueCoroutine(source: MutableState<String>, target: MutableState<String>) {
  delay(250L)
  target.value = source.value
}
