/*
 * Lays out the sports section inside a lazy grid cell, with a fixed title above a horizontally
 * scrolling row. The row's items come from RowContentBuilder. This class passes it every
 * constructor value unchanged: both focus requesters, the selection state, the label map and the
 * showExtras flag. So this class supplies only the layout and styling around the cards.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.DeportesLigaDto
import com.zalnovia.data.DeportesPartidoDto

// Sección de deportes: título y fila horizontal de tarjetas.
class DeportesRowContent(
    private val items:              List<DeportesLigaDto>,
    private val entries:            List<DeportesPartidoDto>,
    private val firstFocusRequester: FocusRequester,
    private val selectedState:      MutableState<String?>,
    private val labelMap:           Map<String, FocusRequester>,
    private val showExtras:         Boolean,
    private val secondFocusRequester: FocusRequester,
) {
    /**
     * Builds a new RowContentBuilder on each composition from the same stored values, so the row
     * always reflects the lists and states given at construction.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is a fixed string. Its 20 dp top padding
            // separates this section from the content above it.
            Text(
                text = "⚽ DEPORTES",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 8.dp)
            )
            // contentPadding keeps the first and last card 16 dp from the row's edges while still
            // letting cards scroll through that margin. spacedBy puts 8 dp between cards, and the
            // 12 dp bottom padding separates the row from what follows.
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = RowContentBuilder(items, entries, firstFocusRequester, selectedState, labelMap, showExtras, secondFocusRequester)
            )
        }
    }
}
