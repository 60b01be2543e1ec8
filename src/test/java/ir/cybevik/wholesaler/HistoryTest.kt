/*
 * Drives HistoryFragment through the helpers inherited from HistoryScreens. It covers search by
 * type with a required value, narrowing by period and status, and lazily fetched details for rows
 * past the first two. It also covers offline searches and taps that finish after reconnecting and
 * retrying, and the refresh after a new request. The view flipper's displayed child serves as
 * screen state: 2 is the list, 3 the empty result. The last test checks the Gregorian to Solar
 * Hijri conversion of server times at month and year edges.
 */
package ir.cybevik.wholesaler

import android.view.View
import ir.cybevik.wholesaler.databinding.FragmentHistoryBinding
import ir.cybevik.wholesaler.databinding.ItemHistoryBinding
import ir.cybevik.wholesaler.fragment.history.view.HistoryDetailsFragment
import ir.cybevik.wholesaler.helper.DateHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the history of requests (HistoryFragment, its view model, repository and adapter). */
@RunWith(RobolectricTestRunner::class)
class HistoryTest : HistoryScreens() {
    @After
    fun tearDown() = forgetAppState()

    @Test
    fun historyShowsTheRequestsWithTheirDetailsAndATappedRowOpensThem() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        // Driver code 2001 matches exactly one request.
        history.search(R.id.driverCode, "2001")

        assertEquals(1, history.rowCount)
        val row = history.row(0)
        assertEquals("اعزام شده", row.txtStatusDesc.text.toString())
        assertEquals("علی رضایی", row.txtDriverName.text.toString())
        assertEquals("تهران، میدان تجریش", row.txtDestAddress.text.toString())
        // The row's date uses a Hijri year in Latin digits.
        assertTrue(Regex("14\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d").matches(row.txtDate.text))

        row.root.performClick()
        waitFor { activity.screen() is HistoryDetailsFragment }
    }

    @Test
    fun searchNeedsAValueExceptForAllAndFollowsPeriodAndStatus() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        // Remembered so the test can show a rejected search leaves the screen as it was.
        val shown = history.vfHistory.displayedChild
        choose(history.llSearchType, R.id.driverName)
        // An empty value for a type other than all types shows a snackbar instead of searching.
        history.imgSearch.performClick()
        waitFor { activity.snackbarText() != null }
        assertEquals(activity.getString(R.string.enter_value_to_search), activity.snackbarText())
        assertEquals(shown, history.vfHistory.displayedChild)

        // Driver 2002 served shop1 only yesterday.
        history.search(R.id.driverName, "کریمی")
        // In the default period this driver has no request, so the empty state (child 3) shows.
        assertEquals(3, history.vfHistory.displayedChild)
        choose(history.llDate, R.id.yesterday)
        history.search(R.id.driverName, "کریمی")
        // Narrowing the period to yesterday finds that one request.
        assertEquals(1, history.rowCount)

        // Of the last three days' requests only 1003 is finished; the filter needs no new search.
        choose(history.llDate, R.id.twoDaysAgo)
        // All types is the one search type accepted with an empty value.
        history.search(R.id.allTypes, "")
        val all = history.rowCount
        // The status filter works on the list already loaded: no search or settle follows, yet the
        // count changes at once.
        choose(history.llServiceStatus, R.id.finished)
        assertEquals(1, history.rowCount)
        assertEquals("پایان یافته", history.row(0).txtStatusDesc.text.toString())
        choose(history.llServiceStatus, R.id.all)
        assertEquals(all, history.rowCount)
        // More than one row overall proves the finished filter removed rows.
        assertTrue(all > 1)
    }

    /** Lists the last three days' requests and scrolls to the last row, whose details are not fetched yet. */
    private fun FragmentHistoryBinding.lastRowOfThreeDays(): ItemHistoryBinding {
        choose(llDate, R.id.twoDaysAgo)
        search(R.id.allTypes, "")
        // Only the first two rows get details on display; the last one waits for a scroll.
        val last = rowCount - 1
        listHistory.scrollToPosition(last)
        waitFor { listHistory.findViewHolderForAdapterPosition(last) != null }
        return ItemHistoryBinding.bind(listHistory.findViewHolderForAdapterPosition(last)!!.itemView)
    }

    @Test
    fun aRowTappedBeforeItsDetailsArriveOpensThemOnceFetched() {
        val activity = loginToForm("shop1", "pass1234")
        val row = activity.openHistory().lastRowOfThreeDays()
        // A visible progress means this row's details have not arrived when it is tapped.
        assertEquals(View.VISIBLE, row.progress.visibility)
        row.root.performClick()
        waitFor { activity.screen() is HistoryDetailsFragment }
    }

    @Test
    fun aSearchMadeOfflineShowsItsRequestsAfterTheRetry() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        // goOffline returns the function called later to restore connectivity.
        val online = goOffline()
        choose(history.llSearchType, R.id.driverCode)
        history.edtSearchValue.setText("2001")
        history.imgSearch.performClick()
        // The failed search shows a dialog.
        waitFor { shownDialog() != null }

        online()
        retryAll()
        // Both conditions are needed: the list child alone could still show rows from the earlier
        // listing.
        waitFor { history.vfHistory.displayedChild == 2 && history.rowCount == 1 }
        assertEquals("علی رضایی", history.row(0).txtDriverName.text.toString())
    }

    @Test
    fun aRowTappedOfflineOpensItsDetailsAfterTheRetryWhileTheListChangesMeanwhile() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        val row = history.lastRowOfThreeDays()
        // The count before filtering, to check the list is restored while the tap waits.
        val count = history.rowCount
        val online = goOffline()
        row.root.performClick()
        waitFor { shownDialog() != null }

        // the list the tapped row belongs to is filtered while its details wait for the retry
        choose(history.llServiceStatus, R.id.finished)
        assertEquals(1, history.rowCount)
        choose(history.llServiceStatus, R.id.all)
        assertEquals(count, history.rowCount)
        online()
        retryAll()
        // The tap made offline still opens its details after the retry, though the list was
        // filtered in between.
        waitFor { activity.screen() is HistoryDetailsFragment }
    }

    @Test
    fun aNewRequestRefreshesTheHistory() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        // The nanosecond suffix makes the destination unique, so no earlier request matches it.
        val destination = "کوچه آزمون ${System.nanoTime()}"
        history.search(R.id.destinationAddress, destination)
        // Child 3: nothing found yet.
        assertEquals(3, history.vfHistory.displayedChild)

        activity.registerRequest(destination)
        // The history refreshes on its own after the new request; no second search is made.
        waitFor { history.vfHistory.displayedChild == 2 }
        assertEquals(1, history.rowCount)
    }

    @Test
    fun serverTimesAreShownInTheSolarHijriCalendar() {
        // Parses the server's format, then prints the Solar Hijri date and minutes.
        fun persian(time: String) = DateHelper.strPersianEight(DateHelper.parseFormat(time, "yyyy-MM-dd HH:mm:ss"))
        assertEquals("1403/05/12 14:30", persian("2024-08-02 14:30:00"))
        assertEquals("1403/06/31 08:05", persian("2024-09-21 08:05:00"))   // the last 31-day month
        // Seconds are dropped, not rounded: 00:00:59 prints as 00:00.
        assertEquals("1403/07/01 00:00", persian("2024-09-22 00:00:59"))
        assertEquals("1402/12/10 23:59", persian("2024-02-29 23:59:00"))   // a Gregorian leap day
        assertEquals("1401/12/29 12:00", persian("2023-03-20 12:00:00"))   // Esfand of a common year
        assertEquals("1403/12/30 12:00", persian("2025-03-20 12:00:00"))   // Esfand of a leap year
        assertEquals("1404/01/01 12:00", persian("2025-03-21 12:00:00"))
    }
}
