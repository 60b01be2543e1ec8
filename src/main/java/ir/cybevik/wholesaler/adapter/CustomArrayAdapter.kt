/*
 * Filters addresses for an auto-complete view by a case-insensitive substring match on the address
 * text. The constructor list is copied into originalList, which stays fixed, and into
 * filteredList. The overridden getCount, getItem and getItemId read filteredList instead of the
 * base adapter's storage. performFiltering builds matches from originalList, publishResults
 * refills filteredList and notifies, and convertResultToString puts the chosen address text into
 * the input.
 */
package ir.cybevik.wholesaler.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import ir.cybevik.wholesaler.model.Address

class CustomArrayAdapter(
    context: Context, resource: Int, objects: List<Address>
) : ArrayAdapter<Address>(context, resource, objects) {

    private val originalList: List<Address> = objects.toList()
    private val filteredList: MutableList<Address> = originalList.toMutableList()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // With a null constraint no values are set, so count stays 0 and publishResults
                // takes the restore branch.
                if (constraint != null) {
                    val filteredItems = originalList.filter { item ->
                        item.address.lowercase().contains(constraint.toString().lowercase())
                    }
                    results.values = filteredItems
                    results.count = filteredItems.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                filteredList.clear()
                if (results.count > 0) {
                    val values = results.values as List<*>
                    for (item in values) {
                        if (item is Address) {
                            filteredList.add(item)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    // If constraint is null (no filtering), restore original list
                    filteredList.addAll(originalList)
                    notifyDataSetInvalidated()
                } else {
                    // Nothing matches: the emptied list is announced as well
                    notifyDataSetInvalidated()
                }
            }

            override fun convertResultToString(resultValue: Any): String {
                return (resultValue as Address).address
            }
        }
    }

    override fun getCount(): Int = filteredList.size

    /**
     * The id comes from the address itself, not from its position.
     */
    override fun getItemId(position: Int): Long = filteredList[position].id.toLong()

    override fun getItem(position: Int): Address = filteredList[position]

}
