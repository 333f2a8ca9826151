package app.ui3;

import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.Function2;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;

/**
 * Reloads the owner's profile from url with the captured flag, once per launch.
 */
public final class SourceSwitcher extends SuspendLambda implements Function2 {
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
        return ((SourceSwitcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // The third argument is always true on this path; url and enabled are the values captured
        // when the lambda was built, not current ones.
        owner.reloadProfile(url, enabled, true);
        return UnitValue.INSTANCE;
    }
}
