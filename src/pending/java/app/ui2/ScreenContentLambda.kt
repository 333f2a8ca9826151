/*
 * Draws one of two pieces of screen chrome, selected by type. Type 0 shows the dark bottom
 * NavigationBar, filled by NavigationBarContent, but only outside TV mode and only while the
 * Boolean state is false. Any other type draws a red button whose click is an ActionLambda built
 * from a coroutine scope, a watch-state holder, a second Boolean state, a text and the database.
 * The untyped fields are cast differently in each branch, so a caller must supply the types its
 * chosen branch expects.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui3.ActionLambda
import app.ui3.ComposableLambdaRegistry
import com.zalnovia.data.AppMode
import com.zalnovia.data.TabState
import com.zalnovia.data.local.IptvDatabase
import com.zalnovia.data.local.WatchStateEntity
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    private val first: Any?,
    private val state: MutableState<*>,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val type: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        if (type == 0) {
            val mode = first as AppMode
            // Example: in TV mode, or when state holds true, nothing is drawn. state.value must be
            // a Boolean, or the cast throws.
            if (mode != AppMode.TV && !(state.value as Boolean)) {
                val tab = second as TabState
                // The Composer must be non-null, or !! throws before anything is drawn.
                p1!!.runComposable {
                    androidx.compose.material3.NavigationBar(
                        containerColor = androidx.compose.ui.graphics.Color(0xFF121212),
                        content = NavigationBarContent(tab, third as EventCallback, fourth as Int?)
                    )
                }
            }
        } else {
            // In this branch first is the scope, state is the watch entity holder, second is the
            // Boolean state, third is the text and fourth is the database.
            val other = second as MutableState<*>
            val text = third as String
            val db = fourth as IptvDatabase
            val scope = first as CoroutineScope
            p1!!.runComposable {
                androidx.compose.material3.Button(
                    onClick = ActionLambda(scope, state as MutableState<WatchStateEntity?>, other as MutableState<Boolean>, text, db),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color(0xFFE50914)),
                    content = ComposableLambdaRegistry.buttonContent
                )
            }
        }
    }
}
