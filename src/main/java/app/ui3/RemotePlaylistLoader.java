/*
 * Downloads a text document from url inside a coroutine and parses it with
 * EspnStatsPanel.parseSummary. It returns a highlight chosen from the summary's videos only when
 * the summary reports the event as finished. It returns null when parsing yields nothing, when the
 * event is not finished, or when the URL, the download or the parsing throws any Exception. The
 * download blocks whichever thread the coroutine runs on.
 */
package app.ui3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.net.URL;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class RemotePlaylistLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    public RemotePlaylistLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.url = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RemotePlaylistLoader(url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemotePlaylistLoader) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            byte[] bytes = TextStreamsKt.readBytes(new URL(url));
            // The bytes are decoded as UTF-8 no matter what the server declares.
            EspnGameData summary = EspnStatsPanel.parseSummary(new String(bytes, Charsets.UTF_8));
            if (summary != null && summary.isFinished()) {
                return EspnStatsPanel.findHighlight(summary.getVideos());
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
