/*
 * Binds the screen to HomeViewModel. onViewCreated fetches the view model, hands it the activity,
 * and wires the list and subtitle to its LiveData. It then registers the broad-order receiver, the
 * banner and the control panel, and asks for a full refresh; onDestroyView undoes each of these
 * steps. The receiver reaches the view model through presenterOf and Presenter.refresh.
 */
package com.peltelin.driver.home.component.mainview

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.NControlPanelView
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.banner.HomeBanner

/**
 * The home page inside the home screen: the title bar (person center, message box), the
 * subtitle of the last refresh, the list of [HomeViewModel] and the control panel (go online or
 * offline); a broad order refreshes it.
 */
class HomeFragment : Fragment() {
    /**
     * Built once per fragment on first access in onViewCreated, when the context is set; the same
     * manager serves every later view of this fragment.
     */
    private val layoutManager: KfLinearLayoutManager by lazy(HomeFragmentLayoutManagerFactory(this))
    private val adapter = HomeListAdapter()
    private val mReceiver = HomeFragmentBroadOrderReceiver(this)
    private lateinit var viewModel: HomeViewModel
    private val presenter = Presenter()
    private var controlPanel: ControlPanelPresenter? = null

    /** What the page's receivers and views ask of it. */
    inner class Presenter {
        fun refresh() {
            viewModel.refreshData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the fragment, so the view model and its receiver survive when the view is
        // recreated and are cleared only with the fragment.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(HomeViewModel::class.java)
        // Must be undone in onDestroyView, because the view model outlives the view and would
        // otherwise keep the activity reachable.
        viewModel.activity = requireActivity()
        val list = view.requireViewById<RecyclerView>(R.id.home_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        val subtitle = view.requireViewById<TextView>(R.id.home_subtitle)
        // viewLifecycleOwner ties both observers to this view, so they stop at onDestroyView and
        // don't pile up when the view is recreated.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { text ->
            subtitle.text = text
            subtitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.listLiveData.observe(viewLifecycleOwner) { items -> adapter.refresh(items ?: emptyList<Any>()) }
        // The view model's own receiver also refreshes on a broad order, so one broadcast makes
        // two refresh(ALL) calls, and the second cancels the handler of the first.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(mReceiver, IntentFilter(BroadOrderConstants.ACTION_BROAD_ORDER))
        HomeBanner.register(requireContext())
        controlPanel = ControlPanelPresenter(view.requireViewById<NControlPanelView>(R.id.home_control_panel))
            .also { it.attach(requireContext()) }
        // Runs after all the wiring, so the answer finds its observers in place.
        presenter.refresh()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver)
        HomeBanner.unregister(requireContext())
        controlPanel?.detach(requireContext())
        controlPanel = null
        viewModel.activity = null
        // Detaching the shared layoutManager from the old list lets it be attached to the list of
        // the next view.
        view?.findViewById<RecyclerView>(R.id.home_list)?.layoutManager = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Lets the receiver outside the fragment reach the private presenter without making it a
         * property.
         */
        fun presenterOf(host: HomeFragment): Presenter = host.presenter
    }
}
