/*
 * Holds one service-registration request: phone numbers, the customer, the source location, a JSON
 * array of destinations, and vehicle, cargo, payment and pricing choices. Many flags and options
 * have constructor defaults, so a caller passes mainly the location, vehicle, cargo and load
 * values.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.JsonArray
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.customerId
import ir.cybevik.wholesaler.app.SharedPreference.customerName

/**
 * Defaults are evaluated per construction, so each new instance built without customerName or
 * customerId reads them from shared preferences at that moment, with a null name becoming an empty
 * string; copy() keeps the instance's existing values instead of reading the preferences again.
 */
data class RegisterServiceBody (

    var phoneNumber: String,

    var mobile: String,

    var customerName: String = MyApplication.sharedPreference.customerName ?: "",

    var customerId: Int = MyApplication.sharedPreference.customerId,

    var sourceStation: Int = 0,

    var sourceAddressId: Int,

    var sourceAddress: String,

    var sourceLat: Double,

    var sourceLong: Double,

    var destinations: JsonArray,

    var reservDate: String = "0000.00.00",

    var voipId: Int = 0,

    var isCreditCustomer: Int = 0,

    var stationDeterminant: Int = 1,

    var editNameFlag: Int = 0,

    var editOriginFlag: Int = 0,

    var count: Int = 1,

    var carTypeId: Int,

    var carTypeName: String = "",

    var stopTime: Int = 0,

    var driverHelp: Int,

    var weight: Int,

    var costId: Int,

    var paymentSide: Int,

    var description: String = "",

    var cargoId: Int,

    var cargoName: String = "",

    var fixedMessage: String,

    var returnBack: Int = 0,

    var checkoutId: Int = 0,

    var carClass: Int,

    var carTypeDefault: Int = 0,

    var cityId: Int,

    var pricingTaxi: Int = 0,

    var pricingDelivery: Int = 0,

    var pricingDriver: Int = 0,

    var discountCode: String = "",

    var serviceTypeName: String = "عادی",

    var serviceTypeId: Int = 1,

    var isWholesale: Int,

    var tipDate: Int,

    var loadId: Int,

    var loadRefNo: String
)
