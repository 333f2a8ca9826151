/*
 * Holds one shared ComposableLambda, built once at class load around SliderTrackLambda2's instance
 * and returned by getInstance.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaCache {
    public static final ComposableLambda INSTANCE = ComposableLambdaKt.composableLambdaInstance(1919366535, false, SliderTrackLambda2.Companion.getInstance());

    public static ComposableLambda getInstance() {
        return INSTANCE;
    }
}
