/*
 * Draws a fixed bold "HD  ▶" label on a translucent black rounded background as the body of an
 * AnimatedVisibility. invoke passes the scope, Composer and flags to the content lambda, which
 * calls display.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Texto "HD  ▶" mostrado como contenido de un AnimatedVisibility. */
class HdBadgeContent(
    @Suppress("UNUSED_PARAMETER") arity: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    private val content: @Composable AnimatedVisibilityScope.() -> Unit = { display() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // Una lambda @Composable con receptor se ejecuta como Function3<AnimatedVisibilityScope, Composer, Int, Unit>.
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(p1, p2, p3)
    }

    @Composable
    private fun display() {
        // Modifier order matters here. The outer 14 dp padding comes before the background, so
        // that margin stays transparent. The 10 by 4 dp padding comes after it, so it sits inside
        // the black rounded shape around the text.
        Text(
            text = "HD  ▶",
            color = AppColors.textDim,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .padding(14.dp)
                .background(
                    color = Color.Black.copy(alpha = 0.65f),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }

    companion object {
        /**
         * The constructor argument is ignored, so this shared instance draws the same badge
         * wherever it is used.
         */
        val instancia = HdBadgeContent(3)
    }
}
