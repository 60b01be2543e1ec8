/*
 * Pairs an address with cityId, read from sharedPreference at construction unless passed.
 */
package ir.cybevik.wholesaler.model

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId

data class SetAreaRequest (
    val cityId: Int = MyApplication.sharedPreference.cityId,
    val address: String
)
