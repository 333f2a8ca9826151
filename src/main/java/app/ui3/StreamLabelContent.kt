/*
 * Picks the chip text by comparing the item's streamId with selectedItemId, then draws it in a
 * small, half-transparent dark rounded box. The spacing around the box depends on
 * isSidebarExpanded.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalnovia.catalog.CatalogItem

/**
 * Etiqueta flotante con la etiqueta seleccionada del stream, o el
 * nombre del item si no corresponde al stream seleccionado.
 */
@Composable
private fun AnimatedVisibilityScope.StreamLabelContent(
    item:           CatalogItem,
    selectedItemId: Int?,
    selectedLabel:  String?,
    isSidebarExpanded: MutableState<Boolean>,
) {
    // The label is used only on a match. For example, with selectedItemId 7 and selectedLabel
    // "HD", an item with streamId 7 shows "HD" and an item with streamId 8 shows its name.
    val label   = if (selectedItemId != item.streamId) item.name else selectedLabel
    // Text falls back to item.name when selectedLabel is null. The first padding comes before
    // background, so it sits outside the dark box; the second padding is inside it.
    Text(
        text     = label ?: item.name,
        modifier = Modifier
            .padding(if (isSidebarExpanded.value) 12.dp else 8.dp)
            .background(Color.Black.copy(alpha = 0.50f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color    = Color.White.copy(alpha = 0.85f),
        style    = MaterialTheme.typography.labelSmall,
    )
}
