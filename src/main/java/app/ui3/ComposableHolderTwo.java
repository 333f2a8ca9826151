/*
 * Wraps CancelButtonContent as a static Compose lambda that takes a RowScope, so it can be passed
 * as row content. The adapter forwards the scope, the composer and the changed flags unchanged,
 * and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ComposableHolderTwo {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(780395780, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> { CancelButtonContentKt.CancelButtonContent(scope, composer, changed); return Unit.INSTANCE; });
}
