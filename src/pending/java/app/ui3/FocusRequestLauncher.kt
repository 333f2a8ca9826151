/*
 * Click handler that launches one suspend task in the given scope, picked by kind from 0 to 8,
 * with any other kind running ExitTask. Every task gets the same focus requester. launch returns
 * at once, so the click does not wait for the task to finish.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusRequestLauncher(private val kind: Int, private val scope: CoroutineScope, private val requester: FocusRequester) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch(block = FocusTask(requester))
            1 -> scope.launch(block = ScrollTask(requester))
            2 -> scope.launch(block = ScrollTask2(requester))
            3 -> scope.launch(block = ReloadTask(requester))
            4 -> scope.launch(block = NavigateTask(requester))
            5 -> scope.launch(block = DismissTask(requester))
            6 -> scope.launch(block = SearchTask(requester))
            7 -> scope.launch(block = PlayTask(requester))
            8 -> scope.launch(block = PauseTask(requester))
            else -> scope.launch(block = ExitTask(requester))
        }
    }
}
