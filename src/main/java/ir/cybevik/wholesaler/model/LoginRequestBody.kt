/*
 * Mutable login request; all fields default empty except scope, set to customerPanel.
 */
package ir.cybevik.wholesaler.model

data class LoginRequestBody(

    var username:String="",

    var password:String="",

    var mobile:String="",

    var name:String="",

    var domain:String="",

    var code:String="",

    var scope:String="customerPanel"

)
