/*
 * Holds the app-info payload: block and update flags, account identifiers, pricing values, city,
 * and option lists kept mostly as strings, with cancellation reasons left as a raw Gson JsonArray.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.JsonArray

/**
 * Four properties are var and can change after parsing, which also changes this data class's
 * equals and hashCode. Readers must unpack serviceCancelReason themselves.
 */
data class AppInfoData(

    val isBlock : Int ,

    var updateAvialable : Int , var forceUpdate : Int , var updateUrl : String

    , val name : String ,  val customerId : Int ,

    val neshanApiKey : String ,

    val pushId : String ,

    val userId : Int ,

    var changePassword : Int ,
    val pricingTaxi : Int,
    val pricingDelivery : Int,
    val pricingDriver : Int,
    val city : String,
    val voipLineNumber : String,
    val refreshHistoryInterval : Int,

    val customerUnitNumber : String ,
    val carType : String ,
    val carClass : String ,
    val cargo : String ,
    val cargoCost : String ,
    val cargoWeight : String ,
    val checkoutCargoCustomer : String ,
    val complaintTypeCustomer : String  , val serviceCancelReason : JsonArray  ,

    val customerPhoneNumber : String , val customerMobile : String ,  val serviceCancelationTime : Int

)
