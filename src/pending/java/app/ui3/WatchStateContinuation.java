/*
 * Continuation for WatchStateEmitter.mapWatchStates. Each resumption saves the incoming result and
 * re-enters mapWatchStates with null as the first argument and itself as the continuation.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.zalnovia.data.local.WatchStateEntity;

import java.util.Collection;
import java.util.Iterator;

public final class WatchStateContinuation extends ContinuationImpl {
   /**
    * Only result and labelBits are written here; the iterator, collection, repository and
    * watchState fields are left for mapWatchStates.
    */
   public Object result;
   public int labelBits;
   public WatchStateEmitter owner;
   public Iterator iterator;
   public Collection pending;
   public ProfileHomeViewModel repository;
   public Collection items;
   public WatchStateEntity watchState;
   public final WatchStateEmitter source;

   public WatchStateContinuation(WatchStateEmitter source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this continuation as resumed so the state machine reuses it.
      this.labelBits |= Integer.MIN_VALUE;
      return this.source.mapWatchStates(null, this);
   }
}
