/*
 * Shows the rows of the car class table in an auto-complete dropdown, each row with a checkbox
 * that marks the row flagged always active. The filter ignores the typed text, reloads every car
 * through the DAO and replaces the adapter contents. The checkbox listener writes the flag through
 * the DAO and moves checkedId, which getView compares against each row id to decide which box is
 * ticked.
 */
package ir.cybevik.wholesaler.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Filter
import android.widget.TextView
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.CarClassTable

class CityAutoCompleteAdapter(context: Context) :
    ArrayAdapter<CarClassTable>(context, R.layout.custome_spinner_item) {
    /**
     * Read once when the adapter is built; afterwards each tick moves this mark.
     */
    private var checkedId = MyApplication.roomDatabase.carClassDao()
        .getCars().firstOrNull { it.alwaysActive }?.id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Each call inflates a new row view, so the listener set below belongs to that view alone.
        val rootView = inflater.inflate(R.layout.custome_spinner_item, null)
        val chbPermanent: CheckBox = rootView.findViewById(R.id.chbPermanent)
        val txtItem: TextView = rootView.findViewById(R.id.txtItem)

        txtItem.text = getItem(position)?.name
        // Only the row whose id equals checkedId is ticked; while checkedId is null, no row is
        // ticked.
        chbPermanent.isChecked = getItem(position)?.id == checkedId
        // Ticking a row clears the row ticked last, then stores this one as always active.
        // Unticking writes nothing.
        chbPermanent.setOnCheckedChangeListener { attachBtn, isChecked ->
            if (isChecked) {
                checkedId?.let {
                    MyApplication.roomDatabase.carClassDao().updateAlwaysActive(it, false)
                }
                MyApplication.roomDatabase.carClassDao()
                    .updateAlwaysActive(getItem(position)?.id ?: 0, true)
                checkedId = getItem(position)?.id
            }
        }
        return rootView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The constraint is not read, so every query returns the full list of cars and typing
             * never narrows the rows.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val cars = MyApplication.roomDatabase.carClassDao().getCars()
                filterResults.values = cars
                filterResults.count = cars.size
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // The rows are replaced by the results, which redraws them.
                clear()
                addAll(results?.values as List<CarClassTable>)
            }
        }
    }

}
