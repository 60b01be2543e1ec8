/*
 * A separate Retrofit service with one endpoint, which posts a RefreshTokenRequestBody to the
 * token path and returns an unexecuted Call of RefreshTokenResponse.
 */
package ir.cybevik.wholesaler.retrofitInterface

import ir.cybevik.wholesaler.model.RefreshTokenRequestBody
import ir.cybevik.wholesaler.model.RefreshTokenResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface HawkeyeInterface {

    @POST("token")
    fun refreshToken(
        @Body refreshTokenRequestBody: RefreshTokenRequestBody
    ): Call<RefreshTokenResponse>
}
