/*
 * Holds the full details of one service record as a single immutable value: vehicle class and
 * type, cargo and its cost, the driver's name and phone numbers, service status, dates, prices and
 * cancellation data, the car plate parts, the city and source address, plus destinations and
 * driver location. It defines no behavior of its own and only carries these fields.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.JsonArray

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property, so
 * two instances with the same fields compare equal. Prices, discount and dates are kept as strings
 * while ids and counts are Int, so any arithmetic or date handling must parse them first.
 * Destinations stays a raw Gson JsonArray whose elements callers must read themselves.
 */
data class HistoryDetailsData(
    val carClassId: Int,
    val carClassName: String,
    val carTypeId: Int,
    val carTypeName: String,
    val cargoId: Int,
    val cargoName: String,
    val cargoCheckoutId: Int,
    val cargoCheckoutName: String,
    val cargoCostId: Int,
    val cargoCostPackageValue: String,
    val cargoCostName: String,
    val customerComment: String,
    val driverId: Int,
    val driverFirstName: String,
    val driverLastName: String,
    val driverPhoneNumber: String,
    val driverMobile: String,
    val serviceId: Int,
    val serviceCount: Int,
    val serviceDescription: String,
    val serviceCarType: Int,
    val serviceStopTime: Int,
    val serviceDriverHelp: Int,
    val serviceSaveDate: String,
    val servicePaymentSide: Int,
    val serviceInputServiceType: Int,
    val serviceInputServiceTypeString: String,
    val serviceStatus: Int,
    val serviceFinishDate: String,
    val serviceVoipId: String,
    val serviceAcceptDate: String,
    val servicePrice: String,
    val serviceCancelDate: String,
    val serviceCountDescription: String,
    val serviceReturnBack: Int,
    val serviceDiscount: String,
    val servicePackageValue: Int,
    val serviceDiscountCode: String,
    val serviceCancelPersonTypeString: String,
    val serviceCancelPersonName: String,
    val serviceIdCancelPerson: Int,
    val serviceFinalPrice: String,
    val serviceTypeName: String,
    val reasonCancelServiceDescription: String,
    val sourceAddress: String,
    val cityId: Int,
    val cityName: String,
    val carPlatePart1: String,
    val carPlateAlfabet: String,
    val carPlatePart3: String,
    val carPlateState: String,
    val carColor: String,
    val guarantee: String,
    val carKindName: String,
    val countServiceCustomer: Int,
    val serviceStatusString: String,
    val statusColor: String,
    val cargoWeightName: String,
    val destinations: JsonArray,
    val driverLocation: DriverLocation
)
