/*
 * Keeps one Compose lambda around SliderTrackLambda.INSTANCE, created at class load and returned
 * by getLambda, so every caller shares that instance.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1052445788, false, SliderTrackLambda.INSTANCE);

    public static ComposableLambda getLambda() {
        return lambda;
    }
}
