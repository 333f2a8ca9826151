/*
 * Lays out the mobile login screen: a rounded card near the top holds a title, username and
 * password fields and a login button, and a footer slot is pinned to the bottom. Text values and
 * callbacks come from the caller, so the form keeps no state of its own. isLoginEnabled acts as an
 * in-progress flag that shows loading on the button and also turns off its primary style.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.DispatchLambda

/**
 * buttonShape is the button's click handler and is passed on unchanged.
 */
@Composable
fun LoginFormContent(
    username: String,
    onUsernameChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    isLoginEnabled: Boolean,
    buttonShape: DispatchLambda,
    footerContent: @Composable () -> Unit
) {
    // imePadding shrinks the area while the soft keyboard is open, so the card and footer stay
    // above it.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 30.dp)
        .imePadding()) {
        
        // The background and border use the same 16 dp shape so their corners match. The inner
        // padding comes after the background, so the fill covers the padded area too.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = 60.dp)
                .background(Color(0xCC0C0B18), RoundedCornerShape(16.dp))
                .border(1.dp, Color(0x14FFFFFF), RoundedCornerShape(16.dp))
                .padding(horizontal = 24.dp, vertical = 28.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "INICIAR SESIÓN",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                // Only the username field is given trimSpaces = true.
                LoginInputField(
                    value = username,
                    onValueChange = onUsernameChange,
                    label = "Usuario",
                    isPassword = false,
                    trimSpaces = true,
                    isTv = false
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The password is masked and keeps its spaces, since trimSpaces is false here.
                LoginInputField(
                    value = password,
                    onValueChange = onPasswordChange,
                    label = "Contraseña",
                    isPassword = true,
                    trimSpaces = false,
                    isTv = false
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The style is primary only when no login is running and both fields hold a
                // non-space character. For example, isLoginEnabled false with username "user" and
                // password " " gives false, because the password is blank.
                val btnEnabled = !isLoginEnabled && username.isNotBlank() && password.isNotBlank()
                // The computed flag only picks isPrimary, while onClick is passed whatever the
                // field contents are.
                LoginButton(
                    text = "INGRESAR",
                    onClick = buttonShape,
                    isLoading = isLoginEnabled,
                    isPrimary = btnEnabled,
                    isTv = false
                )
            }
        }

        // The footer sits 24 dp above the bottom edge, outside the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp)
        ) {
            footerContent()
        }
    }
}
