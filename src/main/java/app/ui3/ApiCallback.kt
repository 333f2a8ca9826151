package app.ui3

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both callbacks discard the result, so the call's outcome changes nothing here.
 */
class ApiCallback(private val id: Int) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {}
    override fun onFailure(call: Call<Any>, t: Throwable) {}
}
