/*
 * Pointer-input handler for a profile item: a tap invokes ScreenLambda with the captured scope,
 * context and profile, and a long press invokes StateSetterLambda on the shared state.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.ScreenLambda
import com.zalnovia.data.ProfileDto
import kotlinx.coroutines.CoroutineScope

internal class ProfileTapGestureLambda(
    private val state: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val profile: ProfileDto
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // detectTapGestures keeps listening until its coroutine is cancelled.
        pointerScope.detectTapGestures(
            onLongPress = { StateSetterLambda(state, 19)(it) },
            onTap = { ScreenLambda(scope, context, profile, 5, false)(it) }
        )
    }
}
