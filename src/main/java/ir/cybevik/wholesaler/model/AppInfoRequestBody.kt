/*
 * Request body that sends only the client's version code.
 */
package ir.cybevik.wholesaler.model

data class AppInfoRequestBody(
    val versionCode : Int
)
