/*
 * Shows a profile dialog that the user cannot cancel and that makes them pick a city from the
 * local database before confirming. setupCity fills a dropdown with an "unknown" entry followed by
 * the stored cities and preselects the city whose id is saved in shared preferences. Each pick
 * writes the id back, plus the name and coordinates for a real city. The register button reads
 * that saved id and dismisses only when it is non-zero, and onStart dims and sizes the dialog
 * window.
 */
package ir.cybevik.wholesaler.fragment.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter

import com.google.android.material.snackbar.Snackbar

import androidx.fragment.app.DialogFragment

import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.app.SharedPreference.cityLat
import ir.cybevik.wholesaler.app.SharedPreference.cityLng
import ir.cybevik.wholesaler.app.SharedPreference.cityName
import ir.cybevik.wholesaler.databinding.FragmentProfileBinding
import ir.cybevik.wholesaler.helper.AppVersionHelper
import ir.cybevik.wholesaler.helper.StringHelper

class ProfileFragment : DialogFragment() {

    /**
     * Read once when the fragment is constructed; on large screens the dialog keeps its default
     * width instead of filling the screen.
     */
    private val isTablet = MyApplication.context.resources.getBoolean(R.bool.is_large_screen)
    private lateinit var binding: FragmentProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProfileBinding.inflate(layoutInflater)

        setupCity()

        // Set app version name
        val versionName = AppVersionHelper(MyApplication.context).getVersionName()
        binding.txtVersionName.text = StringHelper.convertToPersianDigits(versionName)

        binding.btnRegister.setOnClickListener {
            val cityId = MyApplication.sharedPreference.cityId
            // Id 0 means no city is chosen, either because none was ever stored or because the
            // user picked the "unknown" entry.
            if (cityId == 0) { binding.textInputCity.error = getString(R.string.plz_select_city); return@setOnClickListener }

            Snackbar.make(MyApplication.currentActivity, binding.root, getString(R.string.info_successfully_registered), Snackbar.LENGTH_SHORT).show()
            dismiss()
        }

        return binding.root
    }

    private fun setupCity() {
        val list = MyApplication.roomDatabase.cityDao().getCity()

        val cityNames = ArrayList<String>()
        val unknown = getString(R.string.unknown)
        cityNames.add(0, unknown)
        // Names start at index 1, so adapter position p maps to list[p - 1]; both the preselect
        // loop and the item listener depend on this offset.
        cityNames.addAll(1, list.map { it.name })
        // Stays shown when the stored id matches no city, for example on first launch.
        binding.cityList.setText(cityNames[0])

        val adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_item, cityNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.cityList.setAdapter(adapter)

        // Preselect the stored city; adapter positions are shifted by the "unknown" entry
        for (i in list.indices) {
            if (list[i].id == MyApplication.sharedPreference.cityId) {
                Log.i("TAG", "setupCity: ${adapter.getItem(i + 1)}")
                // Passing false sets the text without triggering the dropdown's filtering, so the
                // full city list stays available.
                binding.cityList.setText(adapter.getItem(i + 1).toString(), false)
                break
            }
        }

        binding.cityList.setOnItemClickListener { _, _, position, _ ->
            if (position == 0)
                // Only the id is reset here; the name and coordinates from an earlier pick stay
                // stored.
                MyApplication.sharedPreference.cityId = 0
            else {
                // For example, position 3 selects list[2], the third city from the database.
                MyApplication.sharedPreference.cityId = list[position - 1].id
                MyApplication.sharedPreference.cityName = list[position - 1].name
                MyApplication.sharedPreference.cityLat = list[position - 1].latitude.toString()
                MyApplication.sharedPreference.cityLng = list[position - 1].longitude.toString()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params = window?.attributes
        dialog?.window?.attributes = params
        params?.dimAmount = 0.9f


        if (!isTablet)
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This reassignment applies the dim amount and width that were set on params after the
        // first assignment.
        dialog?.window?.attributes = params
        // User can not cancel
        isCancelable = false
    }

    companion object {
        val TAG = "ProfileFragment"
    }
}
