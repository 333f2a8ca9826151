package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalnovia.data.TabState

/**
 * Icon or label of a bottom-bar item, numbered as NavigationBarContent uses them: 0 INICIO icon,
 * 1 INICIO label, 2 VIVO label, 3 YO icon, 4 YO label. Blue while that tab is selected, grey
 * otherwise (the colours of the VIVO icon).
 */
fun TabItemLambda(tab: TabState, type: Int): @Composable () -> Unit = {
    val selected = when (type) {
        0, 1 -> tab == TabState.INICIO
        2 -> tab == TabState.VIVO
        else -> tab == TabState.YO
    }
    val color = Color(if (selected) 0xFF90CAF9 else 0xFF9E9E9E)
    when (type) {
        0 -> Icon(Icons.Default.Home, contentDescription = null, tint = color)
        3 -> Icon(Icons.Default.Person, contentDescription = null, tint = color)
        else -> Text(text = if (type == 1) "INICIO" else if (type == 2) "VIVO" else "YO", color = color)
    }
}
