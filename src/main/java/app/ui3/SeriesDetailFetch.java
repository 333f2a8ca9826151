/*
 * Coroutine body that requests a series' detail from the API service by the item's stream id,
 * sending the token only when it has non-blank text, and returns the result of execute() as the
 * coroutine's value. invoke passes that value straight back, and exceptions from the call leave
 * through sneakyThrow unchanged.
 */
package app.ui3;

import kotlin.text.StringsKt;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ApiService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeriesDetailFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CatalogItem $item;
    public final String $token;

    public SeriesDetailFetch(CatalogItem catalogItem, String str, Continuation continuation) {
        super(2, continuation);
        this.$item = catalogItem;
        this.$token = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeriesDetailFetch) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            ApiService service = ApiClient.INSTANCE.getService();
            int streamId = this.$item.getStreamId();
            String token = this.$token;
            // A blank token such as "" or "  " is replaced with null, while "abc" is sent
            // unchanged.
            return service.getSeriesDetail(streamId, StringsKt.isBlank(token) ? null : token).execute();
        } catch (Throwable th) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the call unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeriesDetailFetch(this.$item, this.$token, continuation);
    }
}
