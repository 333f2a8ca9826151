package app.ui3;

import com.zalnovia.catalog.CatalogItem;
import com.zalnovia.data.ApiClient;
import com.zalnovia.data.ApiService;

/**
 * Fetches movie detail for the item's stream id; the call's result is the coroutine's value.
 */
public final class MovieDetailFetcher extends c2.i_2 implements k2.e_2 {
    public final CatalogItem item;

    public final String extraParam;

    public MovieDetailFetcher(CatalogItem catalogItem, String extraParam, a2.e_2 continuation) {
        super(2, continuation);
        this.item = catalogItem;
        this.extraParam = extraParam;
    }

    @Override
    public final a2.e_2 create(Object value, a2.e_2 continuation) {
        return new MovieDetailFetcher(this.item, this.extraParam, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MovieDetailFetcher) create((u2.y_2) scope, (a2.e_2) completion)).invokeSuspend(W1.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            b2.a_2 suspended = b2.a_2.COROUTINE_SUSPENDED;
            a.a_2.U(result);
            ApiService service = ApiClient.INSTANCE.getService();
            // A null item fails here, inside the try, and is rethrown unchanged.
            int streamId = this.item.getStreamId();
            String extraParam = this.extraParam;
            // A blank value is sent as absent
            return service.getMovieDetail(streamId, t2.k_2.j0(extraParam) ? null : extraParam).execute();
        } catch (Throwable throwable) {
            // sneakyThrow never returns; this throw only satisfies Java's rule that the method
            // must return or throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
