package app.ui3;

import androidx.compose.runtime.MutableIntState;

import app.ui2.KvStore;

public final class RestoreSeriesIndexLambda extends c2.i_2 implements k2.e_2 {
   public final MutableIntState seriesIndexState;

   public RestoreSeriesIndexLambda(MutableIntState seriesIndexState, a2.e_2 completion) {
      super(2, completion);
      this.seriesIndexState = seriesIndexState;
   }

   @Override
   public final a2.e_2 create(Object value, a2.e_2 completion) {
      return new RestoreSeriesIndexLambda(this.seriesIndexState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RestoreSeriesIndexLambda)this.create((u2.y_2)scope, (a2.e_2)completion)).invokeSuspend(W1.r_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
      a.a_2.U(result);
      // -1 means there is nothing to restore, and any value from 0 up replaces the series index.
      // The preference is only read here, never cleared, so it applies again on every run.
      int restoreSerie = KvStore.getInt("pending_restore_series", -1);
      if (restoreSerie >= 0) {
         int defaultTab = HomeScreenMobileKt.DEFAULT_TAB;
         this.seriesIndexState.setIntValue(restoreSerie);
      }

      return W1.r_2.a;
   }
}
