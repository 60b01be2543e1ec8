/*
 * Base URLs for the Retrofit clients built in MyApplication; BASE_URL, NESHAN_URL and HAWKEYE_URL
 * end in a slash, which Retrofit requires of a base URL.
 */
package ir.cybevik.wholesaler.app

class EndPoint {

    companion object {
        const val BASE_URL = "https://api.cargo-app.example/api/customer/panel/v3/"

        const val REFRESH_TOKEN = "https://delivery-rules.example/rules/operator"

        const val RULE_URL = "https://delivery-rules.example/rules/operator"
        const val RULE = "https://delivery-rules.example/rules/operator"

        const val NESHAN_URL = "https://api.neshan.org/v1/"
        const val HAWKEYE_URL = "https://hawkeye.cargo-app.example/api/user/v1/"
    }

}
