/*
 * Record of a titled location; address alone can be reassigned after construction.
 */
package ir.cybevik.wholesaler.model

data class Items(
    val title: String,
    var address: String? = null,
    val neighbourhood: String? = null,
    val region: String,
    val type: String,
    val category: String,
    val location: Location
)
