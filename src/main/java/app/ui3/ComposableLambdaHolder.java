/*
 * Holds two Compose lambda singletons. Each is wrapped once with a fixed key and tracking turned
 * off, so callers reuse the same instance on every recomposition.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ComposableLambdaHolder {
    /**
     * Adapts the label function to Function2 and returns Unit, as Compose expects.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1980449627, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> { RokuCastButtonLabelKt.RokuCastButtonLabel(composer, changed); return Unit.INSTANCE; });

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(2125205374, false, CancelButtonIconLambda.Companion.getInstance());
}
