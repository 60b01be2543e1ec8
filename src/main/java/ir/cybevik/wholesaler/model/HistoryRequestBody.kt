/*
 * Carries history filter values, each with a placeholder default.
 */
package ir.cybevik.wholesaler.model

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.customerId

/**
 * The customerId default is read from MyApplication.sharedPreference each time an instance is
 * built without one.
 */
data class HistoryRequestBody(
    var driverName: String = "0",
    var address: String =" ",
    var driverCode : Int = 0,
    var fewDays: Int = 0,
    var customerId: Int = MyApplication.sharedPreference.customerId
)
