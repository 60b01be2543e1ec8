/*
 * Pairs a success flag and message with a non-nullable LoginData payload.
 */
package ir.cybevik.wholesaler.model

data class LoginResponse(

    val success:Boolean,

    val message:String,

    val data:LoginData

)
