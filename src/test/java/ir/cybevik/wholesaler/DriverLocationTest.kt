/*
 * Checks that the map screen centres its camera on the driver's reported coordinates, puts one
 * marker there, and picks the icon by car class (1 car, 2 bike, 3 truck, as asserted). A driver at
 * 0, 0 gets a snackbar and the details screen stays. The map and details fragments also survive
 * activity recreation under their class-name tags. shownMap is the shared probe: it waits for
 * MapsFragment to be the screen, takes the GoogleMap from its SupportMapFragment and reads the
 * resource id the lone ImageView's drawable was created from.
 */
package ir.cybevik.wholesaler

import android.widget.ImageView
import androidx.core.view.allViews
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.fragment.driverLocation.MapsFragment
import ir.cybevik.wholesaler.fragment.history.view.HistoryDetailsFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.helper.FragmentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: the driver's position on the map (MapsFragment). */
@RunWith(RobolectricTestRunner::class)
class DriverLocationTest : HistoryScreens() {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Returns the map together with the icon's resource id.
     */
    private fun MainActivity.shownMap(): Pair<GoogleMap, Int> {
        waitFor { screen() is MapsFragment }
        val mapFragment = screen()!!.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var map: GoogleMap? = null
        // map!! below throws if this callback has not run by the time shownMap returns.
        mapFragment.getMapAsync { map = it }
        // single fails the test if the map fragment's view holds no ImageView or several.
        val icon = mapFragment.requireView().allViews.filterIsInstance<ImageView>().single()
        return map!! to shadowOf(icon.drawable).createdFromResId
    }

    @Test
    fun theMapIsCentredOnTheDriverWithTheIconOfTheCarClass() {
        val activity = loginToForm("shop1", "pass1234")
        // Request 1002 is a taxi (class 1) whose driver 2001 reports a position.
        activity.showDetails(1002, 2001).btnDriverLocation.performClick()
        val (map, icon) = activity.shownMap()

        // The 1e-9 tolerance means the stub's coordinates must come through unchanged.
        assertEquals(35.7601, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(51.4102, map.cameraPosition.target.longitude, 1e-9)
        // single requires exactly one marker, and it must sit exactly at the camera target.
        assertEquals(map.cameraPosition.target, map.markers.single().position)
        assertEquals(R.mipmap.car_green, icon)
    }

    @Test
    fun bikesAndOtherClassesGetTheirOwnIcons() {
        val activity = loginToForm("shop1", "pass1234")
        // The fragment is built directly with latitude, longitude and class id, bypassing the
        // details screen.
        FragmentHelper.toFragment(activity, MapsFragment(35.7, 51.4, 2)).add()
        assertEquals(R.mipmap.bike_green, activity.shownMap().second)
        FragmentHelper.toFragment(activity, MapsFragment(35.7, 51.4, 3)).add()
        // Without this wait shownMap could read the class-2 map still on screen.
        waitFor { (activity.screen() as? MapsFragment)?.carClassId == 3 }
        assertEquals(R.mipmap.truck_green, activity.shownMap().second)
    }

    @Test
    fun aDriverWithoutAPositionGetsASnackbarInsteadOfTheMap() {
        val activity = loginToForm("shop1", "pass1234")
        // Request 1006 is dispatched to driver 2003, whose position is 0, 0.
        activity.showDetails(1006, 2003).btnDriverLocation.performClick()
        waitFor { activity.snackbarText() != null }
        assertEquals(activity.getString(R.string.driver_location_warning), activity.snackbarText())
        // The details screen still being current shows no map was opened.
        assertTrue(activity.screen() is HistoryDetailsFragment)
    }

    @Test
    fun theDetailsAndTheMapOutliveTheActivitysRecreation() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        // The activity is built directly, not through loginToForm, so its controller is kept for
        // recreate below.
        val started = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { (started.get().screen() as? RegisterRequestFragment)?.isResumed == true }
        started.get().showDetails(1002, 2001).btnDriverLocation.performClick()
        started.get().shownMap()

        // recreate destroys and rebuilds the activity; get returns the new instance.
        val activity = started.recreate().get()
        // The fragments are inspected only after the new activity's app info has loaded
        // successfully.
        waitFor { activity.appInfoState() is AppIntoResource.Success }
        // restored under their tags, behind the form that the new activity shows
        val restored = activity.supportFragmentManager
        val map = restored.findFragmentByTag(MapsFragment::class.java.simpleName) as MapsFragment
        // The values are compared as one list of doubles, so class id 1 appears as 1.0.
        assertEquals(listOf(35.7601, 51.4102, 1.0), listOf(map.lat, map.long, map.carClassId.toDouble()))
        assertTrue(restored.findFragmentByTag(HistoryDetailsFragment::class.java.simpleName) is HistoryDetailsFragment)
    }
}
