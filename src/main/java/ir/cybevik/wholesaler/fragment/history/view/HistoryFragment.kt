/*
 * Shows a searchable, filterable history list and opens a details screen for a tapped row. All
 * list content arrives through the view model's filteredList, and fillList renders it. The search,
 * date and status controls set fields on HistoryViewModel and then ask it to fetch or filter.
 * Scrolling and clicks request per-row details, and those results come back through the same
 * filteredList path. The fields histories, clickedPosition and selectedTypeId carry state between
 * the observers and listeners, so the order of a click, its detail fetch and the next emission
 * matters.
 */
package ir.cybevik.wholesaler.fragment.history.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.adapter.HistoryAdapter
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.refreshHistoryInterval
import ir.cybevik.wholesaler.databinding.FragmentHistoryBinding
import ir.cybevik.wholesaler.fragment.history.HistoryRepository
import ir.cybevik.wholesaler.fragment.history.HistoryViewModel
import ir.cybevik.wholesaler.fragment.history.HistoryViewModelFactory
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.helper.KeyboardHelper
import ir.cybevik.wholesaler.model.HistoryData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HistoryFragment : Fragment() {
    companion object {
        val TAG = "HistoryFragment"
    }

    private lateinit var binding: FragmentHistoryBinding
    private var detailsJob: Job? = null
    private val repository = HistoryRepository()
    private lateinit var viewModel: HistoryViewModel

    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Starts as the all-types search, so the first search may run with an empty value.
     */
    private var selectedTypeId: Int = R.id.allTypes
    private var firstElementPosition = -1
    private var lastElementPosition = -1
    private var filteredStatus = -1 // All(-1)/Searching(0)/Dispatched(1)/Finished (2)/Canceled(3)
    private var clickedPosition = -1
    /**
     * Holds the latest filteredList emission so the scroll listener can check each visible row's
     * isFill without going through the adapter.
     */
    private var histories: ArrayList<HistoryData> = arrayListOf()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Read once when the fragment is constructed, turning seconds into milliseconds (for example
     * 30 becomes 30000). A preference change made afterwards is not seen by this instance.
     */
    private  val interval = MyApplication.sharedPreference.refreshHistoryInterval*1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and built by a factory around the repository created at field
        // initialization.
        viewModel = ViewModelProvider(
            this,
            HistoryViewModelFactory(repository)
        )[HistoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(layoutInflater)
        // The first fetch uses whatever driverName, driverCode, address and fewDays the view model
        // already holds, since no search has set them yet.
        viewModel.callHistory()
        viewModel.filteredList.observe(viewLifecycleOwner) {
            histories = it as ArrayList<HistoryData>
            fillList(it)

        }
        // A refresh request reuses the search button's click, so it runs the same validation and
        // sends the current search fields. With invalid input, it shows the snackbar instead of
        // refreshing.
        mainViewModel.refreshHistoryList.observe(viewLifecycleOwner){
            if(it)
                binding.imgSearch.performClick()

        }
        binding.imgBack.setOnClickListener {
            MyApplication.currentActivity.onBackPressed()
        }
        binding.llDate.setOnClickListener {
            showMenu(it, R.menu.date) { itemId, menuItemTitle ->
                binding.txtDate.text = menuItemTitle
                // If the chosen item matches no branch, the today icon is shown and fewDays keeps
                // its old value. The date choice only takes effect on the next search, because
                // this callback never calls callHistory.
                var im = R.drawable.ic_today
                if (itemId == R.id.today) {
                    viewModel.fewDays = 0
                    im = R.drawable.ic_today
                } else if (itemId == R.id.yesterday) {
                    viewModel.fewDays = 1
                    im = R.drawable.ic_yesterday
                } else if (itemId == R.id.twoDaysAgo) {
                    viewModel.fewDays = 2
                    im = R.drawable.ic_twodaysago
                }

                binding.imgDate.setImageResource(im)
            }
        }
        binding.llServiceStatus.setOnClickListener {
            showMenu(it, R.menu.service_status) { itemId, menuItemTitle ->
                binding.txtServiceStatus.text = menuItemTitle
                // Unlike the date menu, a status choice is passed to applyFilter right away.
                var im = R.drawable.round_filter_alt_off_24
                if (itemId == R.id.all) {
                    filteredStatus = -1
                    im = R.drawable.round_filter_alt_off_24
                } else if (itemId == R.id.searching) {
                    filteredStatus = 0
                    im = R.drawable.round_search_24
                } else if (itemId == R.id.dispatched) {
                    filteredStatus = 1
                    im = R.drawable.round_local_taxi_24
                } else if (itemId == R.id.finished) {
                    filteredStatus = 2
                    im = R.drawable.round_check_24
                } else if (itemId == R.id.canceled) {
                    filteredStatus = 3
                    im = R.drawable.round_clear_24
                }
                binding.imgServiceStatus.setImageResource(im)
                viewModel.applyFilter(filteredStatus)
            }
        }
        binding.llSearchType.setOnClickListener {
            showMenu(it, R.menu.search_type) { itemId, menuItemTitle ->
                selectedTypeId = itemId
                var im = R.drawable.round_person_24
                // Clearing the text on every type change stops a value typed for one type from
                // being checked against another type's rule, such as a name left in the field when
                // driver code is chosen.
                binding.edtSearchValue.setText("")
                when (itemId) {
                    R.id.allTypes -> {
                        binding.edtSearchValue.inputType = InputType.TYPE_CLASS_TEXT
                        im = R.drawable.round_filter_alt_off_24
                    }

                    R.id.driverName -> {
                        binding.edtSearchValue.inputType = InputType.TYPE_CLASS_TEXT
                        im = R.drawable.round_person_24
                    }

                    R.id.driverCode -> {
                        binding.edtSearchValue.inputType = InputType.TYPE_CLASS_NUMBER
                        im = R.drawable.round_123_24
                    }

                    R.id.destinationAddress -> {
                        binding.edtSearchValue.inputType = InputType.TYPE_CLASS_TEXT
                        im = R.drawable.baseline_location_on_24
                    }
                }
                binding.imgSearchType.setImageResource(im)
                binding.txtSearchType.text = menuItemTitle
            }
        }
        binding.imgClear.setOnClickListener {
            // The flipper children used here are 0 on clear, 1 while a search runs, 2 when results
            // exist and 3 when a result is empty.
            binding.vfHistory.displayedChild = 0
            binding.edtSearchValue.setText("")
        }
        binding.imgSearch.setOnClickListener {
            // Only the all-types search may run with an empty value, and a driver code must be a
            // number that fits an Int. This keeps toInt() below from failing.
            if (binding.edtSearchValue.text.toString().isEmpty() && selectedTypeId != R.id.allTypes ||
                selectedTypeId == R.id.driverCode && binding.edtSearchValue.text.toString().toIntOrNull() == null) {
                Snackbar.make(binding.root, getString(R.string.enter_value_to_search), Snackbar.LENGTH_SHORT)
                    .show()
                binding.edtSearchValue.requestFocus()
                return@setOnClickListener
            }
            // Validation has passed at this point, so the flipper switches to child 1 before the
            // fetch starts.
            binding.vfHistory.displayedChild = 1
            KeyboardHelper.hideKeyboard(binding.root)

            when (selectedTypeId) {
                R.id.allTypes -> {
                    // An all-types search sends "0" for name and address and 0 for code. The
                    // per-type branches below send " " as the address whenever the address is not
                    // the search key.
                    viewModel.driverName = "0"
                    viewModel.driverCode = 0
                    viewModel.address = "0"
                }

                R.id.driverName -> {
                    viewModel.driverName = binding.edtSearchValue.text.toString()
                    viewModel.driverCode = 0
                    viewModel.address = " "
                }

                R.id.driverCode -> {
                    // The value is a number that fits an Int here because of the check above.
                    viewModel.driverCode = binding.edtSearchValue.text.toString().toInt()
                    viewModel.driverName = "0"
                    viewModel.address = " "
                }

                R.id.destinationAddress -> {
                    viewModel.driverName = "0"
                    viewModel.driverCode = 0
                    viewModel.address = binding.edtSearchValue.text.toString()
                }
            }
            // One fetch path serves every search type; only the view model fields set above
            // differ.
            viewModel.callHistory()
        }
        binding.listHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)


                // Work runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // On an empty list both positions are RecyclerView.NO_POSITION (-1). The range
                    // -1..-1 then hits getOrNull(-1), which is null, so nothing is requested.
                    firstElementPosition = layoutManager.findFirstVisibleItemPosition()
                    lastElementPosition = layoutManager.findLastVisibleItemPosition()
                    // Details are requested only for visible rows whose isFill is false. Rows that
                    // were already filled are not fetched again, nor rows a newer, shorter result
                    // no longer holds (an empty result leaves the old rows in the adapter).
                    for (i in firstElementPosition..lastElementPosition)
                        if (histories.getOrNull(i)?.isFill == false)
                            viewModel.getDetailsForVisibleItem(i)

                }
            }
        })

        return binding.root
    }

    /**
     * Starts an endless loop on the main dispatcher in a new scope that is not tied to the
     * fragment's lifecycle. The loop stops only when detailsJob is cancelled. Each call replaces
     * the reference stored in detailsJob. With an interval of 30000, the given position is
     * re-requested every 30 seconds.
     */
    fun startPeriodicFetching(position: Int) {
        detailsJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // Fetch details for the specified position
                viewModel.getDetailsForVisibleItem(position)

                // Wait n seconds before making the next request
                delay(interval)
            }
        }
    }

    private fun fillList(list: List<HistoryData>) {
        // A clicked row fetches its details, and that fetch comes back through filteredList to
        // here. The details screen opens once that index holds details, then the position is reset to
        // -1; other emissions refresh the list normally. The early return leaves the view flipper
        // as it is.
        if (clickedPosition != -1 && list.getOrNull(clickedPosition)?.detailsData != null) {
            // The adapter is refreshed first, so the list already shows the fetched details behind
            // the screen that opens next.
            historyAdapter.updateList(list)
            FragmentHelper.toFragment(
                MyApplication.currentActivity,
                HistoryDetailsFragment(list[clickedPosition].detailsData!!)
            ).setFrame(
                if (resources.getBoolean(R.bool.is_large_screen)) R.id.secondContainer else R.id.mainContainer
            ).add()
            // The reset makes later emissions, such as scroll-triggered detail fetches, refresh
            // the list instead of opening the screen again.
            clickedPosition = -1
            return
        }
        if (list.isNotEmpty()) {
            binding.vfHistory.displayedChild = 2
            // Rows 0 and 1 are visible before any scroll happens, so their details are requested
            // here. A one-item list requests only index 0.
            viewModel.getDetailsForVisibleItem(0)
            if (list.size > 1) viewModel.getDetailsForVisibleItem(1)
            // The adapter is created once, on the first non-empty list; later lists reuse it
            // through updateList.
            if (::historyAdapter.isInitialized)
                historyAdapter.updateList(list)
            else {
                // A tap only records the position and asks for that row's details. The screen
                // opens later in fillList, once that index holds detailsData.
                historyAdapter = HistoryAdapter(list) { position ->
                    clickedPosition = position
                    viewModel.getDetailsForVisibleItem(position)
                }
                binding.listHistory.adapter = historyAdapter
            }

        } else binding.vfHistory.displayedChild = 3
    }

    /**
     * Inflates the given menu resource and hands the tapped item's id and title to the callback.
     * MenuItem.toString() returns the title.
     */
    private fun showMenu(v: View, @MenuRes menuRes: Int, itemClickCallback: (itemId: Int, menuItemTitle: String) -> Unit) {
        val popup = PopupMenu(requireContext(), v)
        popup.menuInflater.inflate(menuRes, popup.menu)

        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            itemClickCallback(menuItem.itemId,menuItem.toString())
            // Returning true marks the click as handled.
            true
        }
        // Force the popup to show item icons via its internal helper
        try {
            // Looks up the popup's private mPopup field by reflection and calls
            // setForceShowIcon(true) on its helper.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popup]
                    val classPopupHelper = Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            // On any reflection failure the stack trace is printed and the popup still opens, only
            // without icons.
            e.printStackTrace()
        }
        // Shown after the icon attempt, whether or not that attempt succeeded.
        popup.show()
    }

}
