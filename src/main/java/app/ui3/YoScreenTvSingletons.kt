package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Contents of the two TV security rows of the profile card: unlock, and set the adult PIN. */
object YoScreenTvSingletons {
    val unlockRowContent: @Composable RowScope.() -> Unit = {
        Text("Desbloquear con PIN", color = Color.LightGray, fontSize = 14.sp)
        Spacer(Modifier.weight(1f))
        Text("→", color = Color.Gray)
    }

    val pinRowContent: @Composable RowScope.() -> Unit = {
        Text("Configurar PIN de adultos", color = Color.LightGray, fontSize = 14.sp)
        Spacer(Modifier.weight(1f))
        Text("→", color = Color.Gray)
    }
}
