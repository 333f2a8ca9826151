/*
 * Implements a double-press back exit. A press within two seconds of the last recorded press sends
 * the activity's task to the background. Any other press records its time and shows a hint toast.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableLongState

class BackPressExitHandler(
    private val context: Context,
    private val lastBackPressTime: MutableLongState,
    // 0 only treats an AppCompatActivity context as the activity to move back; any other value accepts any Activity
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastBackPressTime.longValue

        // Example: with 10000 stored, a press at 11500 gives 1500 and moves the task back without
        // updating the stored time. A stored 0 makes the first press show the toast.
        if (timeDiff < 2000L) {
            val activity: Activity? = if (variant == 0) context as? AppCompatActivity else context as? Activity
            activity?.moveTaskToBack(true)
        } else {
            lastBackPressTime.longValue = currentTime
            Toast.makeText(context, "Presiona atrás nuevamente para salir", Toast.LENGTH_SHORT).show()
        }
    }
}
