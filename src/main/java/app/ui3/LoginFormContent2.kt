/*
 * Draws a 240dp login card near the top of the screen with a title, a username field, a password
 * field and a login button, and puts a caller-supplied footer at the bottom. The caller holds all
 * state: the current username, password and loading flag come in as constructor values, and edits
 * go back out through the change callbacks. The card therefore shows new text only when the caller
 * builds it again with the updated values. The username field gets the caller's focus requester,
 * so the caller can move focus into the form.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class LoginFormContent2(
    firstText: String,
    onFirstTextChange: (String) -> Unit,
    private val usernameFocusRequester: FocusRequester,
    secondText: String,
    onSecondTextChange: (String) -> Unit,
    private val username: String,
    private val onUsernameChange: (String) -> Unit,
    private val password: String,
    private val onPasswordChange: (String) -> Unit,
    private val isLoading: Boolean,
    private val onLoginClick: () -> Unit,
    private val footer: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The outer box fills the screen inside 40dp of horizontal padding, and each child sets
        // its own alignment, so the card sits top-centre and the footer sits bottom-centre within
        // that area.
        Box(modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp), contentAlignment = Alignment.TopStart) {
            // Login form card
            Box(
                modifier = Modifier
                    .width(240.dp)
                    .align(Alignment.TopCenter)
                    .padding(top = 28.dp)
                    .background(Color(0xCC0C0B18), RoundedCornerShape(10.dp))
                    .border(1.dp, Color(0x14FFFFFF), RoundedCornerShape(10.dp))
                    .padding(14.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Children stack from the top with fixed spacers between them (8dp under the
                // title, 6dp between fields, 10dp above the button), so any added row changes the
                // card's height.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(text = "INICIAR SESIÓN", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
                    // Only the username field is given the focus requester and asks for spaces to
                    // be trimmed; the password field below keeps its text as typed.
                    LoginInputField(value = username, onValueChange = onUsernameChange, label = "Usuario", trimSpaces = true, requester = usernameFocusRequester, isTv = true)
                    Spacer(Modifier.height(6.dp))
                    LoginInputField(value = password, onValueChange = onPasswordChange, label = "Contraseña", trimSpaces = false, isTv = true, isPassword = true)
                    Spacer(Modifier.height(10.dp))
                    // The flag needs all three conditions, for example isLoading false, username
                    // "ana" and password "  " gives false, because a whitespace-only password is
                    // blank.
                    val enabled = !isLoading && username.isNotBlank() && password.isNotBlank()
                    // The computed flag only chooses the primary styling; onLoginClick is handed
                    // to the button as it is.
                    LoginButton(text = "INGRESAR", isLoading = isLoading, isPrimary = enabled, isTv = true, onClick = onLoginClick)
                }
            }

            // Footer
            Box(modifier = Modifier.width(240.dp).align(Alignment.BottomCenter).padding(bottom = 20.dp), contentAlignment = Alignment.TopStart) {
                // The footer is drawn in its own 240dp box, so it lines up with the card's width.
                footer()
            }
        }
    }
}
