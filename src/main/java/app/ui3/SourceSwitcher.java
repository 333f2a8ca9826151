/*
 * Calls reloadProfile on the stored ProfileHomeViewModel with the stored url, the enabled flag and
 * a fixed true third argument, inside a coroutine that completes once that call returns. create
 * copies the three values into a fresh instance for each launch, so each run reloads with the
 * values captured when the block was built.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class SourceSwitcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileHomeViewModel owner;
    public final String url;
    public final boolean enabled;

    public SourceSwitcher(ProfileHomeViewModel viewModel, String str, boolean z4, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
        this.url = str;
        this.enabled = z4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SourceSwitcher(owner, url, enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SourceSwitcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in on resume is rethrown before the reload, so the view model is not
        // touched in that case.
        ResultKt.throwOnFailure(result);
        owner.reloadProfile(url, enabled, true);
        return Unit.INSTANCE;
    }
}
