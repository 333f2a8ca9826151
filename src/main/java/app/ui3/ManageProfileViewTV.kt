/*
 * Builds the TV profile editor and its delete confirmation dialog. ManageProfile keeps the form
 * (name, avatar, kids flag, PIN) as remembered state seeded from the optional ProfileDto. It
 * passes values and setters down to the avatar items, TvEditRow and TvManageBtn. Saving hands
 * those states to ProfileSaveAction, and deleting calls DeleteProfileAction, each told whether
 * token is blank. The controls defined here track their own focus and react to the D-pad Center or
 * Enter key as well as to touch. Back closes the innermost layer first: an open text field, then
 * the dialog, then the whole screen.
 */
package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ProfileDto

/**
 * Nine avatar file names shown in order in the avatar row; "1.png" is the default avatar for a new
 * profile and the fallback for initial focus.
 */
private val avatarOptions = listOf("1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png")

// Zoom of a focused TV button or dialog button.
private val tvFocusScaleSpec = tween<Float>(150)

/**
 * Full-screen profile form for creating or editing a profile; dto is null for a new profile, and
 * the delete button and dialog only appear when both dto and onDeleted are non-null. Back and
 * CANCELAR both call onCancel, while save and delete go through the action objects built below.
 */
@Composable
fun ManageProfile(
    title: String, dto: ProfileDto?, token: String, isNew: Boolean,
    onCancel: () -> Unit,
    onSaved: ProfileSaveCallback?,
    onDeleted: DeleteCallback?,
) {
    // The nested BackHandlers in TvEditRow and TvDeleteConfirmDialog are composed later, so while
    // either is active it receives Back before this one.
    BackHandler { onCancel() }

    // Each field is remembered without keys, so it is seeded from dto only on first composition; a
    // different dto passed later does not reset the form.
    val name    = remember { mutableStateOf(dto?.name   ?: "") }
    val avatar  = remember { mutableStateOf(dto?.avatar ?: "1.png") }
    // A null dto or a null isKids both give false, because the comparison is with true.
    val isKids  = remember { mutableStateOf(dto?.isKids == true) }
    val pin     = remember { mutableStateOf(dto?.pin    ?: "") }
    val saving  = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }

    val focus = remember { FocusRequester() }
    val avatarListState = rememberLazyListState()
    // Example: avatar "7.png" gives focusFile "7.png"; an avatar not in the list, such as "x.png",
    // gives "1.png", and in that case no item is drawn as selected.
    val focusFile = if (avatar.value in avatarOptions) avatar.value else avatarOptions[0]
    // Initial focus goes to the avatar row. The requester is attached to the item whose file
    // equals avatar.value, or to the first item when avatar.value is not one of avatarOptions.
    // The row is scrolled to that item first so it is composed before focus is requested.
    LaunchedEffect(Unit) {
        // For "7.png", indexOf returns 6, so item 6 is scrolled into view before requestFocus
        // runs. Without the scroll, an off-screen item would not be composed and its requester
        // would have no node to focus.
        avatarListState.scrollToItem(avatarOptions.indexOf(focusFile))
        focus.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0A0A).copy(alpha = 0.96f)),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .width(300.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF141414)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // TÍTULO CENTRAL
            Text(title, modifier = Modifier.padding(top = 14.dp, bottom = 10.dp), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            HorizontalDivider(color = Color.White.copy(alpha = 0.08f))

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(10.dp))

                // FILA AVATARES
                Text("Avatar", color = Color.Gray, fontSize = 9.sp, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(5.dp))

                // Each item is selected when its file equals avatar.value, and picking it writes
                // the file back to avatar.value, so exactly one item is selected at a time. Only
                // the item matching focusFile receives the shared requester.
                LazyRow(
                    state = avatarListState,
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 4.dp)
                ) {
                    items(avatarOptions) { file ->
                        TvAvatarItem(
                            file = file,
                            isSelected = avatar.value == file,
                            bringIn = avatar.value == file,
                            focusRequester = if (focusFile == file) focus else null
                        ) { avatar.value = file }
                    }
                }

                Spacer(Modifier.height(10.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.06f))
                Spacer(Modifier.height(8.dp))

                // CAMPOS
                TvEditRow("Nombre del Perfil", name.value, { name.value = it })
                Spacer(Modifier.height(6.dp))

                // The PIN row is only composed while the kids switch is off. Hiding it leaves
                // pin.value unchanged in state.
                if (!isKids.value) {
                    // KeyboardType.Number shows a numeric keyboard, and the 4 caps the length
                    // inside TvEditRow.
                    TvEditRow("PIN (4 dígitos, opcional)", pin.value, { pin.value = it }, KeyboardType.Number, 4)
                    Spacer(Modifier.height(6.dp))
                }

                // SWITCH INFANTIL
                val kidsFocus = remember { mutableStateOf(false) }
                // The whole row is the focus and click target. Center or Enter on KeyUp, or a
                // click, flips isKids; the Switch below has onCheckedChange = null, so it only
                // mirrors the value.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(7.dp))
                        .background(if (kidsFocus.value) Color(0xFF1E1E1E) else Color(0xFF181818))
                        .border(
                            1.5.dp,
                            if (kidsFocus.value) Color(0xFFE50914) else Color.White.copy(alpha = 0.06f),
                            RoundedCornerShape(7.dp)
                        )
                        .onFocusChanged { kidsFocus.value = it.isFocused }
                        .focusable()
                        .onKeyEvent { evt ->
                            if (evt.type == KeyEventType.KeyUp && (evt.key == Key.DirectionCenter || evt.key == Key.Enter)) {
                                isKids.value = !isKids.value
                                true
                            } else false
                        }
                        .clickable { isKids.value = !isKids.value }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(Modifier.weight(1f)) {
                        Text("Perfil Infantil", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                        Text("Restringe contenido automáticamente", color = Color.Gray, fontSize = 9.sp)
                    }
                    Switch(
                        checked = isKids.value,
                        onCheckedChange = null,
                        modifier = Modifier.scale(0.75f),
                        colors = SwitchDefaults.colors(
                            checkedTrackColor = Color(0xFFE50914),
                            uncheckedTrackColor = Color(0xFF444444)
                        )
                    )
                }

                Spacer(Modifier.height(12.dp))
                HorizontalDivider(color = Color.White.copy(alpha = 0.06f))
                Spacer(Modifier.height(10.dp))

                // BOTONES GUARDAR Y CANCELAR
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Enabled only while no save is running and the name has a non-whitespace
                    // character. For example, "  " keeps the button grey and inert.
                    TvManageBtn(
                        label = if (saving.value) "..." else "GUARDAR",
                        primary = true,
                        enabled = !saving.value && name.value.isNotBlank(),
                        modifier = Modifier.weight(1f)
                    ) {
                        // Setting saving first turns the label into "..." and disables the button,
                        // so further presses are ignored until saving.value becomes false again.
                        saving.value = true
                        // Without a token the profile is saved locally; otherwise POST or PATCH api/profiles.
                        if (onSaved != null) ProfileSaveAction(token.isBlank(), onSaved, dto, token, saving as MutableState<Any?>, pin as MutableState<Any?>, isKids as MutableState<Any?>, name as MutableState<Any?>, avatar as MutableState<Any?>).invoke()
                    }

                    TvManageBtn(
                        label = "CANCELAR",
                        modifier = Modifier.weight(1f),
                        onClick = onCancel
                    )
                }

                // The button only opens the confirmation dialog; nothing is deleted until ELIMINAR
                // is pressed there.
                if (dto != null && onDeleted != null) {
                    Spacer(Modifier.height(6.dp))
                    TvManageBtn("ELIMINAR PERFIL", danger = true, modifier = Modifier.fillMaxWidth()) { deleting.value = true }
                }

                Spacer(Modifier.height(10.dp))
            }
        }
    }

    // The dialog is composed after the form, and cancelling it only clears deleting, so the form
    // stays as it was.
    if (deleting.value && dto != null && onDeleted != null) {
        TvDeleteConfirmDialog(dto.name, onCancel = { deleting.value = false }) { DeleteProfileAction(token.isBlank(), onDeleted, dto, token, 0).invoke() }
    }
}

/**
 * Modal confirmation showing the profile name. Back or CANCELAR calls onCancel and ELIMINAR calls
 * onConfirm.
 */
@Composable
fun TvDeleteConfirmDialog(name: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
    BackHandler { onCancel() }
    // The requester is attached to CANCELAR, so the first Center press after the dialog opens
    // cancels rather than deletes.
    val dftn = remember { FocusRequester() }
    LaunchedEffect(Unit) { dftn.requestFocus() }

    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier
                .width(260.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF1C1C1C))
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("¿Eliminar perfil?", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text("Se borrará el historial de $name. No se puede deshacer.", color = Color.Gray, fontSize = 11.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                TvDialogBtn("CANCELAR", modifier = Modifier.weight(1f).focusRequester(dftn), onClick = onCancel)
                TvDialogBtn("ELIMINAR", true, Modifier.weight(1f), onConfirm)
            }
        }
    }
}

/**
 * Focusable dialog button with a danger style. It fires onClick on the key's KeyUp, or on a click.
 */
@Composable
fun TvDialogBtn(label: String, danger: Boolean = false, modifier: Modifier, onClick: () -> Unit) {
    val pressed  = remember { mutableStateOf(false) }
    val focused  = remember { mutableStateOf(false) }
    // The scale goes to 1.07 while focused and back to 1 over the shared 150 ms tween.
    val scale    by animateFloatAsState(if (focused.value) 1.07f else 1f, tvFocusScaleSpec, label = "s")

    // The first matching case wins, so pressed beats focused and focused beats the resting colour.
    // For example, a focused danger button shows red at 0.25 alpha, and at 0.5 alpha once Center
    // goes down.
    val bg = when {
        pressed.value && danger  -> Color.Red.copy(alpha = 0.5f)
        pressed.value            -> Color(0xFF3A3A3A)
        focused.value && danger  -> Color.Red.copy(alpha = 0.25f)
        focused.value            -> Color(0xFF2E2E2E)
        danger                   -> Color.Transparent
        else                     -> Color(0xFF252525)
    }

    // Focus gives a white border on every button, and otherwise danger buttons keep a faint red
    // outline.
    val borderColor = when {
        focused.value -> Color.White
        danger        -> Color.Red.copy(alpha = 0.5f)
        else          -> Color.White.copy(alpha = 0.1f)
    }

    // Scaling in graphicsLayer enlarges only the drawing, not the measured 34 dp size, so
    // neighbouring buttons do not shift when one zooms.
    Box(
        modifier = modifier.height(34.dp).graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(2.dp, borderColor, RoundedCornerShape(8.dp))
            .onFocusChanged { focused.value = it.isFocused }
            .focusable()
            .onKeyEvent { evt ->
                if (evt.key == Key.DirectionCenter || evt.key == Key.Enter) {
                    // KeyDown only shows the pressed colour, and KeyUp clears it and fires
                    // onClick. Both are consumed, so a held key fires once, on release.
                    when (evt.type) {
                        KeyEventType.KeyDown -> pressed.value = true
                        KeyEventType.KeyUp -> {
                            pressed.value = false
                            onClick()
                        }
                    }
                    true
                } else false
            }
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = if (danger) Color(0xFFFF6B6B) else Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Field that is a focusable read-only row until activated, then becomes an OutlinedTextField with
 * the soft keyboard. Edits go out through onValueChange; value is owned by the caller.
 */
@Composable
fun TvEditRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    maxLength: Int = Int.MAX_VALUE
) {
    val focused = remember { mutableStateOf(false) }
    // editing picks which of the two forms is composed.
    val editing = remember { mutableStateOf(false) }
    // In editing mode, pressed records that the text field has gained focus at least once, so only
    // a later loss of focus ends editing.
    val pressed = remember { mutableStateOf(false) }
    val focusEd = remember { FocusRequester() }
    val kb = LocalSoftwareKeyboardController.current

    // On entering edit mode, focus moves into the freshly composed text field and the keyboard
    // opens. On leaving, pressed is reset so the next session starts clean.
    LaunchedEffect(editing.value) {
        if (editing.value) {
            focusEd.requestFocus()
            kb?.show()
        } else {
            pressed.value = false
        }
    }

    if (editing.value) {
        // While editing, Back only hides the keyboard and returns to the row instead of reaching
        // the screen's onCancel.
        BackHandler {
            kb?.hide()
            editing.value = false
        }
        // The change is dropped whole when it exceeds maxLength. With maxLength 4 and "1234"
        // shown, typing a fifth digit leaves "1234", and pasting "12345" into an empty field
        // leaves it empty.
        OutlinedTextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusEd)
                .onFocusChanged {
                    // Leaving the field after it had focus ends editing
                    if (it.isFocused) {
                        // The field can report unfocused before requestFocus takes effect; only
                        // after this first focus does losing focus close the editor.
                        pressed.value = true
                    } else if (pressed.value) {
                        pressed.value = false
                        kb?.hide()
                        editing.value = false
                    }
                },
            label = { Text(label) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                kb?.hide()
                editing.value = false
            }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                cursorColor = Color.White,
                focusedBorderColor = Color(0xFFE50914),
                unfocusedBorderColor = Color.Gray,
                focusedLabelColor = Color(0xFFE50914),
                unfocusedLabelColor = Color.Gray
            )
        )
    } else {
        // Center or Enter on KeyUp, or a tap, switches to edit mode. The focused state drives the
        // red border, label colour and the "[ OK ]" hint.
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(7.dp))
                .background(if (focused.value) Color(0xFF1E1E1E) else Color(0xFF181818))
                .border(
                    1.5.dp,
                    if (focused.value) Color(0xFFE50914) else Color.White.copy(alpha = 0.06f),
                    RoundedCornerShape(7.dp)
                )
                .onFocusChanged { focused.value = it.isFocused }
                .focusable()
                .onKeyEvent { evt ->
                    if (evt.type == KeyEventType.KeyUp && (evt.key == Key.DirectionCenter || evt.key == Key.Enter)) {
                        // Editing starts from the Center or Enter key on KeyUp, or from a tap on
                        // the phone.
                        editing.value = true
                        true
                    } else false
                }
                .pointerInput(Unit) { detectTapGestures { editing.value = true } }
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(Modifier.weight(1f)) {
                Text(label, color = if (focused.value) Color(0xFFE50914) else Color.Gray, fontSize = 9.sp)
                // An empty value is shown as a dimmed dash, so the row keeps its height and
                // signals that nothing is set.
                Text(
                    text = value.ifEmpty { "—" },
                    color = if (value.isEmpty()) Color.Gray.copy(alpha = 0.35f) else Color.White,
                    fontSize = 12.sp, fontWeight = FontWeight.Medium
                )
            }
            // The hint is only drawn while the row has focus.
            if (focused.value) Text("[ OK ]", color = Color(0xFFE50914).copy(alpha = 0.8f), fontSize = 8.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Form button with primary, danger and disabled looks. When disabled it still takes focus, but it
 * ignores keys and clicks.
 */
@Composable
fun TvManageBtn(
    label: String,
    primary: Boolean = false,
    danger: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val focused = remember { mutableStateOf(false) }
    val pressed = remember { mutableStateOf(false) }
    val scale   by animateFloatAsState(if (focused.value) 1.07f else 1f, tvFocusScaleSpec, label = "btnScale")

    // The checks run in order, so !enabled overrides every other state. For example, a focused
    // primary button is solid red, and becomes half-transparent red while Center is held.
    val bg = when {
        !enabled                      -> Color(0xFF282828)
        pressed.value && primary      -> Color(0xFFE50914).copy(alpha = 0.5f)
        pressed.value && danger       -> Color.Red.copy(alpha = 0.35f)
        pressed.value                 -> Color(0xFF3A3A3A)
        focused.value && primary      -> Color(0xFFE50914)
        focused.value && danger       -> Color.Red.copy(alpha = 0.2f)
        focused.value                 -> Color(0xFF2A2A2A)
        primary                       -> Color(0xFFE50914).copy(alpha = 0.7f)
        else                          -> Color(0xFF1E1E1E)
    }

    // Focus always gives a white border; danger adds a red outline at rest, and other buttons have
    // none.
    val borderColor = when {
        focused.value -> Color.White
        danger        -> Color.Red.copy(alpha = 0.45f)
        else          -> Color.Transparent
    }

    // Same layout as TvDialogBtn: the zoom is draw-only, and clickable(enabled) blocks taps when
    // disabled.
    Box(
        modifier = modifier.height(34.dp).graphicsLayer { scaleX = scale; scaleY = scale }
            .clip(RoundedCornerShape(7.dp))
            .background(bg)
            .border(2.dp, borderColor, RoundedCornerShape(7.dp))
            .onFocusChanged { focused.value = it.isFocused }
            .focusable()
            .onKeyEvent { evt ->
                if (enabled && (evt.key == Key.DirectionCenter || evt.key == Key.Enter)) {
                    // KeyDown only shows the pressed colour and KeyUp fires onClick. Both are
                    // consumed while enabled, but pass through when disabled so other handlers can
                    // see them.
                    when (evt.type) {
                        KeyEventType.KeyDown -> pressed.value = true
                        KeyEventType.KeyUp -> {
                            pressed.value = false
                            onClick()
                        }
                    }
                    true
                } else false
            }
            .clickable(enabled) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = when {
                !enabled -> Color.Gray
                danger   -> Color(0xFFFF6B6B)
                else     -> Color.White
            },
            fontSize = 11.sp, fontWeight = FontWeight.Bold
        )
    }
}
