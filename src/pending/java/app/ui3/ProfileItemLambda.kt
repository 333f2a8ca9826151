/*
 * Two argument holders that replay a composable call with a new Composer: one calls
 * ProfileItems.ProfileItem with a profile DTO, the other calls OptionRows.OptionRow with a plain
 * title. Each passes its $default mask unchanged and ORs 1 into $changed before
 * updateChangedFlags, which needs the suppressed visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.zalnovia.data.ProfileDto

class ProfileItemLambda(
    val dto: ProfileDto,
    val selected: Boolean,
    val modifier: Modifier,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val `$changed`: Int,
    val `$default`: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        ProfileItems.ProfileItem(this.dto, this.selected, this.modifier, this.enabled, this.onClick, composer, updateChangedFlags(this.`$changed` or 1), this.`$default`)
    }
}

class ProfileItemLambda2(
    val title: String,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val `$changed`: Int,
    val `$default`: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The modifier is passed after onClick here, unlike in ProfileItemLambda, where it follows
        // the selected flag.
        OptionRows.OptionRow(this.title, this.selected, this.enabled, this.onClick, this.modifier, composer, updateChangedFlags(this.`$changed` or 1), this.`$default`)
    }
}
