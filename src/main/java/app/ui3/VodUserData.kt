package app.ui3

import com.zalnovia.catalog.CatalogItem
import com.zalnovia.data.ApiClient
import com.zalnovia.data.VodDetailResponse
import retrofit2.Response

/** `GET movies/{id}/detail?profileId=`; a blank profile id drops the query. Blocking: call it on IO. */
class VodDetailRequest(private val item: CatalogItem, private val profileId: String) {
    operator fun invoke(): Response<VodDetailResponse> =
        ApiClient.service.getMovieDetail(item.streamId, profileId.ifBlank { null }).execute()
}
