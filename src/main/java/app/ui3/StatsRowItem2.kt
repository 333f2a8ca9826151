/*
 * Shows one compact row for holder.team1: a 14dp logo fetched asynchronously by Coil when a logo
 * is present, followed by the team name in bold light-blue 9sp text.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// Fila con logo (si hay) y nombre del equipo.
@Composable
fun LazyItemScope.StatsRowItem2(holder: EspnGameData) {
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // With no logo the image is left out entirely, so the name starts at the row's left
            // edge instead of leaving a gap; Fit keeps the whole logo inside 14dp.
            if (holder.team1.logo != null) AsyncImage(holder.team1.logo, null, modifier = Modifier.size(14.dp), contentScale = ContentScale.Fit)
            Text(holder.team1.name, color = Color(0xFF90CAF9), fontSize = 9.sp, fontWeight = FontWeight.Bold)
        }
    }
