/*
 * Adds one fixed 160 by 90 dp card per DeporteItem to a lazy row. Clicking a card starts that
 * item's playback. Focus and the visual highlight are linked through focusedState: a card that
 * gains focus writes its index, and every card compares its own index with it to choose its
 * background and border. The first card carries firstFocusRequester, so outside code can move
 * focus into the row.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Renderiza las tarjetas de deportes con focus y play directo. */
class RowItemsBuilder(
    private val items: List<DeporteItem>,
    private val firstFocusRequester: FocusRequester,
    private val focusedState: MutableState<Int?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(items.size) { i ->
            val item = items[i]
            // focusedState is written only when a card gains focus, so after focus leaves the row
            // the last focused card stays highlighted.
            val isFoc = focusedState.value == i
            // Only index 0 gets the focus requester, so a focus request from outside lands on the
            // first card. The focused card gets a 2 dp border instead of 1 dp and a different fill
            // and border color.
            Box(
                modifier = Modifier.width(160.dp).height(90.dp)
                    .then(if (i == 0) Modifier.focusRequester(firstFocusRequester) else Modifier)
                    .background(if (isFoc) Color(0xFF1A1A3E) else Color(0xFF111111), RoundedCornerShape(8.dp))
                    .border(if (isFoc) 2.dp else 1.dp,
                        if (isFoc) Color(0xFF4A9EFF) else Color(0xFF2A2A5E), RoundedCornerShape(8.dp))
                    .onFocusChanged { if (it.isFocused) focusedState.value = i }
                    .clickable { item.play() }
                    .focusable(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(8.dp)) {
                    Text("⚽", fontSize = 22.sp, color = Color.White)
                    Spacer(Modifier.height(4.dp))
                    // A null title shows a dash. Long titles wrap to at most two lines and are cut
                    // off with an ellipsis.
                    Text(item.title ?: "—", color = Color.White, fontSize = 11.sp,
                        fontWeight = FontWeight.Medium, maxLines = 2,
                        overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
