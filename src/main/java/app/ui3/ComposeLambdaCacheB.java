/*
 * Holds one ComposableLambda, built once at class load around NoEventsItemLambda.INSTANCE, which
 * is reused rather than rebuilt.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaCacheB {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(498736711, false, NoEventsItemLambda.INSTANCE);
}
