package ir.cybevik.wholesaler.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateHelper {

    /**
     * Reads the text in the device's time zone, so the wall-clock time is kept as the server
     * wrote it. Throws ParseException when the text does not match the pattern.
     */
    fun parseFormat(text: String, pattern: String): Date {
        return SimpleDateFormat(pattern, Locale.US).parse(text)!!
    }

    /**
     * The date in the Persian (Solar Hijri) calendar with the time, as "1403/05/12 14:30".
     */
    fun strPersianEight(date: Date): String {
        val calendar = GregorianCalendar()
        calendar.time = date
        val persian = toPersian(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        return String.format(
            Locale.US, "%04d/%02d/%02d %02d:%02d",
            persian[0], persian[1], persian[2],
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
        )
    }

    /**
     * Gregorian to Solar Hijri by the 33-year leap cycle, which matches the official calendar for
     * the years 1210 to 1634 (1831 to 2256 AD). Returns year, month and day.
     */
    private fun toPersian(gy: Int, gm: Int, gd: Int): IntArray {
        val daysBeforeMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        // Leap days up to this date: a February 29th counts from March on.
        val yearForLeapDays = if (gm > 2) gy + 1 else gy
        // Day count from the start of Solar Hijri year -1595, which begins a 33-year cycle of
        // 12053 days; the cycle splits into 4-year parts of 1461 days.
        var days = 355666 + 365 * gy + (yearForLeapDays + 3) / 4 - (yearForLeapDays + 99) / 100 +
                (yearForLeapDays + 399) / 400 + gd + daysBeforeMonth[gm - 1]
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        return if (days < 186) {
            intArrayOf(jy, 1 + days / 31, 1 + days % 31)
        } else {
            intArrayOf(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
        }
    }
}
