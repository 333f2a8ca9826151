/*
 * Continuation used by ProfileHomeViewModel.Companion.loadHome. On resumption it stores the
 * incoming result and calls loadHome again with itself, passing null and false for the other
 * arguments.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

public final class SeriesRepositoryContinuation extends ContinuationImpl {
   /**
    * This class writes only result and labelBits; repository and key are left for loadHome to use.
    */
   public ProfileHomeViewModel repository;
   public Serializable key;
   public Object result;
   public int labelBits;
   public final ProfileHomeViewModel source;

   public SeriesRepositoryContinuation(ProfileHomeViewModel source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this continuation as resumed so the state machine reuses it.
      this.labelBits |= Integer.MIN_VALUE;
      return ProfileHomeViewModel.Companion.loadHome(this.source, null, false, this);
   }
}
