package app.ui3;

import java.net.URL;
import app.continuation.SuspendLambda;
import app.coroutine.start.CoroutineSingletons;
import app.coroutines.Continuation;
import app.functions.Function2;
import app.io.UrlReader;
import app.lang.UnitValue;
import app.result.ResultUtils;
import app.scope.CoroutineScope;
import app.text.CharsetConstants;

public final class RemotePlaylistLoader extends SuspendLambda implements Function2 {
    public final String url;

    public RemotePlaylistLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemotePlaylistLoader(url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemotePlaylistLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        try {
            // Blocking read on the caller's thread; the body is decoded as UTF-8.
            byte[] bytes = UrlReader.readBytes(new URL(url));
            EspnGameData summary = EspnStatsPanel.parseSummary(new String(bytes, CharsetConstants.UTF8));
            // A highlight is looked up only for a finished summary; a missing or unfinished one
            // yields null.
            if (summary != null && summary.isFinished) {
                return EspnStatsPanel.findHighlight(summary.videos);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
