/*
 * Shows the usage-mode chooser in one of two layouts, picked by isTvMode. The TV layout puts a
 * primary button wired to onChooseTvMode under initialFocusRequester, so a caller can move
 * remote-control focus there. It adds a focusable text link to mobile mode that grows and
 * brightens while focused. The phone layout offers a primary mobile-mode button and an outlined
 * back button that calls onBack. The callbacks are only forwarded to click handlers, and the
 * screen keeps no state besides the link's focus flag.
 */
package app.ui2

import app.ui3.LoginButton
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ModePickerScreen(isTvMode: Boolean, onChooseTvMode: () -> Unit, onChooseMobileMode: () -> Unit, onBack: () -> Unit, initialFocusRequester: FocusRequester) {
    if (isTvMode) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text("MODO PANTALLA", color = Color.White, fontWeight = FontWeight.Black, letterSpacing = 2.sp, style = MaterialTheme.typography.titleLarge)
            Text("Configuración optimizada para TV Box y Control Remoto", color = Color(0xFF9E9E9E), fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp, bottom = 48.dp))
            Box(modifier = Modifier.width(360.dp), contentAlignment = Alignment.TopStart) {
                val modePickerActionSignature: () -> Unit = onChooseTvMode
                // initialFocusRequester is attached only in this TV branch; the phone layout never
                // attaches it to any element.
                LoginButton(isLoading = false, isPrimary = true, modifier = Modifier.focusRequester(initialFocusRequester), text = "CONTINUAR EN PANTALLA", onClick = modePickerActionSignature)
            }
            Spacer(Modifier.height(32.dp))
            // This focus flag is remembered across recompositions and drives the color, weight and
            // scale of the link below.
            var focused by remember { mutableStateOf(false) }
            // animateFloatAsState eases the scale between 1 and 1.1 instead of jumping when focus
            // changes.
            val scale by animateFloatAsState(if (focused) 1.1f else 1f, label = "mobileScale")
            // Modifier order matters here. onFocusChanged precedes focusable so it observes this
            // element's focus. scale comes before clickable and padding, so the padded clickable
            // area is scaled too.
            Text("Cambiar a modo celular", color = if (focused) Color.White else Color(0xFF555555), fontSize = 14.sp, fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal, modifier = Modifier.onFocusChanged { focused = it.isFocused }.scale(scale).focusable().clickable(role = Role.Button, onClick = onChooseMobileMode).padding(horizontal = 24.dp, vertical = 8.dp))
        }
    } else {
        Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text("MODO DE USO", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
            Text("Selecciona como prefieres usar la app", color = Color(0xFF9E9E9E), modifier = Modifier.padding(top = 8.dp, bottom = 48.dp))
            
            val mobileModeActionSignature: () -> Unit = onChooseMobileMode
            LoginButton(isLoading = false, isPrimary = true, text = "MODO CELULAR", onClick = mobileModeActionSignature, isTv = false)
            
            Spacer(Modifier.height(16.dp))
            
            // Fills the width at a fixed 50 dp height. The 4 dp corners and light-blue content
            // color set it apart from the primary button above.
            OutlinedButton(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF90CAF9))
            ) {
                Text("VOLVER", fontWeight = FontWeight.Black)
            }
        }
    }

}
