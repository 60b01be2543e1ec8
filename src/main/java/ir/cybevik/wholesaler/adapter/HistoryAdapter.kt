/*
 * Binds history entries to RecyclerView rows and routes row taps. An entry carrying details opens
 * a HistoryDetailsFragment, added to the second container on large screens and to the main
 * container otherwise. An entry without details is handed to the callback by its position.
 * updateList swaps in the whole list and redraws every row.
 */
package ir.cybevik.wholesaler.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.ItemHistoryBinding
import ir.cybevik.wholesaler.fragment.history.view.HistoryDetailsFragment
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.model.HistoryData

class HistoryAdapter(
    private var dataList: List<HistoryData>,
    private val itemClickCallback: (Int) -> Unit
) : RecyclerView.Adapter<HistoryViewHolder>() {

    fun updateList(newList: List<HistoryData>) {
        dataList = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // Inflates with the current activity's inflater rather than the parent's context.
        val binding = ItemHistoryBinding.inflate(
            LayoutInflater.from(MyApplication.currentActivity), parent, false
        )
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)

        // The listener captures this row's data, so a tap acts on the entry bound at that moment.
        holder.itemView.setOnClickListener {
            val detailsData = data.detailsData
            if (detailsData != null) {
                FragmentHelper
                    .toFragment(
                        MyApplication.currentActivity,
                        HistoryDetailsFragment(detailsData)
                    )
                    .setFrame(
                        if (MyApplication.currentActivity.resources
                                .getBoolean(R.bool.is_large_screen)
                        ) {
                            R.id.secondContainer
                        } else {
                            R.id.mainContainer
                        }
                    )
                    .add()
            } else {
                // The callback gets the position captured at bind time, which is an index into
                // dataList.
                itemClickCallback(position)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size
}
