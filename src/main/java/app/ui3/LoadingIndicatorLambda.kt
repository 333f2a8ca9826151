/*
 * A lazy-grid item that draws a 24 dp circular progress spinner. The spinner is centered in a box
 * that fills the item's width, with 16 dp padding on every side.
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
import androidx.compose.ui.unit.dp

val LoadingIndicatorLambda: @Composable LazyGridItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // The color comes from TvHomeRows.contentColor, so the spinner follows that shared color.
        // The 2 dp stroke keeps it in proportion at 24 dp.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = TvHomeRows.contentColor,
            strokeWidth = 2.dp
        )
    }
}
