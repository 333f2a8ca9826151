/*
 * Builds a TV settings screen in Compose and the focus-aware buttons and rows it uses for D-pad
 * navigation. YoScreenTV keeps its flags as MutableState objects and passes those objects to child
 * cards, so a child can set a flag such as showResetState or showTzPickerState. The dialogs
 * emitted after the main Column then appear on the next recomposition. The adult-PIN dialog sets
 * pinVerified on a match, and a confirmed new PIN is handed to PinUpdateCallback with pv and the
 * token. TvFocusableRow turns a held Enter or centre key into a long press, and TvDialogButton
 * ignores input for its first 300 ms.
 */
package app.ui3

import android.view.ViewConfiguration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui3.ProfileUpdatedCallback as UiCallback
import app.ui2.KvStore
import app.ui3.YoAction as SessionClearAction
import app.ui3.AppModeChangeCallback as StateUpdateHandler
import app.ui3.YoAction as UiActionLambda
import com.zalnovia.R
import com.zalnovia.data.ApiClient
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.xtream.XtreamRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.TimeZone

val noFlags = 0

/**
 * Accent used by the profile card and all three focus helpers; the row and button tint their
 * focused background with copies at alpha 0.12 and 0.2.
 */
val focusColor = Color(0xFFE50914)

/**
 * Lays out the profile card, three rows of cards, a mode row, logout and version, then the dialogs
 * whose flags are true; onSessionClear is only called with AppMode.MOBILE here.
 */
@Composable
internal fun YoScreenTV(
    modifier: Modifier,
    token: String,
    sha: Boolean,
    clientName: String,
    pd: ProfileDto,
    pv: UiCallback,
    onManageProfiles: () -> Unit,
    appMode: AppMode,
    onSessionClear: StateUpdateHandler,
    onModeChange: UiActionLambda,
    onOpenActivityHistory: () -> Unit,
    onLogout: SessionClearAction,
    onResetPlaylists: () -> Unit
) {
    val ctx = LocalContext.current
    // The state object is kept alongside the delegate because child composables receive the object
    // itself and write to it, and the delegate reads that same state.
    val showResetState = remember { mutableStateOf(false) }
    var showReset    by showResetState
    val pinVerifiedState = remember { mutableStateOf(false) }
    var pinVerified  by pinVerifiedState
    val showOldPinState = remember { mutableStateOf(false) }
    var showOldPin   by showOldPinState
    // Needs no state object because no child writes it; it is set on a wrong adult PIN and passed
    // to the dialog as isError.
    var pinError     by remember { mutableStateOf(false) }
    val showNewPinState = remember { mutableStateOf(false) }
    var showNewPin   by showNewPinState
    // Loaded once per time the screen enters composition; the result may be null, so later reads
    // go through safe calls.
    val usr = remember { XtreamRepository.loadUserInfo() }
    // Falls back to the device zone when nothing is stored or the store returns null, so with no
    // saved value and a device zone of America/Bogota the state starts as America/Bogota.
    val currentTzState = remember { mutableStateOf<String?>(KvStore.getString("selected_timezone", TimeZone.getDefault().id) ?: TimeZone.getDefault().id) }
    val showTzPickerState = remember { mutableStateOf(false) }
    var showTzPicker by showTzPickerState
    val scope = rememberCoroutineScope()

    // With its own backend, the stored account_code is used, else clientName; otherwise it is
    // displayUsername, then username, then clientName, whichever is first non-null.
    val accId    = if (ApiClient.useOwnBackend) KvStore.getString("account_code", null) ?: clientName else usr?.displayUsername ?: usr?.username ?: clientName
    // expiresAt may be stored in milliseconds; it is shown in seconds
    val accExp   = if (ApiClient.useOwnBackend) {
        // Anything above 1e12 is divided by 1000, so 1_700_000_000_000 becomes "1700000000",
        // 1_700_000_000 stays as is, and 0 or a negative value gives an empty string.
        val raw = KvStore.getLong("expiresAt"); (if (raw > 1_000_000_000_000L) raw/1000 else raw).let{ if(it>0) it.toString() else "" }
    } else usr?.expDate ?: ""

    // Dialogs sit outside this Column, so they are emitted after the whole screen content.
    Column(modifier=modifier.fillMaxSize().background(Color(0xFF141414))
            .padding(start=20.dp,end=20.dp,top=10.dp,bottom=10.dp),
           verticalArrangement=Arrangement.Top, horizontalAlignment=Alignment.Start) {

        // Tarjeta de perfil
        var pfFocused by remember { mutableStateOf(false) }
        // Animates between 1.0 and 1.02 as focus changes; graphicsLayer scales the drawing only,
        // so neighbours keep their layout.
        val pfScale by animateFloatAsState((if(pfFocused) 1.02f else 1.0f), label="pf")
        // Always focusable, but clickable only with its own backend, so without it the card takes
        // focus and pressing it does nothing.
        Card(shape=RoundedCornerShape(16.dp),
            colors=CardDefaults.cardColors(containerColor=if(pfFocused) Color(0xFF2A1A1A) else Color(0xFF1E1E1E)),
            modifier=Modifier.fillMaxWidth().padding(bottom=10.dp).graphicsLayer{scaleX=pfScale;scaleY=pfScale}
                .border(if(pfFocused) 2.dp else 0.dp, if(pfFocused) focusColor else Color.Transparent, RoundedCornerShape(16.dp))
                .onFocusChanged{pfFocused=it.isFocused}.focusable()
                .then(if(ApiClient.useOwnBackend) Modifier.clickable { onManageProfiles() } else Modifier)
        ) {
            ProfileCardContent(pd, accId)
        }

        // Info de usuario + actividad
        Row(modifier=Modifier.fillMaxWidth().padding(bottom=10.dp),
            horizontalArrangement=Arrangement.spacedBy(10.dp), verticalAlignment=Alignment.Top) {
            Card(shape=RoundedCornerShape(12.dp),
                colors=CardDefaults.cardColors(containerColor=Color(0xFF1E1E1E)),
                modifier=Modifier.weight(1f)
            ) {
                // Receives the timezone and picker-flag state objects; setting the flag true is
                // what shows the timezone AlertDialog further down.
                UserInfoCard(accId, accExp, currentTzState, showTzPickerState).display()
            }
            // Actividad solo con backend propio; si no, ocupar el espacio vacío
            if (ApiClient.useOwnBackend) {
                Card(shape=RoundedCornerShape(12.dp),
                    colors=CardDefaults.cardColors(containerColor=Color(0xFF1E1E1E)),
                    modifier=Modifier.weight(1f)
                ) { ActivityCardContent(onOpenActivityHistory) }
            } else {
                // The weighted Spacer keeps the user-info card at half the row width when there is
                // no activity card.
                Spacer(Modifier.weight(1f))
            }
        }

        Row(modifier=Modifier.fillMaxWidth().padding(bottom=10.dp),
            horizontalArrangement=Arrangement.spacedBy(10.dp), verticalAlignment=Alignment.Top) {
            // SettingsCardComposable gets showResetState, and that flag drives
            // TvResetConfirmDialog at the end of this function.
            Card(shape=RoundedCornerShape(12.dp),
                colors=CardDefaults.cardColors(containerColor=Color(0xFF1E1E1E)),
                modifier=Modifier.weight(1f)
            ) { SettingsCardComposable(scope, ctx, pd, showResetState) }
            // ProfileCardContent2 is called to obtain content, and the result is invoked with this
            // card's scope as its receiver.
            Card(shape=RoundedCornerShape(12.dp),
                colors=CardDefaults.cardColors(containerColor=Color(0xFF1E1E1E)),
                modifier=Modifier.weight(1f)
            ) { ProfileCardContent2(pd, pinVerifiedState, showOldPinState, pv, sha, token, showNewPinState)(this) }
            Card(shape=RoundedCornerShape(12.dp),
                colors=CardDefaults.cardColors(containerColor=Color(0xFF1E1E1E)),
                modifier=Modifier.weight(1f)
            ) { TvRokuCastCard(token) }
        }

        // Switches this device to the phone layout (stored as app_mode by the handler).
        TvFocusableRow(onClick={ onSessionClear(AppMode.MOBILE) }, modifier=Modifier.padding(bottom=10.dp)) { Text("Cambiar a modo celular", color=Color.White, fontSize=13.sp) }

        // The logout callback is called with no arguments when the button is clicked; the label
        // comes from LogoutLabelContent's invoke.
        TvFocusableButton(
            clearAction=onLogout, modifier=Modifier.fillMaxWidth(), bgColor=Color(0xFF222222),
            content={ with(LogoutLabelContent) { invoke() } }
        )

        Spacer(Modifier.height(8.dp))
        // Wrapped in remember so the package-manager lookup runs once; a null versionName shows as
        // "v?".
        Text("${stringResource(R.string.version)} ${remember{
            val pi = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            "v${pi.versionName ?: "?"}"
        }}",
            style=MaterialTheme.typography.bodySmall, color=Color.Gray,
            modifier=Modifier.align(Alignment.CenterHorizontally)
        )
    }

    // Dialogs
    if (showTzPicker) {
        // Each pair holds a zone ID first and its display label second, and RadioOptionsList
        // receives both with the current-zone and picker states.
        val timezones = listOf(
            "America/Costa_Rica" to "Costa Rica (CST)",
            "America/Mexico_City" to "México (CDMX)",
            "America/Bogota" to "Colombia / Perú",
            "America/New_York" to "New York (EST)",
            "America/Chicago" to "Chicago (CST)",
            "America/Los_Angeles" to "Los Angeles (PST)",
            "America/Argentina/Buenos_Aires" to "Argentina (ART)",
            "Europe/Madrid" to "España (CET)",
            "UTC" to "Universal (UTC)"
        )
        // Dismissing and the Cerrar button only clear the flag; choosing a zone is left to
        // RadioOptionsList.
        AlertDialog(
            onDismissRequest={showTzPicker=false},
            confirmButton={ TextButton(onClick={showTzPicker=false}) { Text("Cerrar") } },
            title=TimeZoneTitleComposable,
            // The choice is stored in selected_timezone, as on the phone.
            text={ RadioOptionsList(timezones, currentTzState, showTzPickerState) },
            containerColor=Color(0xFF1E1E1E)
        )
    }
    // The entered PIN is compared with the adult PIN. On a mismatch the dialog stays open with the error
    // shown. On a match, changing the PIN is unlocked.
    if (showOldPin) NumericPinDialog("Verificación de PIN", onDismiss={showOldPin=false}, onConfirm={pin->
        if(pin==pd.adultPin){pinVerified=true;showOldPin=false} else pinError=true
    }, isError=pinError)
    // The dialog is closed before the PIN is sent, so pv sees it already gone.
    if (showNewPin) NumericPinDialog("Confirmar nuevo PIN (4 dígitos)","Cambiar PIN",{showNewPin=false},{newPin->
        showNewPin=false; PinUpdateCallback(0, pv, pinVerifiedState, pd, token)(newPin)
    })
    // Confirm hides the dialog before calling onResetPlaylists; dismiss only hides it.
    if (showReset) TvResetConfirmDialog({showReset=false}) {showReset=false;onResetPlaylists()}
}

@Composable
fun TvResetConfirmDialog(onDismissRequest: () -> Unit, onConfirm: () -> Unit) {
    // Dismissal outside the content and the content's own cancel path share onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest) { ResetConfirmDialogContent(onConfirm, onDismissRequest) }
}

/**
 * Full-width action button that scales to 1.03 and gets a tinted background and red border while
 * focused; a click invokes clearAction with no arguments.
 */
@Composable internal fun TvFocusableButton(clearAction: SessionClearAction, modifier: Modifier, bgColor: Color, content: @Composable RowScope.() -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState((if (focused) 1.03f else 1.0f), label="tfb")
    Row(horizontalArrangement=Arrangement.Center, verticalAlignment=Alignment.CenterVertically,
        modifier=modifier.graphicsLayer{scaleX=scale;scaleY=scale}.clip(RoundedCornerShape(12.dp))
            .background(if(focused) focusColor.copy(alpha=0.2f) else bgColor)
            .border(if(focused) 2.dp else 0.dp, if(focused) focusColor else Color.Transparent, RoundedCornerShape(12.dp))
            .onFocusChanged{focused=it.isFocused}.focusable().clickable { clearAction() }
            .padding(horizontal=16.dp,vertical=14.dp)
    ) { content() }
}

/**
 * Focusable row whose press runs onClick; with onLongPress set, it handles Enter and centre keys
 * itself to tell a short press from a hold.
 */
@Composable fun TvFocusableRow(onClick: () -> Unit, modifier: Modifier=Modifier, onLongPress: (() -> Unit)?=null, content: @Composable RowScope.() -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState((if (focused) 1.02f else 1.0f), label="tfr")
    val scope = rememberCoroutineScope()
    // Set when the hold timer fires, so the matching KeyUp knows to skip onClick.
    var longPressConsumed by remember { mutableStateOf(false) }
    var holdJob by remember { mutableStateOf<Job?>(null) }
    // True from the first KeyDown until KeyUp or focus loss, so auto-repeated KeyDown events while
    // the key is held do not restart the timer.
    var keyDownPending by remember { mutableStateOf(false) }
    Row(horizontalArrangement=Arrangement.Start, verticalAlignment=Alignment.CenterVertically,
        modifier=modifier.fillMaxWidth().graphicsLayer{scaleX=scale;scaleY=scale}.clip(RoundedCornerShape(10.dp))
            .background(if(focused) focusColor.copy(alpha=0.12f) else Color.Transparent)
            .border(if(focused) 2.dp else 0.dp, if(focused) focusColor else Color.Transparent, RoundedCornerShape(10.dp))
            .onFocusChanged{
                focused=it.isFocused
                // When focus leaves mid-press, the KeyUp goes elsewhere, so the press state is cleared here.
                if (!it.isFocused) { holdJob?.cancel(); holdJob=null; keyDownPending=false }
            }.focusable()
            .onKeyEvent{event ->
                if (onLongPress == null || (event.key != Key.Enter && event.key != Key.DirectionCenter)) {
                    // Returning false leaves other keys, and every key when onLongPress is null,
                    // to clickable and focus handling.
                    false
                } else if (event.type == KeyEventType.KeyDown) {
                    // Holding the key starts a timer; firing it turns the press into a long press
                    if (!keyDownPending) {
                        keyDownPending=true
                        longPressConsumed=false
                        holdJob=scope.launch {
                            // Waits the platform long-press timeout in milliseconds; a KeyUp or
                            // focus loss before then cancels this job.
                            delay(ViewConfiguration.getLongPressTimeout().toLong())
                            // Set before the callback runs, so a KeyUp that arrives during or
                            // after it skips onClick.
                            longPressConsumed=true
                            onLongPress()
                        }
                    }
                    // Consuming KeyDown keeps clickable from also handling the same press.
                    true
                } else if (event.type == KeyEventType.KeyUp) {
                    holdJob?.cancel()
                    holdJob=null
                    keyDownPending=false
                    // If the timeout were 500 ms, a release at 200 ms cancels the job and runs
                    // onClick once, while a release at 700 ms comes after onLongPress and runs
                    // nothing.
                    if (!longPressConsumed) onClick()
                    true
                } else false
            }
            .clickable { onClick() }.padding(12.dp)
    ) { content() }
}

/**
 * Dialog button that scales to 1.06 and shows full colour plus a white border while focused, and
 * shows the colour at 0.7 alpha otherwise.
 */
@Composable
fun TvDialogButton(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    // Starts false and becomes true 300 ms after first composition; until then both key and click
    // input do nothing.
    var visible by remember { mutableStateOf(false)  }
    val scale by animateFloatAsState((if (focused) 1.06f else 1.0f), label="dbtn")
    // Input is ignored briefly so the key press that opened the dialog does not trigger the button
    LaunchedEffect(Unit) { delay(300); visible = true }
    // The key handler returns true while not visible, consuming every key event, and the click
    // handler checks the same flag for touch or other clicks.
    Box(contentAlignment=Alignment.Center,
        modifier=modifier.graphicsLayer{scaleX=scale;scaleY=scale}.clip(RoundedCornerShape(10.dp))
            .background(if(focused) color else color.copy(alpha=0.7f))
            .border(if(focused) 2.dp else 0.dp, Color.White, RoundedCornerShape(10.dp))
            .onFocusChanged{focused=it.isFocused}.focusable()
            .onKeyEvent{ !visible }
            .clickable { if (visible) onClick() }.padding(vertical=14.dp)
    ) { Text(text, color=Color.White, fontWeight=FontWeight.Bold, fontSize=14.sp) }
}
