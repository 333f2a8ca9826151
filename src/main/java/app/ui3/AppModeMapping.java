/*
 * Builds a lookup from AppMode ordinal to small case numbers: TV maps to 1 and MOBILE to 2, and
 * every other constant stays at 0.
 */
package app.ui3;

import com.zalnovia.data.AppMode;

public abstract class AppModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AppMode.values().length];
        try {
            mapping[AppMode.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppMode.MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
