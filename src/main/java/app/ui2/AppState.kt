package app.ui2

/** The screen AppRoot shows; PROFILE_PICKER, MAIN and the overlays drawn over the tabs follow the start screens. */
enum class AppState { MODE_PICKER, SPLASH, LOGIN, PROFILE_PICKER, MAIN, VOD_DETAIL, SERIES_DETAIL, USER_ACTIVITY, DEPORTES }
