package app.ui3;

import androidx.compose.runtime.MutableState;

public final class ClearQueryLambda extends c2.i_2 implements k2.e_2 {
   public final boolean clear;
   public final MutableState queryState;

   public ClearQueryLambda(boolean clear, MutableState queryState, a2.e_2 completion) {
      super(2, completion);
      this.clear = clear;
      this.queryState = queryState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new ClearQueryLambda(this.clear, this.queryState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ClearQueryLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      // When clear is false, this run changes nothing and the query keeps its text. When it is
      // true, the query is set to an empty string.
      if (this.clear) {
         int stateSlot = SearchScreenKt.stateSlot;
         this.queryState.setValue("");
      }

      return W1.r_2.a;
   }
}
