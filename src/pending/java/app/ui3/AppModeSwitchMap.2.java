package app.ui3;

import com.zalnovia.data.AppMode;

// Maps AppMode ordinals to the case numbers used when switching on the mode.
public abstract class AppModeSwitchMap {
    public static final int[] APP_MODE_CASES;

    static {
        // Any mode not listed below keeps 0, which no case matches.
        int[] cases = new int[AppMode.values().length];
        try {
            // NoSuchFieldError is ignored, so a missing constant leaves its slot at 0 instead of
            // failing class initialization.
            cases[AppMode.MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[AppMode.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        APP_MODE_CASES = cases;
    }
}
