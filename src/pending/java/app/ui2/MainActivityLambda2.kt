/*
 * Draws a screen-filling Box with a fixed background color, with content aligned to the top start.
 * Inside it, MaterialTheme renders ComposableSingletons.lambda3 as its content. The Composer comes
 * in as p1, and the shared companion instance has arity 2.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class MainActivityLambda2(i: Int) : Lambda<Any?>(i), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        (p1 as Composer).runComposable {
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0xFF121212)),
                contentAlignment = Alignment.TopStart
            ) {
                // lambda3 is cast to a composable function with no parameters, so it must have
                // that type at runtime.
                MaterialTheme(content = ComposableSingletons.lambda3 as @Composable () -> Unit)
            }
        }
        return Unit
    }

    companion object {
        val instance = MainActivityLambda2(2)
    }
}
