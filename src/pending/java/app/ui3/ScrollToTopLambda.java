package app.ui3;

import androidx.compose.foundation.lazy.grid.LazyGridState;

public final class ScrollToTopLambda extends c2.i_2 implements k2.e_2 {
   public final k2.c_2 onScrollTop;
   public final LazyGridState gridState;

   public ScrollToTopLambda(k2.c_2 onScrollTop, LazyGridState gridState, a2.e_2 completion) {
      super(2, completion);
      this.onScrollTop = onScrollTop;
      this.gridState = gridState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new ScrollToTopLambda(this.onScrollTop, this.gridState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScrollToTopLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      // Only index 0 counts as the top. A partly scrolled first item still reports true, because
      // the scroll offset is not checked.
      Boolean atTop = this.gridState.getFirstVisibleItemIndex() == 0;
      this.onScrollTop.invoke(atTop);
      return W1.r_2.a;
   }
}
