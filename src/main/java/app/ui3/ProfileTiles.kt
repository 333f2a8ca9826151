package app.ui3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnovia.data.ProfileDto

// Tiles of the profile picker: a profile (avatar and name) and the "Agregar Perfil" tile, in a
// touch form for the phone and a focusable form for the TV (white ring and 8% zoom on focus).

/** OK (center or Enter) on a focused TV tile clicks it: the tile's focus is its own focusable, whose keys the clickable behind it doesn't get. */
private fun Modifier.okClicks(onClick: () -> Unit) = onKeyEvent {
    (it.type == KeyEventType.KeyUp && (it.key == Key.DirectionCenter || it.key == Key.Enter)).also { ok -> if (ok) onClick() }
}

@Composable
private fun ProfileTile(
    modifier: Modifier,
    size: Dp,
    focused: Boolean,
    label: String,
    onClick: () -> Unit,
    face: @Composable BoxScope.() -> Unit,
) {
    Column(
        modifier = modifier.scale(if (focused) 1.08f else 1f).okClicks(onClick).clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(size).clip(CircleShape)
                .border(if (focused) 3.dp else 0.dp, if (focused) Color.White else Color.Transparent, CircleShape),
            contentAlignment = Alignment.Center,
        ) { face() }
        Text(label, color = if (focused) Color.White else Color.LightGray, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun BoxScope.ProfileFace(profile: ProfileDto, isEditMode: Boolean) {
    Image(painterResource(avatarResId(profile.avatar)), contentDescription = profile.name,
        modifier = Modifier.size(120.dp), contentScale = ContentScale.Crop)
    // Edit mode dims the avatar under a pencil; a PIN-protected profile shows a lock.
    if (isEditMode) {
        Box(Modifier.size(120.dp).background(Color.Black.copy(alpha = 0.55f)), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Edit, contentDescription = "Editar", tint = Color.White)
        }
    } else if (profile.pin != null) {
        Icon(Icons.Default.Lock, contentDescription = "PIN", tint = Color.White, modifier = Modifier.size(20.dp).align(Alignment.BottomEnd))
    }
}

@Composable
private fun AddFace() {
    Box(Modifier.size(120.dp).background(Color(0xFF2A2A2A)), contentAlignment = Alignment.Center) {
        Icon(Icons.Default.Add, contentDescription = "Agregar Perfil", tint = Color.White, modifier = Modifier.size(48.dp))
    }
}

@Composable
fun profileAvatarItem(profile: ProfileDto, isEditMode: Boolean, selected: Boolean = false, onClick: () -> Unit) {
    ProfileTile(Modifier, 96.dp, selected, profile.name, onClick) { ProfileFace(profile, isEditMode) }
}

@Composable
fun addProfileItem(modifier: Modifier = Modifier, isTv: Boolean = false, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val focus = if (isTv) Modifier.onFocusChanged { focused = it.isFocused }.focusable() else Modifier
    ProfileTile(modifier.then(focus), 96.dp, focused, "Agregar Perfil", onClick) { AddFace() }
}

@Composable
fun TVProfileCard(item: ProfileDto, isEditing: Boolean, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    ProfileTile(modifier.onFocusChanged { focused = it.isFocused }.focusable(), 120.dp, focused, item.name, onClick) {
        ProfileFace(item, isEditing)
    }
}

@Composable
fun TVActionCard(title: String, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    ProfileTile(Modifier.onFocusChanged { focused = it.isFocused }.focusable(), 120.dp, focused, title, onClick) { AddFace() }
}

/** One avatar of ManageProfile's row: red ring when chosen, white ring while focused. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvAvatarItem(file: String, isSelected: Boolean, bringIn: Boolean, focusRequester: FocusRequester?, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val bringIntoView = remember { BringIntoViewRequester() }
    // The chosen avatar is scrolled into the row's view.
    LaunchedEffect(bringIn) { if (bringIn) bringIntoView.bringIntoView() }
    val ring = if (focused) Color.White else if (isSelected) Color(0xFFE50914) else Color.Transparent
    Image(
        painterResource(avatarResId(file)), contentDescription = file, contentScale = ContentScale.Crop,
        modifier = Modifier.size(44.dp).bringIntoViewRequester(bringIntoView)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }.focusable().okClicks(onClick)
            .clip(CircleShape).border(2.dp, ring, CircleShape).clickable(onClick = onClick),
    )
}
