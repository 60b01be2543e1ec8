package ir.cybevik.wholesaler.helper

import java.text.DecimalFormat

class StringHelper {

    companion object {
    /**
     * Commas in the input are dropped before parsing, so "1,2345" is read as 12345. At most three
     * fraction digits are kept.
     */
    fun formatPrice(price: String): String {
        return try {
            // Remove any commas and parse the string to a double
            val numericValue = price.replace(",", "").toDouble()
            // Format the number with commas as thousand separators
            DecimalFormat("#,###.###").format(numericValue)
        } catch (e: NumberFormatException) {
            // Return the original string if it's not a valid number
            price
        }
    }

    fun convertToPersianDigits(input: String): String {
        if (input.isEmpty()) return ""
        // The literal text "null" is returned unchanged.
        if (input == "null") return input
        val persianDigits =
            mapOf('0' to '۰', '1' to '۱', '2' to '۲', '3' to '۳', '4' to '۴', '5' to '۵', '6' to '۶', '7' to '۷', '8' to '۸', '9' to '۹')
        return input.map { persianDigits[it] ?: it }.joinToString("")
    }

    /**
     * Other characters pass through unchanged. Unlike the Persian conversion, "null" gets no
     * special case.
     */
    fun convertToEnglishDigits(input: String): String {
        if (input.isEmpty()) return ""
        val persianDigits =
            mapOf('۰' to '0', '۱' to '1', '۲' to '2', '۳' to '3', '۴' to '4', '۵' to '5', '۶' to '6', '۷' to '7', '۸' to '8', '۹' to '9')
        return input.map { persianDigits[it] ?: it }.joinToString("")
    }
    }
}
