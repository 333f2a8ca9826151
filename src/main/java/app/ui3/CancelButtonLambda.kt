package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Content of the cancel TextButton. */
val CancelButtonLambda: @Composable (RowScope.() -> Unit) = { Text("Cancelar", color = Color.White) }
