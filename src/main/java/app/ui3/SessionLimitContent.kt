/*
 * Draws a panel telling the user the connection limit is reached. It starts with a lock header,
 * then an optional "used/max" line. Next it lists the active profiles, one row per distinct name,
 * with a device-count badge for names used more than once. A full-width red button at the bottom
 * calls onDisconnect. It is an extension on ColumnScope, so it is placed inside a caller's column.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalnovia.data.ActiveProfileDto

@Composable
fun ColumnScope.SessionLimitContent(
    maxConnections: Int,
    activeProfiles: List<ActiveProfileDto>,
    onDisconnect: () -> Unit
) {
    Column(modifier = Modifier.padding(24.dp)) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color.Red
            )
            Spacer(Modifier.width(10.dp))
            Text(
                "Límite de conexiones",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // The ratio counts raw entries, not grouped names: 3 profiles and a limit of 2 give "Ya
        // hay 3/2 conexiones activas". When the limit is zero or negative, the line is skipped and
        // a small spacer keeps the gap.
        if (maxConnections > 0) {
            Text(
                "Ya hay ${activeProfiles.size}/$maxConnections conexiones activas",
                modifier = Modifier.padding(bottom = 16.dp),
                color = Color(0xFF8E8E93),
                style = MaterialTheme.typography.bodySmall
            )
        }
        else {
            Spacer(Modifier.height(8.dp))
        }

        if (activeProfiles.isNotEmpty()) {
            // One row per profile; profiles used on several devices get a count badge
            val groups = activeProfiles.groupBy { it.profileName ?: "Perfil" }.entries.toList()
            groups.forEachIndexed { index, value ->
                var displayName = value.key
                val size = value.value.size
                // With the groups above, the row reads "A x2" and the badge shows "2
                // dispositivos". A single-use name shows neither the suffix nor the badge.
                if (size > 1) displayName = "$displayName x$size"

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF2C2C2E), RoundedCornerShape(10.dp))
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        displayName,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    if (size > 1) {
                        Text(
                            "$size dispositivos",
                            modifier = Modifier
                                .background(Color.Red.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.Red,
                            fontSize = 10.sp
                        )
                    }
                }

                // Compares against the last group index, not the profile count, so the 6dp gap
                // appears only between rows and never after the last one.
                if (index < groups.lastIndex) Spacer(Modifier.height(6.dp))
            }
        }

        // This fixed gap comes before the button even when no profile rows were drawn.
        Spacer(Modifier.height(20.dp))

        // The button's inner content comes from the shared CloseButtonContent.instance lambda, not
        // from a label built here.
        Button(
            onClick = onDisconnect,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            content = CloseButtonContent.instance
        )
    }
}
