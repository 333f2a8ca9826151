/*
 * Draws a red button with the content from ComposeLambdasPrimary.lambdaNine. Clicking it runs a
 * DeleteProfileAction built from the selection flag, the DeleteCallback, the profile and the
 * label.
 */
package app.ui3

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.zalnovia.data.ProfileDto

class ProfileButtonContent(
    val selected: Boolean,
    val state: DeleteCallback,
    val profile: ProfileDto,
    val label: String,
) {

    @Composable
    operator fun invoke() {
        // Keyed on all four inputs, the action is rebuilt only when one of them changes. Otherwise
        // the Button gets the same onClick on each recomposition.
        val select: Function0<Unit> = remember(selected, state, profile, label) {
            DeleteProfileAction(selected, state, profile, label, 1)
        }
        Button(
            onClick = select,
            colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
            content = ComposeLambdasPrimary.lambdaNine,
        )
    }
}
