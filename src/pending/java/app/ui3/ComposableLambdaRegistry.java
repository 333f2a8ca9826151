/*
 * Holds ten shared composable lambda wrappers in static fields, each built once when the class
 * initialises. Each wraps a singleton body with composableLambdaInstance under its own fixed key.
 * The bodies are screen content, a back arrow icon, tab change actions, cancel buttons and several
 * prompt and note texts.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda instances created once and shared.
public abstract class ComposableLambdaRegistry {
    public static final ComposableLambda screenContent = ComposableLambdaKt.composableLambdaInstance(1822787348, false, ScreenContentLambda.INSTANCE);
    public static final ComposableLambda backArrowIcon = ComposableLambdaKt.composableLambdaInstance(97291738, false, BackArrowIcon.INSTANCE);
    /**
     * tabChangePrimary and tabChangeSecondary wrap the two TabChangeAction constants, PRIMARY and
     * SECONDARY, so they are separate bodies under separate keys.
     */
    public static final ComposableLambda tabChangePrimary = ComposableLambdaKt.composableLambdaInstance(-1253573705, false, TabChangeAction.PRIMARY);
    public static final ComposableLambda cancelButton = ComposableLambdaKt.composableLambdaInstance(-247557624, false, CancelButtonLambda.INSTANCE);
    public static final ComposableLambda deleteHistoryPrompt = ComposableLambdaKt.composableLambdaInstance(1353243171, false, DeleteHistoryPrompt.INSTANCE);
    public static final ComposableLambda emptyActivityText = ComposableLambdaKt.composableLambdaInstance(1638379074, false, EmptyActivityTextLambda.INSTANCE);
    public static final ComposableLambda tabChangeSecondary = ComposableLambdaKt.composableLambdaInstance(791566638, false, TabChangeAction.SECONDARY);
    /**
     * A body distinct from cancelButton's CancelButtonLambda, kept under its own key.
     */
    public static final ComposableLambda cancelButtonContent = ComposableLambdaKt.composableLambdaInstance(1205378879, false, CancelButtonContent3.INSTANCE);
    public static final ComposableLambda deleteFavoritesText = ComposableLambdaKt.composableLambdaInstance(1976650906, false, DeleteFavoritesTextSingleton.INSTANCE);
    public static final ComposableLambda favoriteRemovedNote = ComposableLambdaKt.composableLambdaInstance(1114346745, false, FavoriteRemovedNoteLambda.INSTANCE);
}
