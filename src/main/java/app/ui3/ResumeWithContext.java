package app.ui3;

import android.content.Context;

import app.ui2.KvStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resuming calls YoScreenParts.checkSyncStatus with null for both arguments and this object, which
 * carries the result and label.
 */
public final class ResumeWithContext extends ContinuationImpl {
    public Context L$0;
    public KvStore L$1;
    public String L$2;
    public Object result;
    public int label;

    public ResumeWithContext(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        return YoScreenParts.INSTANCE.checkSyncStatus(null, null, this);
    }
}
