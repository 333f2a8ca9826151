package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Label of the "Reproducir aquí" outlined button. */
@Composable
fun RowScope.PlayHereButtonLabel() {
    // The RowScope receiver limits callers to rows; the text is always white.
    Text("Reproducir aquí", color = Color.White)
}
