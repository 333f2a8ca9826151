/*
 * Collects the profile's recent watch-state flow, queried with 15, into a collector bound to the
 * view model, suspending until the flow ends or is cancelled.
 */
package app.ui3

import kotlinx.coroutines.CoroutineScope

internal class RecentWatchCollector(
    private val viewModel: ProfileHomeViewModel,
    private val profileId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val recentWatchStatesFlow = viewModel.database.watchStateDao()
            .getRecentWatchStatesFlow(profileId, 15)
        recentWatchStatesFlow.collect(RecentWatchStateCollector(viewModel))
    }
}
