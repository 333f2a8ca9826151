/*
 * Holds six shared composable lambdas, each created once as a static field when this class is
 * first loaded, so callers reuse one instance instead of building a new one per composition.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    /**
     * The second argument false creates each instance without tracking, and each wraps the
     * INSTANCE of its matching lambda class.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1945693198, false, ComposableSingletonsLambda1.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(258386115, false, ComposableSingletonsLambda2.INSTANCE);

    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1693945847, false, ComposableSingletonsLambda3.INSTANCE);

    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(427094458, false, ComposableSingletonsLambda4.INSTANCE);

    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1176603057, false, ComposableSingletonsLambda5.INSTANCE);

    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1220537000, false, ComposableSingletonsLambda6.INSTANCE);
}
