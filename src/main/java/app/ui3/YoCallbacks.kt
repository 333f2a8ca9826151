package app.ui3

import com.zalnovia.data.AppMode
import com.zalnovia.data.ProfileDto

// The YO tab's callbacks as AppRoot hands them down through MainTabsContent: plain function types.
// The YO files import them under the names of the lambda classes AppRoot builds them from
// (UiCallback, StateUpdateHandler, UiActionLambda, SessionClearAction).

/** Stores an edited profile (state, profile list, cache). */
typealias ProfileUpdatedCallback = (ProfileDto) -> Unit

/** Switches and stores the app mode. */
typealias AppModeChangeCallback = (AppMode) -> Unit

/** A plain YO action: the catalog action, or log out. */
typealias YoAction = () -> Unit
