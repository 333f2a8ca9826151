/*
 * Waits two seconds, then calls finishAffinity when the context is an Activity; any other context
 * does nothing.
 */
package app.ui3

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.delay

class FinishAppDelayed(private val context: Context) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) { delay(2000); (context as? Activity)?.finishAffinity() }
}
