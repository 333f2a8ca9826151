/*
 * Keeps eight composable content objects as static Compose lambda singletons. Each is built once
 * with its own fixed key and tracking turned off, so callers pass the same instance on every
 * recomposition.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons3 {
    /**
     * Keys must stay distinct across entries, because Compose uses each one as the group key for
     * that lambda's content.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1193017704, false, KidsProfileLabel.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(210140465, false, SettingsLabelContent.INSTANCE);

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1051988075, false, TvRefreshRowContent.INSTANCE);

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-248456765, false, ParentalLockRow.INSTANCE);

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(2093695903, false, PinSettingRow.INSTANCE);

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1759887086, false, LogoutLabelContent.INSTANCE);

    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-501025382, false, TabChangeAction.INSTANCE);

    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(1896827937, false, TimeZoneTitleComposable.INSTANCE);
}
