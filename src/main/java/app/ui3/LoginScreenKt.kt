/*
 * Builds the login screen for TV and mobile. It provides a focus-scaled gradient button, an
 * underline-style input field with an optional password toggle, and the screen composable that
 * owns the form state. LoginScreen keeps name, user, password, host, error and loading in
 * remembered MutableState holders and wraps some of them with the callback in a DispatchLambda. It
 * also checks once for a newer version and installs a back handler. Finally it passes plain values
 * and setter lambdas to LoginScreenTV or LoginScreenMobile, depending on the AppMode.
 */
package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.BackPressExitHandler
import app.ui2.DispatchLambda
import app.ui2.LoginCallback
import com.zalnovia.data.AppMode
import com.zalnovia.data.VersionResponse

/**
 * Draws two stacked boxes. The outer box is filled with the border brush, and the inner box is
 * inset by 1dp with its own fill, so only a 1dp rim of the outer brush shows. The click handler is
 * enabled only when isPrimary is true, so a non-primary button is drawn in muted colours and
 * ignores taps. isLoading only changes what is drawn inside.
 */
@Composable
fun LoginButton(
    isLoading: Boolean,
    isPrimary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    isTv: Boolean = true
) {
    // Set from onFocusChanged below. It drives both the 1.05 scale target and the switch from
    // ExtraBold to Black text. On mobile it still updates, but the scale is never applied because
    // graphicsLayer is added only when isTv is true.
    var scaleStateHolder = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(targetValue = if (scaleStateHolder.value) 1.05f else 1.0f, label = "scale")
    
    // Colores de acento del degradado
    val accentColor = Color(0xFF00E5C8)
    val accentColorEnd = Color(0xFFA855F7)
    
    // Borde exterior simulado
    val gradBrush = if (isPrimary) Brush.horizontalGradient(listOf(accentColor, accentColorEnd)) else Brush.horizontalGradient(listOf(Color(0xFF2A2840), Color(0xFF2A2840)))
    // The non-primary text colour sits close to the dark inner fill, so a disabled button reads as
    // greyed out.
    val textColor = if (isPrimary) Color.White else Color(0xFF3A3E58)

    // On TV the box gets an explicit focusable() after onFocusChanged, so D-pad focus lands here
    // and toggles the scale. Otherwise no focusable() is added here.
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (isTv) 34.dp else 50.dp)
            .let { if (isTv) it.graphicsLayer { scaleX = scale; scaleY = scale } else it }
            .onFocusChanged { scaleStateHolder.value = it.isFocused }
            .then(if (isTv) Modifier.focusable() else Modifier)
            .clickable(enabled = isPrimary, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Capa 1: borde exterior de 1px
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.matchParentSize().background(gradBrush, androidx.compose.foundation.shape.RoundedCornerShape(4.dp))
        )
        // Capa 2: relleno interior
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.matchParentSize().padding(1.dp).background(if(isPrimary) Brush.horizontalGradient(listOf(Color(0x2200E5C8), Color(0x22A855F7))) else SolidColor(Color(0xFF0D0C1A)), androidx.compose.foundation.shape.RoundedCornerShape(3.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The spinner replaces the label entirely, so the button keeps its fixed height (34dp
            // TV, 50dp mobile) while loading.
            if (isLoading) {
                 CircularProgressIndicator(modifier = Modifier.size(if (isTv) 14.dp else 22.dp), color = accentColor, strokeWidth = 1.5.dp)
            } else {
                 Text(text = text, color = textColor, fontSize = if (isTv) 9.sp else 11.sp, fontWeight = if (scaleStateHolder.value) FontWeight.Black else FontWeight.ExtraBold, letterSpacing = if (isTv) 3.sp else 5.sp)
            }
        }
    }
}

/**
 * The outer Column carries the caller's requester and is the focus target for navigation. Clicking
 * it forwards focus to the inner BasicTextField through focusInput. Its own focus state drives the
 * scale, the bold text and the placeholder colour.
 */
@Composable
fun LoginInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isPassword: Boolean = false,
    trimSpaces: Boolean,
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    isTv: Boolean
) {
    // Focus of the whole field (the Column), not of the inner text field.
    var scaleStateHolder = remember { mutableStateOf(false) }
    // Focus of the eye icon box; it is only updated on TV.
    var eyeScaleStateHolder  = remember { mutableStateOf(false) }
    // True means the password is shown in clear text; it starts masked.
    var inputlocalPasswordStateHolder = remember { mutableStateOf(false) }
    
    val accentColor = Color(0xFF00E5C8)
    
    // Si el campo o el ojo tienen foco, la línea se enciende
    val baseLineColor =  if (scaleStateHolder.value == true || eyeScaleStateHolder .value == true) accentColor else Color(0x30FFFFFF)
    // Fades between the dim white and the accent colour over 280ms instead of switching abruptly.
    val lineColor by animateColorAsState(targetValue = baseLineColor, animationSpec = tween(280), label = "line")
    
    val scale by animateFloatAsState(targetValue = if (scaleStateHolder.value) 1.03f else 1.0f, label = "scale")
    val eyeScale by animateFloatAsState(targetValue = if (eyeScaleStateHolder .value) 1.2f else 1.0f, label = "eyeScale")

    val focusInput = remember { FocusRequester() }
    val focusReqButton = remember { FocusRequester() }
    val textSizeParams = if (isTv) 11.sp else 15.sp

    androidx.compose.foundation.layout.Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .then(if (isTv) Modifier.graphicsLayer { scaleX = scale; scaleY = scale } else Modifier)
            .focusRequester(requester)
            .onFocusChanged { 
                scaleStateHolder.value = it.isFocused 
            }
            .then(if (isTv) Modifier.focusable() else Modifier)
            .clickable { focusInput.requestFocus() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.foundation.layout.Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // BasicTextField con Placeholder
            androidx.compose.foundation.layout.Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder is drawn in the same Box underneath the text field and only
                // while the value is empty. Its explicit color argument overrides the white in its
                // TextStyle.
                if (value.isEmpty()) {
                    Text(text = label, color = if (scaleStateHolder.value == true) Color(0xFF8B8FAA) else Color(0xFF5A5E78), style = TextStyle(color = Color.White, fontSize = textSizeParams, fontWeight = if (scaleStateHolder.value == true) FontWeight.Bold else FontWeight.Normal, letterSpacing = 0.5.sp))
                }
                BasicTextField(
                    value = value,
                    onValueChange = { onValueChange(if (trimSpaces) it.trim() else it) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusInput), // El input recibe el foco
                    textStyle = TextStyle(color = Color.White, fontSize = textSizeParams, fontWeight = if (scaleStateHolder.value == true) FontWeight.Bold else FontWeight.Normal, letterSpacing = 0.5.sp),
                    singleLine = true,
                    visualTransformation = if (isPassword && !inputlocalPasswordStateHolder.value) PasswordVisualTransformation() else VisualTransformation.None,
                    cursorBrush = SolidColor(Color.White)
                )
            }

            if (isPassword) {
                val iconSize = if (isTv) 14.dp else 18.dp

                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .graphicsLayer { scaleX = eyeScale; scaleY = eyeScale } // Zoom del ojo con foco
                        .then(if (isTv) Modifier.focusRequester(focusReqButton).onFocusChanged { eyeScaleStateHolder.value = it.isFocused } else Modifier)
                        .then(if (isTv) Modifier.focusable() else Modifier)
                        .clickable { inputlocalPasswordStateHolder.value = !inputlocalPasswordStateHolder.value },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = if (inputlocalPasswordStateHolder.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = if (inputlocalPasswordStateHolder.value) "Ocultar contraseña" else "Mostrar contraseña",
                        modifier = Modifier.size(iconSize),
                        tint = if (eyeScaleStateHolder .value == false) Color(0xFF6B6B8A) else accentColor
                    )
                }
            }
        }
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(if (isTv) 4.dp else 6.dp))
        // A 1dp underline whose colour is the animated lineColor, acting as the field's only
        // border.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(lineColor)
        )
    }
}
/**
 * Owns all form state so it survives switching between the TV and mobile layouts within the same
 * composition. The children receive only values and setters.
 */
@Composable
fun LoginScreen(appMode: AppMode, isSubscriptionExpired: Boolean, callback: LoginCallback) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val nameState = remember { mutableStateOf("") }
    val userState = remember { mutableStateOf("") }
    val passState = remember { mutableStateOf("") }
    val hostState = remember { mutableStateOf("") }
    // Null means no error to show. The same holder is shared with the DispatchLambda and with
    // LoginMessageContent through pop.
    val localErrorState = remember { mutableStateOf<String?>(null) }
    val isLoadingState = remember { mutableStateOf(false) }

    // Rebuilt on every recomposition. It receives the MutableState holders themselves rather than
    // snapshots of their values.
    val dispatch = DispatchLambda(scope, callback, isLoadingState, localErrorState, userState, passState, hostState)
    // Wrapped as a composable lambda so each layout decides where the subscription or error
    // message is placed.
    val pop = @Composable { LoginMessageContent(isSubscriptionExpired, localErrorState);}

    // Comprobación de actualización
    var updateInfoStateHolder by remember { mutableStateOf<VersionResponse?>(null) }
    // Keyed on Unit, so it runs once each time LoginScreen enters composition. A null result, or a
    // version string equal to VERSION_NAME, leaves no dialog. The comparison is string inequality,
    // so "1.2" against "1.3" shows the dialog whichever is newer.
    LaunchedEffect(Unit) {
        val result = app.update.UpdateManager.fetchLatestUpdateInfo(context)
        if (result != null && result.latestVersion != com.zalnovia.BuildConfig.VERSION_NAME) {
            updateInfoStateHolder = result
        }
    }

    // The dialog is composed for as long as the holder is non-null. onDismiss clears the holder,
    // which removes the dialog on the next recomposition.
    updateInfoStateHolder?.let { info ->
        app.ui3.showUpdateDialog(
            version = info.latestVersion,
            downloadUrl = info.downloadUrl,
            mandatory = info.mandatory,
            wide = appMode == AppMode.TV,
            onDismiss = { updateInfoStateHolder = null }
        )
    }

    // Manejo del botón atrás en login (TV y móvil)
    var bkOnressedLogin2time = remember { mutableLongStateOf(0L )}
    BackHandler(onBack = BackPressExitHandler(context, bkOnressedLogin2time, 0))

    // Any AppMode other than TV or MOBILE renders nothing, though the update dialog and back
    // handler above remain active.
    when (appMode) {
        AppMode.TV -> LoginScreenTV(nameState.value, userState.value, passState.value, hostState.value, { nameState.value = it }, { userState.value = it }, { passState.value = it }, { hostState.value = it }, isLoadingState.value, dispatch, pop);
        AppMode.MOBILE  -> LoginScreenMobile(nameState.value, userState.value, passState.value, hostState.value, { nameState.value = it }, { userState.value = it }, { passState.value = it }, { hostState.value = it }, isLoadingState.value, dispatch, pop);
        else -> {}

    }
}
@Composable
fun LoginScreenMobile  (name: String, user: String, pass: String, host: String, onNameChange: (String) -> Unit, onUserChange: (String) -> Unit, onPassChange: (String) -> Unit, onHostChange: (String) -> Unit, isLoading: Boolean, dispatch: DispatchLambda, pop: @Composable () -> Unit)
{
    // Only the password and host values and their setters reach LoginFormContent.
    AppBackground {
        LoginFormContent(pass, onPassChange, host, onHostChange, isLoading, dispatch, pop);
    }
}
@Composable
fun LoginScreenTV (name: String, user: String, pass: String, host: String, onNameChange: (String) -> Unit, onUserChange: (String) -> Unit, onPassChange: (String) -> Unit, onHostChange: (String) -> Unit, isLoading: Boolean, dispatch: DispatchLambda, pop: @Composable () -> Unit)
{
    // Foco inicial del formulario
    val focusLoginScreen = remember { FocusRequester() }
    
    // Enfocar el primer campo al cargar
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The delay gives LoginFormContent2 time to compose and attach focusLoginScreen.
        // Requesting focus through a FocusRequester that is not attached to any node throws.
        kotlinx.coroutines.delay(400)
        focusLoginScreen.requestFocus()
    }
    AppBackground{
        // LoginFormContent2 returns a lambda, which the trailing () invokes immediately inside
        // AppBackground's content.
        LoginFormContent2(name, onNameChange, focusLoginScreen, user, onUserChange, pass, onPassChange, host, onHostChange, isLoading, dispatch, pop)();
    }
}
