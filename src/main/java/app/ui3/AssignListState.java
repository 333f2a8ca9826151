/*
 * Coroutine body that, once run, writes a captured ArrayList into a Compose MutableState. create
 * passes the same list and state to a new instance bound to a continuation, and invoke runs that
 * instance's body once and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Publishes an updated list to the avatar resources state.
 */
public final class AssignListState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList $updated;
    public final MutableState $userAvatarResources$delegate;

    public AssignListState(ArrayList list, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$updated = list;
        this.$userAvatarResources$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AssignListState(this.$updated, this.$userAvatarResources$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AssignListState assignListState = (AssignListState) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        assignListState.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failed Result, so a failure never reaches
        // the state write.
        ResultKt.throwOnFailure(obj);
        ArrayList updated = this.$updated;
        // The list reference itself is stored, so later changes to that ArrayList's contents make
        // no new setValue call for state observers to see.
        this.$userAvatarResources$delegate.setValue(updated);
        return Unit.INSTANCE;
    }
}
