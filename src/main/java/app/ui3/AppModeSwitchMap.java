/*
 * Builds a lookup from AppMode ordinal to a small case number, MOBILE to 1 and TV to 2, so a
 * switch can branch on it; any other constant stays at 0.
 */
package app.ui3;

import com.zalnovia.data.AppMode;

public abstract class AppModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AppMode.values().length];
        // A constant missing at run time throws NoSuchFieldError, which leaves its slot at 0.
        try {
            iArr[AppMode.MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AppMode.TV.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
