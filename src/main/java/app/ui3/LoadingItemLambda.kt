/*
 * Defines one lazy-grid cell that shows a small grey spinner centred in a full-width box with 16
 * dp padding.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * It is declared once at top level as a LazyGridItemScope extension, so it can be passed directly
 * as grid item content without a new lambda being built on each composition.
 */
val LoadingItemLambda: @Composable LazyGridItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so this is the indeterminate indicator; it is 24 dp with a
        // 2 dp stroke.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color(0xFF888888),
            strokeWidth = 2.dp,
        )
    }
}
