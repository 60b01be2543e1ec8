/*
 * Fills one history row from a HistoryData: the date, status text and colour, and price, then
 * either a loading state when detailsData is null or the driver, addresses and plate when it is
 * present. Every detail view is reset or reassigned on each bind, so a recycled holder never keeps
 * the previous row's values. parseDestination writes the first destination's address into the same
 * binding. The dial button uses the mobile of whichever data was bound last.
 */
package ir.cybevik.wholesaler.adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.ItemHistoryBinding
import ir.cybevik.wholesaler.helper.DateHelper
import ir.cybevik.wholesaler.helper.StringHelper
import ir.cybevik.wholesaler.model.HistoryData

import org.json.JSONArray
import org.json.JSONException

class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the plate text built during the last bind; it is only read within bind.
     */
    private var plaque = ""
    fun bind(data: HistoryData) {

        binding.apply {

            // saveDate must match "yyyy-MM-dd HH:mm:ss" for parseFormat before DateHelper formats
            // it for display.
            txtDate.text = DateHelper.strPersianEight(DateHelper.parseFormat(data.saveDate,"yyyy-MM-dd HH:mm:ss"))
            txtStatusDesc.text = data.statusStr
            txtPrice.text = StringHelper.convertToPersianDigits(StringHelper.formatPrice(data.price))
            // Color.parseColor throws IllegalArgumentException when statusColor is not a colour
            // string such as "#RRGGBB".
            llHeaderStatus.setBackgroundColor(Color.parseColor(data.statusColor))

            // The listener is replaced on every bind, so it dials the mobile of the row currently
            // shown.
            imgCall.setOnClickListener { view ->
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + data.mobile)
                MyApplication.currentActivity.startActivity(callIntent)
            }

            // With no details, the spinner is shown and every detail field is blanked and the call
            // button hidden.
            if (data.detailsData == null){
                progress.visibility = View.VISIBLE
                txtDriverMob.text = ""
                txtDriverName.text = ""
                txtDriverCode.text = ""
                txtSourceAddress.text = ""
                txtDestAddress.text = ""
                txtPlaque.text = ""
                imgCall.visibility = View.GONE

            }else{
                progress.visibility = View.INVISIBLE
                // A driverId of 0 blanks the mobile, code and plate and hides the call button,
                // though the name is still written.
                txtDriverMob.text =  if (data.detailsData!!.driverId == 0)"" else StringHelper.convertToPersianDigits(data.detailsData!!.driverMobile)
                txtDriverName.text = "${data.detailsData!!.driverFirstName} ${data.detailsData!!.driverLastName}"
                txtDriverCode.text =  if (data.detailsData!!.driverId == 0)"" else StringHelper.convertToPersianDigits(data.detailsData!!.driverId.toString())
                txtSourceAddress.text = data.detailsData!!.sourceAddress
                // destinations is turned into a string and parsed again as a JSON array.
                parseDestination(data.detailsData!!.destinations.toString())
                // carClassId 2 gives a two-part plate, e.g. 12 and 345 give "12 - 345"; any other
                // class gives part1, letter, part3, the literal word and the state, e.g. "12 ب 345
                // ایران 67".
                plaque = if (data.detailsData!!.carClassId == 2) "${data.detailsData!!.carPlatePart1} - ${data.detailsData!!.carPlatePart3}"
                else "${data.detailsData!!.carPlatePart1} ${data.detailsData!!.carPlateAlfabet} ${data.detailsData!!.carPlatePart3} ایران ${data.detailsData!!.carPlateState}"
                txtPlaque.text = if (data.detailsData!!.driverId == 0)""
                else   StringHelper.convertToPersianDigits(plaque)
                if (data.detailsData!!.driverId == 0) imgCall.visibility = View.GONE
                else  imgCall.visibility = View.VISIBLE
            }
        }
    }


    // Only the address of the first destination is shown
    private fun parseDestination(destAddress: String) {
        // Blanked first, so an empty array or malformed JSON shows no destination rather than the
        // previous row's; the exception is only printed.
        binding.txtDestAddress.text = ""
        try {
            val jsonArray  = JSONArray(destAddress)
            // Every element is read, but only index 0 is written; a non-object element makes
            // getJSONObject throw, which is caught below.
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                if (i == 0) {
                    binding.txtDestAddress.text = StringHelper.convertToPersianDigits(jsonObject.getString("address"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
