/*
 * Checks mobile numbers of the form 0, then 9, then nine more digits, and can prepend a missing
 * leading zero.
 */
package ir.cybevik.wholesaler.helper

object NumberValidation {
    fun isValid(mobile: String?): Boolean {
        if (mobile.isNullOrEmpty() || mobile == "0") return false
        if (mobile.startsWith("0")) {
            val withoutLeadingZero = mobile.substring(1)
            // Example: "09123456789" becomes "9123456789" and matches, while "9123456789" with no
            // leading zero returns false.
            return Regex("9[0-9]{9}$").matches(withoutLeadingZero)
        }
        return false
    }
    fun addZeroFirst(mobile: String): String {
        return if (!mobile.startsWith("0")) "0$mobile" else mobile
    }
}
