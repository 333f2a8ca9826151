/*
 * Holds one ComposableLambda, built once at class load, whose body is a lazy-grid item that
 * renders NoEventsMessage. It passes the grid item scope, the composer and the change flags
 * straight through.
 */
package app.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ComposeLambdaCacheC {
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1732115176, false, (Function3<LazyGridItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { NoEventsMessageKt.NoEventsMessage(scope, composer, changed); return Unit.INSTANCE; });
}
