package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableHolderTwo {
    /**
     * Single shared instance; keep the key stable so Compose matches it.
     */
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(780395780, false, CancelButtonContent.INSTANCE);
}
