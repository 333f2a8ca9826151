/*
 * Chooses one composable by screenIndex and calls it with the two stored arguments cast to the
 * types that composable expects. Any index other than 0 to 7 shows the reset confirm dialog. A
 * null argument, or one of the wrong type for the index, makes the cast throw during composition.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.AppStateLambda
import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.WatchStateDto
import k2.a_2
import k2.c_2
import kotlinx.coroutines.CoroutineScope

class ComposableDispatcher(
    private val screenIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) {
    @Composable
    operator fun invoke() {
        when (screenIndex) {
            0 -> EspnStatsPanel.TeamRosterHeader(firstArg as String, secondArg as String)
            1 -> ContinueWatchingCard(firstArg as WatchStateDto, secondArg as a_2)
            2 -> PosterCard(firstArg as CatalogItem, secondArg as a_2)
            3 -> MobileTabRow(firstArg as CatalogEntry, secondArg as c_2)
            4 -> TvHomeRows.ProfileAvatarButton(firstArg as ProfileDto, secondArg as a_2)
            // firstArg must be the Modifier companion object itself.
            5 -> RokuIconButton(firstArg as Modifier.Companion, secondArg as a_2)
            6 -> SplashScreen.showSplash(firstArg as CoroutineScope, secondArg as AppStateLambda)
            // This branch passes the arguments in swapped order, secondArg first and firstArg
            // second.
            7 -> TvPinComposables.Keypad(secondArg as a_2, firstArg as c_2)
            else -> YoScreenTv.tvResetConfirmDialog(firstArg as a_2, secondArg as a_2)
        }
    }
}
