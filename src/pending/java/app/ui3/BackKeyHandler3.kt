package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** onKeyEvent con Back/Escape: KeyDown lanza BackLongPressCoroutine si no hay
 *  un job activo; KeyUp cancela el job y lo limpia. Devuelve false (deja seguir el evento). */
class BackKeyHandler3(
    val scope: kotlinx.coroutines.CoroutineScope,
    val jobState: MutableState<Job?>,
    val context: Context,
) : (KeyEvent) -> Boolean {
    override fun invoke(p1: KeyEvent): Boolean {
        if (p1.key == Key.Back || p1.key == Key.Escape) {
            if (p1.type == KeyEventType.KeyDown) {
                // Held Back repeats KeyDown. The isActive check stops those repeats from starting
                // a second coroutine.
                if (jobState.value == null || jobState.value?.isActive != true) {
                    jobState.value = scope.launch(block = BackLongPressCoroutine(context))
                }
            } else if (p1.type == KeyEventType.KeyUp) {
                // Releasing before the coroutine finishes cancels it, so only a long enough hold
                // lets it complete.
                jobState.value?.cancel()
                jobState.value = null
            }
        }
        return false
    }
}
