/*
 * Draws a small centred progress spinner as a lazy grid item, for use as a loading placeholder.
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

/**
 * Holds no state, and the companion keeps a single shared instance.
 */
class LoadingItemContent2 {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        // Indicador de carga
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            // 24 dp with a 2 dp stroke, tinted with the shared TvHomeRows content colour.
            CircularProgressIndicator(
                modifier    = Modifier.size(24.dp),
                color       = TvHomeRows.contentColor,
                strokeWidth = 2.dp
            )
        }
    }

    companion object {

        val LoadingItemContent2Instance = LoadingItemContent2()
    }
}
