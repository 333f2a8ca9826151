/*
 * Restores the selected section from a value stored under the key "pending_restore_movie" in
 * KvStore when the coroutine is launched. invoke builds a fresh copy through create and runs
 * invokeSuspend once, with no suspension.
 */
package app.ui3;

import androidx.compose.runtime.MutableIntState;

import app.ui2.KvStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RestorePendingMovieEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $selectedSection$delegate;

    public RestorePendingMovieEffect(MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.$selectedSection$delegate = mutableIntState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestorePendingMovieEffect(this.$selectedSection$delegate, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RestorePendingMovieEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // -1 is the default when the key is absent, so a missing entry never changes the section.
        int i = KvStore.INSTANCE.getInt("pending_restore_movie", -1);
        // Any stored value of zero or more is applied; for example, 2 selects section 2, while -1
        // or -5 leaves the current section. This effect does not remove the key after reading it.
        if (i >= 0) {
            this.$selectedSection$delegate.setIntValue(i);
        }
        return Unit.INSTANCE;
    }
}
