/*
 * Composable content that shows a gray note saying the item will no longer appear in the favorites
 * list.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * It is a singleton with no state, so one instance can be reused wherever the note is shown.
 */
object FavoriteRemovedNoteLambda : Lambda<Unit>(0), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "Este contenido ya no aparecerá en tu lista de favoritos.",
            color = Color.Gray
        )
    }
}
