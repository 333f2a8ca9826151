/*
 * Checks whether a lazy grid shows its first item at the top and reports the answer to the
 * onScrollTop callback, in one step without suspending.
 */
package app.ui3;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.foundation.lazy.grid.LazyGridState;

public final class ScrollToTopLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 onScrollTop;
   public final LazyGridState gridState;

   public ScrollToTopLambda(Function1 onScrollTop, LazyGridState gridState, Continuation completion) {
      super(2, completion);
      this.onScrollTop = onScrollTop;
      this.gridState = gridState;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ScrollToTopLambda(this.onScrollTop, this.gridState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScrollToTopLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Only the index of the first visible item is compared, not its scroll offset. A grid
      // scrolled partway into item 0 still gives true, and index 5 gives false.
      Boolean atTop = this.gridState.getFirstVisibleItemIndex() == 0;
      // The callback runs on every pass, with either true or false, and its return value is
      // dropped.
      this.onScrollTop.invoke(atTop);
      return Unit.INSTANCE;
   }
}
