/*
 * Draws PIN-entry panels for a TV remote: a four-digit numeric dialog with explicit Cancel and
 * confirm buttons, and a profile dialog that shows the avatar and name and submits by itself on
 * the fourth digit. Both keep the typed string as remembered state and fill it through the shared
 * TvKeypad, whose KeyBtn keys act on D-pad center or Enter. The caller decides whether the PIN is
 * right: it receives the string through onVerify and reports a failure back through showError,
 * which makes each dialog clear its input. The Back key always runs onDismiss.
 */
package com.zalnovia.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.avatarResId
import com.zalnovia.data.ProfileDto

/*
 * Composables TV-nativos para verificacion de PIN.
 * Keypad numerico con FocusRequester explicito.
 */

private val panelColor = Color(0xFF141414)
private val keyColor = Color(0xFF1E1E1E)
private val keyPressedColor = Color(0xFF333333)
private val errorColor = Color(0xFFE50914)
private val textColor = Color(0xFFE0E0E0)
private val dimTextColor = Color(0xFF9E9E9E)
private val slotColor = Color(0xFF2A2A2A)
private val slotBorderColor = Color(0xFF444444)
private val focusBorderColor = Color(0xFFE50914)
/**
 * errorColor fills dots and highlighted buttons, while errorTextColor marks the failed-PIN state.
 */
private val errorTextColor = Color(0xFFE53935)

/**
 * Dialog that needs an explicit confirm: the confirm button reacts to keys only once four digits
 * are entered, and Cancel dismisses at any length.
 */
@Composable
fun TvNumericPinDialog(
    title: String, confirmLabel: String = "Verificar",
    onDismiss: () -> Unit, onVerify: (String) -> Unit, showError: Boolean = false,
) {
    // While this dialog is composed, Back runs onDismiss instead of reaching the system handler.
    BackHandler { onDismiss() }
    var entered by remember { mutableStateOf("") }
    // Keyed on showError, so the input is wiped only when showError changes to true; a change to
    // false leaves the digits alone.
    LaunchedEffect(showError) { if (showError) entered = "" }

    Column(
        modifier = Modifier.width(420.dp).clip(RoundedCornerShape(20.dp))
            .background(panelColor.copy(alpha = 0.92f))
            .padding(horizontal = 40.dp, vertical = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top,
    ) {
        Text(title, color = textColor, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(28.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            // Progress dots, not digits: with entered = "12", dots 0 and 1 take errorColor and
            // dots 2 and 3 stay keyPressedColor.
            repeat(4) { i ->
                Box(modifier = Modifier.size(24.dp).clip(CircleShape).background(if (i < entered.length) errorColor else keyPressedColor))
            }
        }
        if (showError) { Spacer(Modifier.height(8.dp))
            Text("PIN incorrecto", color = errorTextColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        Spacer(Modifier.height(32.dp))
        // The length check here is what caps input at four digits; clearing an empty string leaves
        // it empty, since dropLast(1) of "" is "".
        TvKeypad(onDigit = { ch -> if (entered.length < 4) entered += ch }, onClear = { entered = entered.dropLast(1) })
        Spacer(Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Cancel passes neither flag, so it gets enabled = false and highlighted = true: it
            // reacts to center and Enter but is drawn in plain keyColor.
            TvActionBtn("Cancelar", onClick = onDismiss, modifier = Modifier.weight(1f))
            // Positional arguments are enabled = true and highlighted = entered.length == 4; below
            // four digits TvActionBtn ignores center and Enter and dims its background, so this
            // button only ever sends onVerify a four-digit string.
            TvActionBtn(confirmLabel, true, entered.length == 4, { onVerify(entered) }, Modifier.weight(1f))
        }
    }
}

/**
 * Profile-unlock variant with no confirm button: entering the fourth digit starts verification by
 * itself.
 */
@Composable
fun TvProfilePinDialog(
    dto: ProfileDto,
    showError: Boolean,
    onVerify: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    BackHandler { onDismiss() }
    var entered by remember { mutableStateOf("") }

    // Reruns each time entered changes and calls onVerify when it reaches length 4; since the
    // keypad refuses a fifth digit, onVerify runs once each time the code is completed.
    LaunchedEffect(entered) {
        if (entered.length == 4) {
            onVerify(entered)
        }
    }
    // When the caller reports a failure, the slots are reset so the next attempt starts from the
    // first digit.
    LaunchedEffect(showError) {
        if (showError) entered = ""
    }

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(panelColor.copy(alpha = 0.92f))
            .padding(horizontal = 48.dp, vertical = 40.dp),
        horizontalArrangement = Arrangement.spacedBy(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keypad
        TvKeypad(
            onDigit = { ch -> if (entered.length < 4) entered += ch },
            onClear = { entered = entered.dropLast(1) },
        )

        // Columna vertical: Avatar + PIN de 4 digitos
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar is cropped into a 110 dp circle over a dark fill with a faint white ring.
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF1E1E1E), CircleShape)
                    .border(2.dp, Color.White.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // avatarResId turns the profile's avatar field into the drawable resource id that
                // painterResource loads.
                Image(
                    painter = painterResource(avatarResId(dto.avatar)),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }

            Spacer(Modifier.height(16.dp))

            Text(
                text = dto.name,
                color = textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(28.dp))

            // PIN de 4 digitos (grande)
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
                // Four slots driven by entered.length; the digits themselves never appear, only a
                // dot in each filled slot.
                repeat(4) { i ->
                    val filled = i < entered.length
                    // A slot is wrong only if it is filled while showError is true, so wrong
                    // implies filled and the 1.5 dp border is used only for empty slots. Example:
                    // showError true and entered = "12" give slots 0 and 1 an errorTextColor
                    // border and dot, and slots 2 and 3 a slotBorderColor outline.
                    val wrong = showError && i < entered.length
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .border(
                                if (!filled && !wrong) 1.5.dp else 2.dp,
                                when {
                                    wrong -> errorTextColor
                                    filled -> errorColor
                                    else -> slotBorderColor
                                },
                                RoundedCornerShape(10.dp)
                            )
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (filled) errorColor.copy(alpha = 0.15f) else slotColor),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (filled) {
                            Box(
                                modifier = Modifier
                                    .size(16.dp)
                                    .clip(CircleShape)
                                    .background(if (wrong) errorTextColor else errorColor)
                            )
                        }
                    }
                }
            }

            if (showError) {
                Spacer(Modifier.height(12.dp))
                Text("PIN incorrecto", color = errorTextColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            }

            Spacer(Modifier.height(24.dp))

            // This text is only a hint; cancelling goes through the BackHandler above.
            Text(
                text = "[ BACK ]  para cancelar",
                color = dimTextColor.copy(alpha = 0.5f),
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
fun TvKeypad(onDigit: (String) -> Unit, onClear: () -> Unit) {
    // Phone-style grid with a blank bottom-left cell and backspace (U+232B) at bottom right; the
    // blank is a 76 dp Spacer, the same size as a key, so 0 stays under 8 and backspace under 9.
    val rows = listOf(listOf("1","2","3"), listOf("4","5","6"), listOf("7","8","9"), listOf("","0","\u232B"))
    // One FocusRequester per real key, remembered so the same requesters survive recomposition;
    // the blank cell has none, so keyRequesters[""] is null.
    val keyRequesters = remember {
        val reqs = mutableMapOf<String, FocusRequester>()
        listOf("1","2","3","4","5","6","7","8","9","0","\u232B").forEach { reqs[it] = FocusRequester() }
        reqs
    }
    // Foco inicial en la tecla "1"
    val focusReady = remember { mutableStateOf(false) }
    // Runs once when the keypad enters composition: it waits 200 ms, then moves focus to "1" so
    // D-pad input starts on the top-left key.
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(200)
        keyRequesters["1"]?.requestFocus()
        focusReady.value = true
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        for (row in rows) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                for (ch in row) {
                    if (ch.isEmpty()) { Spacer(Modifier.size(76.dp)); continue }
                    // Backspace gets the smaller label; onKey sends backspace to onClear and every
                    // other label to onDigit.
                    KeyBtn(label = ch, compact = (ch == "\u232B"), focusRequester = keyRequesters[ch],
                        onKey = { when { ch == "\u232B" -> onClear(); ch.isNotEmpty() -> onDigit(ch) } })
                }
            }
            // This gap also follows the last row, adding 10 dp below the keypad.
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Square key driven by the remote: focused adds the red outline, and pressed tints the key while
 * center or Enter is held down.
 */
@Composable
fun KeyBtn(label: String, compact: Boolean, focusRequester: FocusRequester?, onKey: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    var pressed by remember { mutableStateOf(false) }
    // Color priority is pressed, then focused, then idle.
    val bgColor = if (pressed) errorColor.copy(alpha = 0.65f) else if (focused) keyPressedColor else keyColor
    // Order matters: focusRequester and onFocusChanged come before focusable, so they attach to
    // and observe this box's own focus target, and onKeyEvent sees events only while the box holds
    // focus.
    Box(
        modifier = Modifier.size(76.dp).clip(RoundedCornerShape(16.dp)).background(bgColor)
            .border(2.5.dp, if (focused) focusBorderColor else Color.Transparent, RoundedCornerShape(16.dp))
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .onKeyEvent { e ->
                when {
                    // Center and Enter are consumed on both down and up; each KeyDown, including
                    // auto-repeats from a held key, calls onKey once, so holding a digit types it
                    // repeatedly until the four-digit cap.
                    e.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER -> { if (e.type == KeyEventType.KeyDown) { pressed = true; onKey() } else if (e.type == KeyEventType.KeyUp) pressed = false; true }
                    e.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_ENTER -> { if (e.type == KeyEventType.KeyDown) { pressed = true; onKey() } else if (e.type == KeyEventType.KeyUp) pressed = false; true }
                    // Releasing any other key clears pressed but returns false, so arrow keys
                    // still reach focus navigation.
                    e.type == KeyEventType.KeyUp -> { pressed = false; false }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = textColor, fontSize = if (compact) 22.sp else 28.sp,
            fontWeight = if (compact) FontWeight.Normal else FontWeight.Bold, textAlign = TextAlign.Center)
    }
}

/**
 * Button where highlighted, not enabled, decides whether center and Enter run onClick; enabled
 * only changes the colors.
 */
@Composable
fun TvActionBtn(label: String, enabled: Boolean = false, highlighted: Boolean = true, onClick: () -> Unit, modifier: Modifier) {
    var focused by remember { mutableStateOf(false) }
    var pressed by remember { mutableStateOf(false) }
    // The first match wins. Examples: enabled and focused give errorColor at 0.8 alpha; enabled
    // but not highlighted gives keyColor at 0.4; not enabled gives keyColor unless pressed.
    val bgColor = when {
        pressed && enabled -> errorColor.copy(alpha = 0.5f); pressed -> keyPressedColor
        !highlighted && enabled -> keyColor.copy(alpha = 0.4f); focused && enabled -> errorColor.copy(alpha = 0.8f)
        !focused && enabled -> errorColor; else -> keyColor
    }
    Box(
        modifier = modifier.height(50.dp).clip(RoundedCornerShape(14.dp)).background(bgColor)
            .border(2.5.dp, if (focused) focusBorderColor else Color.Transparent, RoundedCornerShape(14.dp))
            .onFocusChanged { focused = it.isFocused }.focusable()
            .onKeyEvent { e ->
                if (highlighted) {
                    // Same handling as KeyBtn, but only while highlighted; otherwise a release
                    // just clears pressed, nothing is consumed and onClick cannot run.
                    when {
                        e.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER -> { if (e.type == KeyEventType.KeyDown) { pressed = true; onClick() } else if (e.type == KeyEventType.KeyUp) pressed = false; true }
                        e.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_ENTER -> { if (e.type == KeyEventType.KeyDown) { pressed = true; onClick() } else if (e.type == KeyEventType.KeyUp) pressed = false; true }
                        e.type == KeyEventType.KeyUp -> { pressed = false; false }
                        else -> false
                    }
                } else { if (e.type == KeyEventType.KeyUp) pressed = false; false }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The label dims only when enabled and highlighted are both false; TvNumericPinDialog
        // never passes that combination.
        Text(label, color = if (!enabled && !highlighted) dimTextColor else textColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}
