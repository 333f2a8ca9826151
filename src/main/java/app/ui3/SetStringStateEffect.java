/*
 * Copies one captured string into a Compose MutableState when the coroutine is launched. create
 * makes a new instance with the same value and state. invoke runs invokeSuspend once, and nothing
 * suspends.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetStringStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $value;
    public final MutableState $state;

    public SetStringStateEffect(String str, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
        this.$state = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SetStringStateEffect(this.$value, this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetStringStateEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The string is stored as given, including null or empty, and whatever was there before is
        // replaced.
        this.$state.setValue(this.$value);
        return Unit.INSTANCE;
    }
}
