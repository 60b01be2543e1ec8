/*
 * Declares the main backend's HTTP endpoints as a Retrofit service interface, with each relative
 * path resolved against the base URL of the Retrofit instance that implements it. Every method
 * returns an unexecuted Call, so nothing is sent until the caller runs execute or enqueue, and
 * each Call can run only once. Login, registration and both verification steps send the same
 * LoginRequestBody and get a LoginResponse back.
 */
package ir.cybevik.wholesaler.retrofitInterface

import ir.cybevik.wholesaler.model.AppInfoRequestBody
import ir.cybevik.wholesaler.model.AppInfoResponse
import ir.cybevik.wholesaler.model.AreaResponse
import ir.cybevik.wholesaler.model.BaseResponse
import ir.cybevik.wholesaler.model.CancelRequestBody
import ir.cybevik.wholesaler.model.ComplaintRequestBody
import ir.cybevik.wholesaler.model.GetCustomerResponse
import ir.cybevik.wholesaler.model.HistoryDetailsResponse
import ir.cybevik.wholesaler.model.HistoryRequestBody
import ir.cybevik.wholesaler.model.HistoryResponse
import ir.cybevik.wholesaler.model.LoginRequestBody
import ir.cybevik.wholesaler.model.LoginResponse
import ir.cybevik.wholesaler.model.RegisterServiceBody
import ir.cybevik.wholesaler.model.RegisterServiceResponse
import ir.cybevik.wholesaler.model.SetAreaRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BaseInterface {
    @POST("login")
    fun login(
        @Body loginRequestBody: LoginRequestBody
    ): Call<LoginResponse>

    @POST("register")
    fun register(
        @Body loginRequestBody: LoginRequestBody
    ): Call<LoginResponse>

    @POST("verification/code")
    fun loginWithVerificationCode(
        @Body loginRequestBody: LoginRequestBody
    ): Call<LoginResponse>


    @POST("verification/check")
    fun checkVerificationCode(
        @Body loginRequestBody: LoginRequestBody
    ): Call<LoginResponse>

    /**
     * This shares the "service" path with getService below, and only the HTTP method separates
     * creating a service request from fetching one.
     */
    @POST("service")
    fun registerService(
        @Body registerServiceBody: RegisterServiceBody
    ): Call<RegisterServiceResponse>

    @GET("service")
    fun getService(): Call<GetCustomerResponse>


    @POST("service/cancel")
    fun cancelRequest(
        @Body body: CancelRequestBody
    ): Call<BaseResponse>

    @POST("service/area")
    fun setArea(@Body areaRequest: SetAreaRequest): Call<AreaResponse>

    @POST("service/complaint")
    fun submitComplaint(@Body body: ComplaintRequestBody): Call<BaseResponse>

    @POST("appInfo")
    fun appInfo(
        @Body appInfoRequestBody: AppInfoRequestBody
    ): Call<AppInfoResponse>

    /**
     * History is read with POST, so HistoryRequestBody travels as the request body rather than as
     * query parameters.
     */
    @POST("service/report")
    fun getHistory(
        @Body historyBody: HistoryRequestBody
    ): Call<HistoryResponse>

    /**
     * Both ids are placed into the path in order, for example serviceId 12 and driverId 5 request
     * service/details/12/5.
     */
    @GET("service/details/{serviceId}/{driverId}")
    fun getHistoryDetails(
        @Path("serviceId") serviceId: Int,
        @Path("driverId") driverId: Int
    ): Call<HistoryDetailsResponse>
}
