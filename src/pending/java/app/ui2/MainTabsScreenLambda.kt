/*
 * Captures every argument of MainScreens.mainTabsScreen together with three changed-flag words.
 * When invoked with a Composer, it repeats the same call with those stored arguments. Before the
 * call, each flag word passes through the runtime's updateChangedFlags, and the first word also
 * gets its lowest bit set. Because the arguments are fixed at construction, a new instance is
 * needed whenever any of them should differ.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.state.ListState
import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto
import com.zalnovia.data.TabState

class MainTabsScreenLambda(
    private val accountKey: String,
    private val isPremium: Boolean,
    private val userName: String,
    private val profile: ProfileDto,
    private val position: Int,
    private val onSelect: EventCallback,
    private val listState: ListState,
    private val onBack: ComposeAction,
    private val appMode: AppMode,
    private val header: HeaderState,
    private val count: Int,
    private val tabsState: TabsState,
    private val onTabClick: TabSelector,
    private val onTabLong: TabSelector,
    private val onRefresh: ComposeAction,
    private val selectedTab: TabState,
    private val onTabChange: EventCallback,
    private val content: PlaybackController,
    private val leading: ComposeAction,
    private val trailing: ComposeAction,
    private val onDismiss: ComposeAction,
    private val modifier: Callback3,
    private val badge: Int?,
    private val title: String,
    private val subtitle: String,
    private val timestamp: Long?,
    private val onAction: ComposeAction,
    private val flags: Int,
    private val flags1: Int,
    private val flags2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored; the flags passed on come only from the three stored words.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // Only the first word has bit 1 forced on before adjustment; the other two are adjusted as
        // stored.
        val changed = updateChangedFlags(flags or 1)
        val changed1 = updateChangedFlags(flags1)
        val changed2 = updateChangedFlags(flags2)
        MainScreens.mainTabsScreen(
            accountKey,
            isPremium,
            userName,
            profile,
            position,
            onSelect,
            listState,
            onBack,
            appMode,
            header,
            count,
            tabsState,
            onTabClick,
            onTabLong,
            onRefresh,
            selectedTab,
            onTabChange,
            content,
            leading,
            trailing,
            onDismiss,
            modifier,
            badge,
            title,
            subtitle,
            timestamp,
            onAction,
            p1,
            changed,
            changed1,
            changed2
        )
    }
}
