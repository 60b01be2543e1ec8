/*
 * Displays a map centred on one location with a single marker, plus a back button. onCreateView
 * inflates the layout and sends back clicks to MyApplication.currentActivity. onViewCreated finds
 * the child SupportMapFragment and asks for the map asynchronously. When the map is ready, the
 * callback stores it in googleMap and calls animateToLocation, which positions the camera, clears
 * the map and adds the marker. googleMap is set only in that callback, so animateToLocation must
 * not run before it.
 */
package ir.cybevik.wholesaler.fragment.driverLocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.FragmentMapsBinding

/**
 * Shows one driver's position as a single marker whose icon follows carClassId; the coordinates
 * come only from the constructor, which keeps them in the arguments, so the system can build the
 * fragment again with no arguments to its constructor when it restores it.
 */
class MapsFragment() : Fragment() {
    constructor(lat: Double, long: Double, carClassId: Int) : this() {
        arguments = bundleOf("lat" to lat, "long" to long, "carClassId" to carClassId)
    }

    /**
     * Each getter reads the arguments on every access. requireArguments throws if no arguments
     * were set, and a missing key reads as 0.0 or 0.
     */
    val lat get() = requireArguments().getDouble("lat")
    val long get() = requireArguments().getDouble("long")
    val carClassId get() = requireArguments().getInt("carClassId")

    private lateinit var googleMap: GoogleMap

    private val callback = OnMapReadyCallback {
        googleMap = it
        animateToLocation(LatLng(lat, long))
    }
    private lateinit var binding:FragmentMapsBinding
    /**
     * Despite the name, this jumps the camera without animation, because it uses moveCamera.
     */
    private fun animateToLocation(latLng: LatLng) {
        val cameraPosition = CameraPosition.builder()
            .target(latLng)
            .zoom(16F)
            .build()

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        // Marker icon depends on the vehicle class: 1 = car, 2 = bike, anything else = truck
        val bitmapDescriptor: BitmapDescriptor
        // A missing carClassId reads as 0, which falls to the else branch.
        when (carClassId) {
            1 -> {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.car_green)

            }
            2 -> {
                bitmapDescriptor =
                    BitmapDescriptorFactory.fromResource(R.mipmap.bike_green)

            }
            else -> {
                bitmapDescriptor =
                    BitmapDescriptorFactory.fromResource(R.mipmap.truck_green)

            }
        }
        // Clearing first leaves exactly one marker if the callback runs again.
        googleMap.clear()
        googleMap.addMarker(MarkerOptions().icon(bitmapDescriptor).position(latLng))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         // Inflated with the fragment's own layoutInflater and no parent; the fragment system
         // attaches the returned root.
         binding= FragmentMapsBinding.inflate(layoutInflater)
        binding.imgBack.setOnClickListener { MyApplication.currentActivity.onBackPressed() }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is nullable: if no fragment with id map exists, getMapAsync is skipped and
        // neither the map nor the marker appears.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)

    }
}
