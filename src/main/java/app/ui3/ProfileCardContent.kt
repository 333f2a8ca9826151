/*
 * Renders a profile card row: a circular avatar beside a column holding a title, the subtitle and,
 * for kids profiles on the own backend, a cyan badge. The title and badge depend on
 * ApiClient.useOwnBackend as well as on the profile, and a null profile still renders.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ApiClient
import com.zalnovia.data.ProfileDto

// Contenido de la tarjeta de perfil: avatar, nombre del perfil y
// subtitulo. Soporta perfil null (usa avatar por defecto).
@Composable
fun ColumnScope.ProfileCardContent(profile: ProfileDto?, subtitle: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // Falls back to 1.png when the profile or its avatar is null, and avatarResId turns that
        // name into a drawable id.
        val avatarId = profile?.avatar ?: "1.png"
        val resId = avatarResId(avatarId)
        // Cropped into a 56dp circle, with the translucent black circle showing behind any
        // transparent parts of the image.
        Image(painterResource(id = resId), contentDescription = "Avatar",
            modifier = Modifier.size(56.dp).clip(CircleShape).background(Color.Black.copy(0.2f), CircleShape), contentScale = ContentScale.Crop)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // With the own backend the profile name shows, or Perfil when the profile or its name
            // is null; otherwise the fixed label Modo Estándar appears whatever the profile.
            Text(text = if (ApiClient.useOwnBackend) (profile?.name ?: "Perfil") else "Modo Estándar",
                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Text(text = subtitle, color = Color.Gray, fontSize = 12.sp)
            // isKids must be exactly true, so a null profile or a null isKids hides the badge.
            if (ApiClient.useOwnBackend && profile?.isKids == true) {
                Surface(modifier = Modifier.padding(top = 4.dp), shape = RoundedCornerShape(6.dp), color = Color.Cyan.copy(alpha = 0.15f)) {
                    Text(text = "Infantil", color = Color.Cyan, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 6.dp))
                }
            }
        }
    }
}
