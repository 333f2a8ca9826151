/*
 * Captures every argument of ProfilePickerScreen so the call can be handed around as one object.
 * Calling it as a composable passes all nine fields through unchanged.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto

class ListItemLambda(val
    items: String, val
    state: Boolean, val onSelect: SnapshotStateList<ProfileDto>, val enabled: Boolean, val selectable: AppMode, val error: (ProfileDto) -> Unit, val
    onSelectedIndexChange: (List<ProfileDto>) -> Unit, val context: () -> Unit, val content:
    (() -> Unit)?) {
  @Composable
  operator fun invoke() {
      // The arguments are positional, so reordering the fields would shift values into different
      // ProfilePickerScreen parameters.
      ProfilePickerScreen (this@ListItemLambda.items,
          this@ListItemLambda.state,
          this@ListItemLambda.onSelect,this@ListItemLambda.enabled,
          this@ListItemLambda.selectable,this@ListItemLambda.error,
          this@ListItemLambda.onSelectedIndexChange,this@ListItemLambda.context,
          this@ListItemLambda.content)
  }
}
