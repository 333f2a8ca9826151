/*
 * Draws a small bold grey "SUPLENTES" label with vertical padding, meant as a header row inside a
 * lazy list since it extends LazyItemScope and is private to this file.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable private fun LazyItemScope.SubstitutesHeaderItem() {
    Text(
        "SUPLENTES", fontSize = 8.sp, fontWeight = FontWeight.Bold,
        color = Color(0xFF555555), modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
    )
}
