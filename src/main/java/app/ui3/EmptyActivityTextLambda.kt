package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Notice that the item will no longer appear in recent activity.
class EmptyActivityTextLambda {
    @Composable
    operator fun invoke() {
        Text(text = "Este contenido ya no aparecerá en tu actividad reciente.", color = Color.Gray)
    }

    /**
     * The class holds no state, so one shared instance serves every call.
     */
    companion object {
        val instance = EmptyActivityTextLambda()
    }
}
