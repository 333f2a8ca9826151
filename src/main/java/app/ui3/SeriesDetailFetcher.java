/*
 * Suspend lambda that loads the series detail for one catalog item. It gets the ApiService from
 * ApiClient and calls getSeriesDetail with the item's stream id and an optional extra parameter.
 * It returns the result of execute() from inside invokeSuspend without suspending. Every Throwable
 * raised on the way propagates unchanged.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ApiService;

public final class SeriesDetailFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CatalogItem item;

    /**
     * Passed as getSeriesDetail's second argument. Blank text, for example "  ", is replaced by
     * null, while other text goes through unchanged. A null here fails at the isBlank call.
     */
    public final String extraParam;

    public SeriesDetailFetcher(CatalogItem catalogItem, String extraParam, Continuation continuation) {
        super(2, continuation);
        this.item = catalogItem;
        this.extraParam = extraParam;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance with the same item and parameter, and the scope value is
        // not kept.
        return new SeriesDetailFetcher(this.item, this.extraParam, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeriesDetailFetcher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            ApiService service = ApiClient.INSTANCE.getService();
            int streamId = this.item.getStreamId();
            String extraParam = this.extraParam;
            // A blank value is sent as absent
            return service.getSeriesDetail(streamId, StringsKt.isBlank(extraParam) ? null : extraParam).execute();
        } catch (Throwable throwable) {
            // The caught throwable is rethrown as is, so callers see the original exception type,
            // not a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails. The declared RuntimeException return
        // exists only so the caller can write throw.
        throw (T) thrown;
    }
}
