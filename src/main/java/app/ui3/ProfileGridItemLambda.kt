/*
 * Builds lazy-grid item content that looks up a profile by index and draws its avatar, unselected,
 * with a remembered click action; the index must lie within profiles.
 */
package app.ui3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.ProfileDto

fun ProfileGridItemLambda(
  profiles: SnapshotStateList<ProfileDto>,
  isAdmin: Boolean,
  onProfileClick: (ProfileDto) -> Unit,
  onProfileLongClick: (ProfileDto) -> Unit
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  val profile: ProfileDto = profiles[index]
  val onClick = remember(isAdmin, onProfileClick, profile, onProfileLongClick) {
    // The action is rebuilt only when one of the four keys changes, so recompositions reuse the
    // same instance.
    ProfileClickAction(isAdmin, onProfileClick, profile, onProfileLongClick)
  }
  profileAvatarItem(profile, isAdmin, selected = false, onClick = onClick)
}
