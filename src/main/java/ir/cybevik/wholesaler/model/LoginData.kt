/*
 * Immutable login result: a customer-exists flag plus three token strings.
 */
package ir.cybevik.wholesaler.model

data class LoginData(

    val customerExist:Boolean,

    val access_token: String,

    val refresh_token: String,

    val id_token: String

)
