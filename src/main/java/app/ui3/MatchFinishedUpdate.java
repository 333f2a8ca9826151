/*
 * Marks one sports match as finished by adding its stream id to a Compose state that holds a set
 * of ids, then logs the title. invoke builds a copy through create and runs invokeSuspend once,
 * with no suspension.
 */
package app.ui3;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import com.zalnovia.data.DeportesPartidoDto;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MatchFinishedUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeportesPartidoDto $dto;
    public final MutableState $finishedIdsState;

    public MatchFinishedUpdate(DeportesPartidoDto deportesPartidoDto, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$dto = deportesPartidoDto;
        this.$finishedIdsState = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new MatchFinishedUpdate(this.$dto, this.$finishedIdsState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MatchFinishedUpdate) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MutableState finishedIdsState = this.$finishedIdsState;
        // The state is expected to hold a Set; any other value type fails this cast with
        // ClassCastException.
        Set finishedIds = (Set) finishedIdsState.getValue();
        DeportesPartidoDto dto = this.$dto;
        // SetsKt.plus returns a new set instead of changing the old one, and the new set is
        // assigned to the state. Adding an id already present gives an equal set: with ids {3, 7},
        // stream id 7 leaves {3, 7}, while 9 gives {3, 7, 9}.
        finishedIdsState.setValue(kotlin.collections.SetsKt.plus(finishedIds, Integer.valueOf(dto.getStreamId())));
        // The coroutine's result is the Integer returned by Log.d rather than Unit.
        return Integer.valueOf(Log.d("DeportesScreenTV", "ESPN confirma finalizado: " + dto.getTitle()));
    }
}
