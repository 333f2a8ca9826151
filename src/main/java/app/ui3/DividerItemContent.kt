/*
 * Lazy-list item content that draws a horizontal divider with 12 dp of padding above and below, in
 * white at 10% opacity; the companion holds one shared instance to pass as item content.
 */
package app.ui3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class DividerItemContent {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 12.dp),
            color = Color.White.copy(alpha = 0.1f)
        )
    }

    companion object {
        val dividerItemInstance = DividerItemContent()
    }
}
