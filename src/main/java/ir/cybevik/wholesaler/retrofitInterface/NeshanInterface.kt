package ir.cybevik.wholesaler.retrofitInterface

import ir.cybevik.wholesaler.model.NeshanResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The Neshan map API, bound to EndPoint.NESHAN_URL. The key travels in the Api-Key header.
 */
interface NeshanInterface {

    /**
     * Places matching term, nearest to the point lat, lng first.
     */
    @GET("search")
    fun search(
        @Header("Api-Key") apiKey: String,
        @Query("term") term: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Call<NeshanResponse>
}
