package app.ui3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zalnovia.catalog.CatalogItem

/**
 * A poster cell of the TV VOD grids. [focused] marks the cell the grid remembers as focused;
 * gaining focus runs [onFocus]. [vodMode] 0 shows the 2:3 poster, any other value the 16:9
 * backdrop (falling back to the poster image).
 */
@Composable
fun TvFocusablePosterCard(item: CatalogItem, onClick: () -> Unit, onFocus: () -> Unit, focused: Boolean, vodMode: Int) {
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier.fillMaxWidth()
            .onFocusChanged { if (it.isFocused) onFocus() }
            .focusable()
            .clip(shape)
            .border(if (focused) 2.dp else 0.dp, if (focused) colorAccent else Color.Transparent, shape)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = if (vodMode == 0) item.imageUrl else item.backdropUrl ?: item.imageUrl,
            contentDescription = item.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(if (vodMode == 0) 2f / 3f else 16f / 9f)
        )
        Text(
            text = item.name,
            color = if (focused) Color.White else Color(0xFFCCCCCC),
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
        )
    }
}
