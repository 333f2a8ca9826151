/*
 * Groups several small lambdas into one Function2, where kind picks the branch and captured holds
 * that branch's data. Kinds 0 to 2 run composable content: an 11sp text of a message, a warning
 * text that names prof.name, and a cancel TextButton. Each is cast to its (Composer, Int) form and
 * called with the caller's composer and int. Kinds 3 and 4 search text from a start index for any
 * of a set of chars or strings, returning (index, length) or null. Any other kind folds one
 * coroutine context element against a SafeCollector's collect context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ProfileDto
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
class ProfileDialogLambda(private val captured: Any, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            0 -> {
                val msg = captured as String
                // composable content drawn with the caller's composer
                val content: @Composable () -> Unit = { Text(text = msg, fontSize = 11.sp) }
                (content as (Composer, Int) -> Unit)(a as Composer, b as Int)
                return Unit
            }
            1 -> {
                val prof = captured as ProfileDto
                val content: @Composable () -> Unit = {
                    androidx.compose.material3.Text(text = "Esto borrará el historial y favoritos de ${prof.name}. Esta acción no se puede deshacer.")
                }
                (content as (Composer, Int) -> Unit)(a as Composer, b as Int)
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val cancel = captured as () -> Unit
                val content: @Composable () -> Unit = {
                    androidx.compose.material3.TextButton(onClick = cancel, content = { CancelButtonContent() })
                }
                (content as (Composer, Int) -> Unit)(a as Composer, b as Int)
                return Unit
            }
            3 -> {
                val text = a as CharSequence
                val chars = captured as CharArray
                val from = b as Int
                // The search is case-sensitive. For text "a,b" with chars [','] from 0, the result
                // is 1, so the branch returns (1, 1); a single char always has length 1.
                val res = text.indexOfAny(chars, from, false)
                return if (res < 0) null else Pair(res, 1)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val strings = captured as List<String>
                val text = a as CharSequence
                val from = b as Int
                // findAnyOf gives the index and the matched string, and the string's length
                // becomes the second value; for example, "ab" found at 4 gives (4, 2).
                return text.findAnyOf(strings, from, false)?.let { Pair(it.first, it.second.length) }
            }
            else -> {
                // acc is the running count of elements that match the collect context.
                var acc = a as Int
                val element = b as CoroutineContext.Element
                val key = element.key
                val targetElement = (captured as SafeCollector<*>).collectContext[key]
                if (key == Job) {
                    val target = targetElement as Job?
                    var current = element as Job?
                    while (true) {
                        if (current == null) break
                        if (current === target || current !is ScopeCoroutine<*>) break
                        current = current.parent
                    }
                    // Throws IllegalStateException when the emission comes from a coroutine that
                    // is not a child of the collecting one.
                    check(current === target) {
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $current, expected child of $target.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // A missing target job leaves the count unchanged.
                    return if (target == null) acc else acc + 1
                }
                // Int.MIN_VALUE marks an element that differs from the collect context's element
                // under the same key.
                return if (element !== targetElement) Int.MIN_VALUE else acc + 1
            }
        }
    }
}
