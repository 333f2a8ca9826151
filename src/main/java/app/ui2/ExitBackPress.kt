package app.ui2

import android.content.Context
import androidx.compose.runtime.mutableLongStateOf

/**
 * Back on the home tab: runs BackPressExitHandler (a second press within 2 s moves the task back,
 * otherwise a toast) and returns the timestamp to compare the next press with.
 */
fun handleExitBackPress(context: Context, lastBackPressMs: Long): Long {
    val lastBackPressTime = mutableLongStateOf(lastBackPressMs)
    BackPressExitHandler(context, lastBackPressTime, 1).invoke()
    return lastBackPressTime.longValue
}
