/*
 * Plain checks of the helpers: Iranian mobile validation and leading-zero repair, price grouping,
 * digit conversion between Latin and Persian, and AppVersionHelper falling back to an empty name
 * and code 0 when the package cannot be read.
 */
package ir.cybevik.wholesaler

import android.content.ContextWrapper
import ir.cybevik.wholesaler.helper.AppVersionHelper
import ir.cybevik.wholesaler.helper.NumberValidation
import ir.cybevik.wholesaler.helper.StringHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 15: the helpers offered to callers. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @After
    fun tearDown() = forgetAppState()

    @Test
    fun onlyAnIranianMobileOfZeroNineAndNineMoreDigitsIsValid() {
        assertTrue(NumberValidation.isValid("09123456789"))
        // The rejects are null, empty, one digit, a missing leading zero, one digit short, one
        // digit long, a wrong second digit and a trailing letter.
        listOf(null, "", "0", "9123456789", "0912345678", "091234567890", "08123456789", "0912345678a")
            .forEach { assertFalse(it.toString(), NumberValidation.isValid(it)) }

        // The zero is added only when missing, so an already prefixed number comes back unchanged.
        assertEquals("09123456789", NumberValidation.addZeroFirst("9123456789"))
        assertEquals("09123456789", NumberValidation.addZeroFirst("09123456789"))
    }

    @Test
    fun pricesAreGroupedAndDigitsConvertBothWays() {
        assertEquals("1,250,000", StringHelper.formatPrice("1250000"))
        // Existing commas are dropped and the digits regrouped, so "1,2345" becomes 12,345.
        assertEquals("12,345", StringHelper.formatPrice("1,2345"))
        // The fraction .1256 comes back as .126: three places, rounded on the fourth digit.
        assertEquals("2,500.126", StringHelper.formatPrice("2500.1256"))
        // Text that is not a number is returned as it is.
        assertEquals("توافقی", StringHelper.formatPrice("توافقی"))

        assertEquals("۱,۲۵۰,۰۰۰ تومان", StringHelper.convertToPersianDigits("1,250,000 تومان"))
        // Strings without digits, including empty, pass through unchanged.
        assertEquals("null", StringHelper.convertToPersianDigits("null"))
        assertEquals("", StringHelper.convertToPersianDigits(""))
        assertEquals("09123456789 ok", StringHelper.convertToEnglishDigits("۰۹۱۲۳۴۵۶۷۸۹ ok"))
    }

    @Test
    fun versionIsTheInstalledPackagesOrEmptyWhenItCannotBeRead() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's installed package reports version name 1.0 and code 1.
        assertEquals("1.0", AppVersionHelper(app).getVersionName())
        assertEquals(1, AppVersionHelper(app).getVersionCode())

        // Overriding the package name makes the package lookup fail, which exercises the fallback
        // values.
        val unknown = object : ContextWrapper(app) {
            override fun getPackageName() = "ir.cybevik.not.installed"
        }
        assertEquals("", AppVersionHelper(unknown).getVersionName())
        assertEquals(0, AppVersionHelper(unknown).getVersionCode())
    }
}
