/*
 * Holds five Compose lambda instances that are created once when the class loads, each wrapping
 * one content block under its own integer key. Callers can pass these static instances as stable
 * content instead of allocating a new lambda on every composition.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableCache {
    /**
     * The false argument is the tracked flag of composableLambdaInstance, and it is the same for
     * all five entries.
     */
    public static final ComposableLambda lambdaFirst = ComposableLambdaKt.composableLambdaInstance(-2106473058, false, LoadingIndicatorLambdaKt.getLoadingIndicatorLambda());
    public static final ComposableLambda lambdaSecond = ComposableLambdaKt.composableLambdaInstance(1436385217, false, SpacerItem.INSTANCE);
    public static final ComposableLambda lambdaThird = ComposableLambdaKt.composableLambdaInstance(-1539604764, false, LoadingItemContent.INSTANCE);
    public static final ComposableLambda lambdaFourth = ComposableLambdaKt.composableLambdaInstance(-1576655592, false, LoadingItemContent2.Companion.getLoadingItemContent2Instance());
    public static final ComposableLambda lambdaFifth = ComposableLambdaKt.composableLambdaInstance(1010418123, false, ViewAllHeaderItem.Companion.getInstance());
}
