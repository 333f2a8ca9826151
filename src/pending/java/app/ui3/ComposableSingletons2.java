package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds seven composable lambdas created once when the class loads, with the same wrapping and
 * untracked flag for each. Accessor methods exist only for lambda2, lambda4, lambda5 and lambda6;
 * the other three are reached through their public fields.
 */
public abstract class ComposableSingletons2 {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-884215260, false, ComposableSingletons2Lambda1.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(77855223, false, ComposableSingletons2Lambda2.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1220202808, false, ComposableSingletons2Lambda3.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-89901439, false, ComposableSingletons2Lambda4.INSTANCE);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1463185922, false, ComposableSingletons2Lambda5.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1524875445, false, ComposableSingletons2Lambda6.INSTANCE);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1559860783, false, ComposableSingletons2Lambda7.INSTANCE);

    /**
     * Each getter returns the same shared instance on every call and never creates a new one.
     */
    public static ComposableLambda getLambda2() {
        return lambda2;
    }

    public static ComposableLambda getLambda4() {
        return lambda4;
    }

    public static ComposableLambda getLambda5() {
        return lambda5;
    }

    public static ComposableLambda getLambda6() {
        return lambda6;
    }
}
