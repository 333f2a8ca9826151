/*
 * Keeps four shared composable lambda wrappers in static fields. Each is built once, when the
 * class initialises, by composableLambdaInstance from a fixed key and a singleton body.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda instances created once and shared.
public abstract class ComposableLambdaStore {
    public static final ComposableLambda statsDividerItem = ComposableLambdaKt.composableLambdaInstance(-1819970468, false, StatsDividerItemLambda.Companion.getInstance());
    public static final ComposableLambda substitutesHeaderItem = ComposableLambdaKt.composableLambdaInstance(-2045331214, false, SubstitutesHeaderComposable.INSTANCE);
    public static final ComposableLambda dividerItem = ComposableLambdaKt.composableLambdaInstance(-1733895786, false, DividerItemContent.Companion.getDividerItemInstance());
    /**
     * Wraps the same SubstitutesHeaderComposable body as substitutesHeaderItem, but under a
     * different key, so the two fields hold distinct wrappers.
     */
    public static final ComposableLambda substitutesHeader = ComposableLambdaKt.composableLambdaInstance(1431496219, false, SubstitutesHeaderComposable.INSTANCE);
}
