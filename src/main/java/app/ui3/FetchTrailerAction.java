/*
 * Coroutine body that looks up a movie's detail by its stream id and returns the trailer field as
 * a string, or null when none is available. The request runs blocking through execute(). The
 * language is sent only when it contains non-whitespace text.
 */
package app.ui3;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.VodDetailResponse;
import com.zalnovia.data.VodInfoDetailDto;

import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FetchTrailerAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CatalogItem $item;
    public final String $language;

    public FetchTrailerAction(CatalogItem catalogItem, String str, Continuation continuation) {
        super(2, continuation);
        this.$item = catalogItem;
        this.$language = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchTrailerAction(this.$item, this.$language, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchTrailerAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // A blank language, such as "" or "  ", is sent as null. A null body makes the
            // response and info null, which leads to a null result.
            VodDetailResponse vodDetailResponse = (VodDetailResponse) ApiClient.INSTANCE.getService().getMovieDetail(this.$item.getStreamId(), StringsKt.isBlank(this.$language) ? null : this.$language).execute().body();
            VodInfoDetailDto info = vodDetailResponse != null ? vodDetailResponse.getInfo() : null;
            String youtube_trailer = info != null ? info.getYoutube_trailer() : null;
            // Null, missing info and a blank trailer all collapse to null, so callers receive
            // either a non-blank value or null.
            if (youtube_trailer == null || StringsKt.isBlank(youtube_trailer)) {
                return null;
            }
            return youtube_trailer;
        } catch (Throwable throwable) {
            // Network and parse errors are not turned into null; they reach the caller unchanged.
            throw rethrow(throwable);
        }
    }

    // Lets checked exceptions from execute() propagate without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
