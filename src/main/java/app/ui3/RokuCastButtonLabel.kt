/*
 * Draws the single letter R, large, extra bold and in the primary color, as the cast button's
 * label.
 */
package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// ── Roku cast button label ──

@Composable
fun RokuCastButtonLabel() {
    Text("R", color = primaryColor, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}
