/*
 * Request body of four integer fields plus the customer's mobile number as a string.
 */
package ir.cybevik.wholesaler.model

data class ComplaintRequestBody(
    val serviceId: Int,
    val typeId:Int,
    val driverCode:Int,
    val customerId:Int,
    val customerMobile:String
)
