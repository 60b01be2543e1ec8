package ir.cybevik.wholesaler.model

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference

/**
 * The default cityId is read from stored preferences on each construction.
 */
data class SetAreaRequest (
    val cityId: Int = SharedPreference.getCityId(MyApplication.sharedPreference),
    val address: String
)
