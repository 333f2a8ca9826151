/*
 * Serves three unrelated roles chosen by type. Type 0 draws the live-tab icon: a ball when first
 * is non-null, otherwise a screen, coloured by whether second is the VIVO tab. Type 1 draws a red
 * button whose click runs ResetAndInvokeAction with the stored state and the constant 3. Any other
 * type adds each coroutine context element it receives to an array, advancing a shared counter.
 * The meaning of first and second therefore depends on type, and every branch casts them without
 * checking.
 */
package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.ui3.ResetAndInvokeAction
import app.ui3.YoScreenMobileLambdas
import com.zalnovia.data.TabState
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class NavItemLambda(
    private val first: Serializable?,
    private val second: Any?,
    private val type: Int
) : Function2<Any?, Any?, Unit> {
    
    /**
     * Fixes type 1; the onClick passed in must also be Serializable, or the cast throws at
     * construction.
     */
    constructor(onClick: ComposeAction, state: MutableState<*>) : this(onClick as Serializable, state, 1)

    override fun invoke(
        p1: Any?,
        p2: Any?
    ) {
        when (type) {
            0 -> {
                val icon = if ((first as Int?) != null) "⚽" else "📺"
                (p1 as Composer).runComposable {
                    Text(
                        text = icon,
                        color = Color(if ((second as TabState?) == TabState.VIVO) 0xFF90CAF9 else 0xFF9E9E9E)
                    )
                }
            }
            1 -> {
                val onClick = first as ComposeAction
                (p1 as Composer).runComposable {
                    androidx.compose.material3.Button(
                        onClick = remember(onClick) { ResetAndInvokeAction(onClick, second as MutableState<*>, 3) },
                        colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color(0xFFE50914)),
                        content = YoScreenMobileLambdas.buttonContent
                    )
                }
            }
            else -> {
                // Collects each context element into the array at the next free index
                val element = p2 as CoroutineContext.Element
                // Post-increment reads the current slot and then advances the counter, so
                // successive calls fill slots 0, 1, 2 in order; the array must already be large
                // enough, or an index past its end throws.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext>)[index] = element
            }
        }
    }
}
