/*
 * Restores a saved series index into Compose state. It reads the int under the
 * pending_restore_series key from KvStore and, if that int is not negative, writes it into
 * seriesIndexState. It runs in one step and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableIntState;

import app.ui2.KvStore;

public final class RestoreSeriesIndexLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final MutableIntState seriesIndexState;

   public RestoreSeriesIndexLambda(MutableIntState seriesIndexState, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.seriesIndexState = seriesIndexState;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new RestoreSeriesIndexLambda(this.seriesIndexState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RestoreSeriesIndexLambda)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // -1 is the default passed to getInt, so a result of -1, or any other negative number,
      // leaves the state unchanged.
      int restoreSerie = KvStore.INSTANCE.getInt("pending_restore_series", -1);
      if (restoreSerie >= 0) {
         int defaultTab = HomeScreenMobileKtKt.DEFAULT_TAB;
         // Zero counts as a valid index: a stored 0 sets the state to 0, and a stored 3 sets it to
         // 3.
         this.seriesIndexState.setIntValue(restoreSerie);
      }

      return kotlin.Unit.INSTANCE;
   }
}
