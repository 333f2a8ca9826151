/*
 * Moves focus inside a coroutine according to how many seasons a series has. More than one season
 * focuses firstRequester; otherwise secondRequester gets focus. create stores the launching scope
 * in scope on the new copy, and invokeSuspend reads it back. Any Throwable from the season lookup
 * or from the focus request is caught, and the coroutine still completes with Unit.
 */
package app.ui3;

import androidx.compose.ui.focus.FocusRequester;
import com.zalnovia.xtream.XtreamSeriesInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class SeasonFocusRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final XtreamSeriesInfo info;
    public final FocusRequester firstRequester;
    public final FocusRequester secondRequester;
    public Object scope;

    public SeasonFocusRequest(XtreamSeriesInfo xtreamSeriesInfo, FocusRequester focusRequester, FocusRequester focusRequester2, Continuation continuation) {
        super(2, continuation);
        this.info = xtreamSeriesInfo;
        this.firstRequester = focusRequester;
        this.secondRequester = focusRequester2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeasonFocusRequest SeasonFocusRequest = new SeasonFocusRequest(info, firstRequester, secondRequester, continuation);
        // Required before invokeSuspend runs, since that method casts scope to CoroutineScope.
        SeasonFocusRequest.scope = obj;
        return SeasonFocusRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeasonFocusRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // For example, 2 seasons focuses firstRequester, while 1 or 0 seasons focuses
            // secondRequester. A null list from getSeasons would throw here and be caught below.
            if (info.getSeasons().size() > 1) {
                firstRequester.requestFocus();
            } else {
                secondRequester.requestFocus();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
