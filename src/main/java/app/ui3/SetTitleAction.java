/*
 * Coroutine body that writes the captured title string into a Compose MutableState, so any
 * composable reading that state recomposes with the new title. invoke copies the lambda through
 * create and runs the body once. It never suspends and returns Unit.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class SetTitleAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $title;
    public final MutableState $titleState;

    public SetTitleAction(String str, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$title = str;
        this.$titleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetTitleAction(this.$title, this.$titleState, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SetTitleAction create = (SetTitleAction) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resumption with a failure rethrows here, and the title is not written.
        ResultKt.throwOnFailure(obj);
        this.$titleState.setValue(this.$title);
        return Unit.INSTANCE;
    }
}
