package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.KvStore

/**
 * YO's Roku Cast card in the TV layout (YoScreenTV): the switch (StateSetterLambda 20 stores
 * roku_cast_enabled) and, while it is on, the code the Roku app shows (StateSetterLambda 21 keeps up
 * to 6 upper-cased letters and digits in roku_last_code). A typed full code is checked with the backend
 * (codeValidationCheck); a refused one turns the switch off again.
 */
@Composable
internal fun TvRokuCastCard(token: String) {
    val enabled = remember { mutableStateOf<Any?>(KvStore.getBoolean("roku_cast_enabled")) }
    val code = remember { mutableStateOf<Any?>(KvStore.getString("roku_last_code", "") ?: "") }
    val onToggle = remember { StateSetterLambda(enabled, 20) }
    val onCode = remember { StateSetterLambda(code, 21) }
    LaunchedEffect(enabled.value) { KvStore.store.encode("roku_cast_enabled", enabled.value == true) }
    LaunchedEffect(code.value) {
        @Suppress("UNCHECKED_CAST")
        if (enabled.value == true && (code.value as String).length == 6) codeValidationCheck(code.value as String, token, enabled as MutableState<Boolean>)(this)
    }
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Roku Cast", color = Color.White, fontWeight = FontWeight.SemiBold)
                Text("Transmisión experimental a Roku", color = Color.Gray, fontSize = 12.sp)
            }
            Switch(checked = enabled.value == true, onCheckedChange = { onToggle(it) })
        }
        if (enabled.value == true) {
            OutlinedTextField(
                value = code.value as String,
                onValueChange = { onCode(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Código Roku") },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                singleLine = true
            )
        }
    }
}
