/*
 * Row content for a catalog item. It forwards every argument unchanged to TvLiveChannelItem, so
 * focus, selection, the credential and profile actions and both click handlers behave exactly as
 * that composable defines them.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.zalnovia.catalog.CatalogItem

@Composable
fun CatalogItemRowContent(
    item: CatalogItem,
    isFocused: Boolean,
    isSelected: Boolean,
    focusRequester: FocusRequester,
    loadCredentials: LoadCredentialsAction,
    profileSave: ProfileSaveAction,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    TvLiveChannelItem(
        item = item,
        isFocused = isFocused,
        isSelected = isSelected,
        focusRequester = focusRequester,
        loadCredentials = loadCredentials,
        profileSave = profileSave,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction
    )
}
