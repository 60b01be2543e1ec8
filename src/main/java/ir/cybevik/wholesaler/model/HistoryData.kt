/*
 * Holds one history entry with status, price and contact fields; details, route, driver and the
 * isFill and index fields are mutable defaults that can be filled in after construction.
 */
package ir.cybevik.wholesaler.model

data class HistoryData(
    val id: Int,
    val driverId: Int,
    val status: Int,
    val saveDate: String,
    val price: String,
    val mobile: String,
    val statusColor: String,
    val statusStr: String,
    val carClassName: String,
    val address: String,
    var detailsData: HistoryDetailsData? = null,
    var origin: String = " ",
    var destination: String = " ",
    var driverName: String = " ",
    var driverCode : Int = 0,
    var driverPlaque : String = "0",

    var isFill :Boolean = false,
    var index :Int = 0
)
