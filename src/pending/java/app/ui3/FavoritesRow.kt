/*
 * Draws the favorites entry of a category list as one clickable row followed by a divider. The row
 * is highlighted when the selected category is the "__fav__" key. A click passes the shared
 * selection, pending-action and active-item states to ResetSearchAction, and the row itself only
 * reads selectedCategory.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.FavoritesRow(
    selectedCategory: MutableState<String?>,
    externalScope: CoroutineScope,
    pendingAction: MutableState<String?>,
    activeItem: MutableState<LastWatched?>,
    appContext: Context,
    autoplayCode: String,
    selectedKey: MutableState<String?>
) {
    // This is recomputed on every recomposition, so the highlight follows selectedCategory without
    // extra state.
    val isFav = selectedCategory.value == "__fav__"
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(if (isFav) LiveColors.ColorError else Color.Transparent)
            .clickable { ResetSearchAction(externalScope, pendingAction, activeItem, selectedCategory, appContext, autoplayCode, selectedKey) }
            .padding(horizontal = 10.dp, vertical = 11.dp)
    ) {
        // The text colour switches together with the background on isFav, and maxLines = 1 keeps
        // the label on a single line.
        Text(
            "❤️ FAVORITOS",
            color      = if (isFav) LiveColors.ColorAccent else LiveColors.ColorBackground,
            maxLines   = 1,
            style      = MaterialTheme.typography.labelSmall
        )
    }
    HorizontalDivider(color = LiveColors.ColorOutline)
}
