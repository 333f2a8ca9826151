package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Two composable lambdas created once at class load, so every composition reuses the same
 * instances.
 */
public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1980449627, false, RokuCastButtonLabel.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(2125205374, false, CancelButtonIconLambda.INSTANCE);
}
