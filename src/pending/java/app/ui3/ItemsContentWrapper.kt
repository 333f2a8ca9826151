@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recompose callback: re-invokes the row with the captured arguments.
fun itemsContentWrapper(wsList: List<WatchStateDto>, onSelectEpisode: (WatchStateDto) -> Unit, onDismiss: () -> Unit, changed: Int, changed1: Int, changed2: Int): (Composer, Int) -> Unit =
    { composer: Composer, _: Int -> continueWatchingRow(wsList, onSelectEpisode, onDismiss, changed, changed1, composer, updateChangedFlags(changed2 or 1)) }
