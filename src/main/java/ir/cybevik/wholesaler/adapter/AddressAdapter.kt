package ir.cybevik.wholesaler.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.databinding.ItemRecentAddressBinding

/**
 * One row per stored address, in the list's order, showing the address text. AddressDialog reads
 * a picked row's position back from the same list.
 */
class AddressAdapter(private val addresses: List<HistoryAddressTable>) : BaseAdapter() {

    override fun getCount(): Int = addresses.size

    override fun getItem(position: Int): HistoryAddressTable = addresses[position]

    override fun getItemId(position: Int): Long = addresses[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is bound again rather than inflated anew.
        val binding = if (convertView == null) {
            ItemRecentAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemRecentAddressBinding.bind(convertView)
        }
        binding.txtAddress.text = addresses[position].address
        return binding.root
    }
}
