/*
 * Checks both crash reporters after a start that knows the customer. customerOnTheNextStart stores
 * app info on an earlier start, then starts again and waits for that fetch to succeed. The ACRA
 * test raises a silent exception and runs the pending JobSenderService job in this process. It
 * then reads back the reports kept by the crash endpoint and finds its own by a random marker in
 * the stack trace. The Sentry test runs the configured beforeSend callback on a blank event and
 * reads the customer's tags and extras.
 */
package ir.cybevik.wholesaler

import android.app.job.JobScheduler
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.app.MyApplication
import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.sender.JobSenderService
import org.acra.sender.SendingConductor
import org.acra.util.BundleWrapper
import org.acra.util.IOUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.util.UUID

/** Job 14: crash reports (ACRA to the crash endpoint, Sentry's events tagged with the customer). */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @After
    fun tearDown() = forgetAppState()

    /** A signed-in customer whose app info was stored by an earlier start, on the next start. */
    private fun customerOnTheNextStart() {
        listsFromAnEarlierStart()
        val activity = startApp()
        waitFor { activity.appInfoState() is AppIntoResource.Success }
    }

    @Test
    fun acraPostsTheReportWithTheCustomersDataToTheCrashEndpoint() {
        customerOnTheNextStart()
        // A random marker tells this test's report apart from any others the endpoint has kept.
        val marker = "crash-${UUID.randomUUID()}"

        ACRA.getErrorReporter().handleSilentException(IllegalStateException(marker))
        // ACRA hands the sending to JobSenderService in its own process (:acra); run that job here as the service does
        val job = MyApplication.context.getSystemService(JobScheduler::class.java).allPendingJobs
            .single { it.service.className == JobSenderService::class.java.name }
        // The job's extras carry the serialized configuration, which is rebuilt to construct the
        // SendingConductor the service would use.
        val config = IOUtils.deserialize(CoreConfiguration::class.java, job.extras.getString("acraConfig"))!!
        SendingConductor(MyApplication.context, config).sendReports(false, BundleWrapper.wrap(job.extras))

        // Reading the endpoint back returns the reports it has kept, under data.reports.
        val kept = JSONObject(URL("https://crash.cargo-app.example/api/crashReport").readText())
            .getJSONObject("data").getJSONArray("reports")
        // filterIsInstance skips entries that are not JSON objects before the marker search.
        val report = (0 until kept.length()).map { kept.get(it) }
            .filterIsInstance<JSONObject>().single { marker in it.optString("STACK_TRACE") }
        val customer = report.getJSONObject("CUSTOM_DATA")
        assertEquals("فروشگاه مرکزی", customer.getString("DriverName"))
        // LineCode carries the user id 501 as a string, and projectId carries the push id.
        assertEquals("501", customer.getString("LineCode"))
        assertEquals("push-501", customer.getString("projectId"))
    }

    @Test
    fun sentryTagsEventsWithTheCustomer() {
        customerOnTheNextStart()
        val options = Sentry.getCurrentHub().options
        assertTrue(Sentry.isEnabled())
        // Only the host of the configured DSN is compared.
        assertEquals("crash.cargo-app.example", URL(options.dsn).host)

        // A blank event passed through beforeSend gets the customer's name as a tag and the user
        // id as an extra. The !! fails the test if the callback drops the event.
        val event = options.beforeSend!!.execute(SentryEvent(), Hint())!!
        assertEquals("فروشگاه مرکزی", event.getTag("username"))
        assertEquals(501, event.getExtra("userId"))
    }
}
