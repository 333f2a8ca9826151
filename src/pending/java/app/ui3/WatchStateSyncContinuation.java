/*
 * Continuation object for WatchStateSyncer.collectWatchStates. It keeps the owning syncer,
 * collections, an iterator, a database, an entity, the resumed result and a label across
 * suspensions.
 */
package app.ui3;

import com.zalnovia.data.local.IptvDatabase;
import com.zalnovia.data.local.WatchStateEntity;

import java.util.Collection;
import java.util.Iterator;

// Continuation state of WatchStateSyncer.collectWatchStates.
public final class WatchStateSyncContinuation extends c2.c_2 {
    public Collection collection;

    public IptvDatabase database;
    public WatchStateEntity entity;
    public Iterator iterator;
    public int label;

    public final WatchStateSyncer owner;
    public WatchStateSyncer syncer;
    public Collection items;
    public Object result;

    public WatchStateSyncContinuation(WatchStateSyncer watchStateSyncer, a2.e_2 continuation) {
        super(continuation);
        // owner is fixed at construction and is the syncer whose collectWatchStates is re-entered
        // on resume.
        this.owner = watchStateSyncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The top bit set on label just before this call lets collectWatchStates tell a resumption
        // from a first call.
        return this.owner.collectWatchStates(null, this);
    }
}
