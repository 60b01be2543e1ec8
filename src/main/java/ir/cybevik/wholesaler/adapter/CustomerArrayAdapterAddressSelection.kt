/*
 * Shows addresses in a dropdown as "area address" lines and filters them by the typed text.
 * originalAddresses is never changed. filteredAddresses holds what is shown and backs getItem,
 * getCount and getView. The filter trims and lowercases the query and matches it against either
 * field, ignoring case. publishResults then swaps in a new list and notifies the view.
 */
package ir.cybevik.wholesaler.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.model.Address

class CustomerArrayAdapterAddressSelection(
    context: Context,
    private val originalAddresses: List<Address>
) : ArrayAdapter<Address>(context, android.R.layout.simple_dropdown_item_1line, originalAddresses),
    Filterable {
    /**
     * Starts as a copy of all addresses, so every address shows before any filtering.
     */
    private var filteredAddresses = originalAddresses.toMutableList()

    override fun getItem(position: Int): Address = filteredAddresses[position]
    override fun getCount(): Int = filteredAddresses.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base class supplies the row view, and its text and font are then replaced.
        val view = super.getView(position, convertView, parent) as TextView
        val address = filteredAddresses[position]
        view.text = "${address.area} ${address.address}"
        view.typeface = ResourcesCompat.getFont(context, R.font.vazirmedium)
        return view
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A null or blank constraint becomes the empty string, which yields every address; for
            // example, " North " becomes "north".
            val query = constraint?.toString()?.trim()?.lowercase() ?: ""

            // Search in both area and address fields
            val filteredList = if (query.isEmpty()) {
                originalAddresses
            } else {
                originalAddresses.filter { address ->
                    address.area.contains(query, ignoreCase = true) ||
                            address.address.contains(query, ignoreCase = true)
                }
            }

            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results that are missing or not a list leave the dropdown empty.
            filteredAddresses = (results?.values as? List<Address>)?.toMutableList() ?: mutableListOf()
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            val address = resultValue as? Address
            // A value that is not an Address gives the text "null null".
            return "${address?.area} ${address?.address}"
        }
    }
}
