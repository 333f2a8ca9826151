/*
 * Continuation that lets WatchStateCollector.collectWatchStates resume after a suspension. Its
 * fields keep the values that method works with (the collector, database, entity collections, an
 * iterator and the current entity) between steps. On resumption invokeSuspend stores the result
 * and calls back into the owner with this object.
 */
package app.ui3;

import com.zalnovia.data.local.IptvDatabase;
import com.zalnovia.data.local.WatchStateEntity;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadWatchStateContinuation extends ContinuationImpl {
    public WatchStateCollector repository;
    public IptvDatabase database;
    public Collection entities;
    public Iterator entityIterator;
    public WatchStateEntity watchState;
    public Collection pendingEntities;
    public Object result;
    public int continuationLabel;
    public final WatchStateCollector owner;

    public LoadWatchStateContinuation(WatchStateCollector watchStateCollector, Continuation continuation) {
        super(continuation);
        this.owner = watchStateCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set in continuationLabel before re-entering collectWatchStates, which is
        // called with null as its first argument and this object as the continuation.
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.owner.collectWatchStates(null, this);
    }
}
