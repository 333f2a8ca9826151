package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zalnovia.catalog.CatalogItem

/**
 * One row of recommended posters; [items] holds (item, type) pairs, a click hands both to
 * [onSelect]. The trailing "Ver todo" entry runs [onSeeAll].
 */
@Composable
fun RecommendationsList(items: List<*>, onSelect: (CatalogItem, String) -> Unit, onSeeAll: () -> Unit) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 12.dp)
    ) {
        items(items.filterIsInstance<Pair<CatalogItem, String>>()) { (item, type) ->
            AsyncImage(
                model = item.imageUrl,
                contentDescription = item.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.width(110.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(8.dp))
                    .clickable { onSelect(item, type) }
            )
        }
        item {
            Text("Ver todo", color = Color.White, fontSize = 12.sp,
                modifier = Modifier.clickable(onClick = onSeeAll).padding(16.dp))
        }
    }
}
