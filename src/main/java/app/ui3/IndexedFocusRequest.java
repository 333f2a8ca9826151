/*
 * Suspend lambda that picks one FocusRequester from a list by a fixed index and asks it for focus,
 * finishing with Unit. invoke creates a fresh instance through create and runs invokeSuspend on it
 * straight away.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

// Requests focus on the requester at the given index, ignoring any failure.
public final class IndexedFocusRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Read only when invokeSuspend runs, so the requester used is whatever sits at index at that
     * moment, not at construction.
     */
    public final List requesters;

    public final int index;

    public IndexedFocusRequest(List requesters, int index, Continuation continuation) {
        super(2, continuation);
        this.requesters = requesters;
        this.index = index;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy reuses the same list reference and index and keeps the scope value.
        IndexedFocusRequest indexedFocusRequest = new IndexedFocusRequest(this.requesters, this.index, continuation);
        indexedFocusRequest.scope = value;
        return indexedFocusRequest;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IndexedFocusRequest) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before the list is touched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // An index outside the list or an unattached requester throws inside the try, so both are
        // caught and passed to ResultKt.createFailure.
        try {
            ((FocusRequester) this.requesters.get(this.index)).requestFocus();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // Completes with Unit in every non-throwing path, including after a bad index such as 5 on
        // a three-element list.
        return Unit.INSTANCE;
    }
}
