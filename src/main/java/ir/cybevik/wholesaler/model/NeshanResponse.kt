package ir.cybevik.wholesaler.model

/**
 * count defaults to zero and is never derived from the size of items.
 */
data class NeshanResponse(

    var count: Int = 0,

    val items: List<Items>
)

// Latitude (y) is passed before longitude (x).
fun Items.toAddress(): Address = Address(
    address ?: "",
    0,
    neighbourhood ?: "",
    false,
    0,
    location.y,
    location.x
)
