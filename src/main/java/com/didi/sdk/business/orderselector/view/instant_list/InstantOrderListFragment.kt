/*
 * Runs an instant-order list screen with pull-to-refresh, load-more, a sort dialog, a retry view
 * and per-order grab buttons, and leaves all data work to InstantOrderListViewModel. onViewCreated
 * wires the views to this fragment as listener and then calls setup on the view model.
 * onActivityCreated subscribes observer objects, each built from this fragment, to the view
 * model's LiveData streams. User events are tracked through OrderSelectorTrack and forwarded to
 * the view model. The adapter, error holder and dialogs are internal fields, and onDestroyView
 * dismisses the dialogs and clears the listeners.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.track.OrderSelectorTrack
import com.didi.sdk.business.orderselector.view.widgets.DoubleClickRelativeLayout
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabFailDialogFactory
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.didi.sdk.tools.widgets.KfTextView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class InstantOrderListFragment : Fragment(),
    View.OnClickListener, OnBusinessOperatorListener,
    DoubleClickRelativeLayout.OnDoubleClickListener,
    OrderSortTypeDialog.OnSelectedListener, OnLoadMoreListener,
    OnRefreshListener {

    /**
     * Created lazily on first access. Its store and factory come from producer objects built from
     * this fragment.
     */
    internal val mViewModel: InstantOrderListViewModel by createViewModelLazy(
        InstantOrderListViewModel::class,
        InstantOrderListFragmentActivityViewModelStoreProducer(this),
        InstantOrderListFragmentActivityViewModelFactoryProducer(this)
    )
    internal val mGrabDialogFactory = OrderGrabFailDialogFactory()
    /**
     * Built on first access by a factory that receives this fragment. onViewCreated triggers that
     * first access, and the same instance is reattached each time the view is recreated.
     */
    internal val mAdapter: InstantOrderListAdapter by lazy(InstantOrderListFragmentAdapterFactory(this))
    /**
     * Stays null until getErrorView inflates the stub. onRefresh reads it to choose between
     * retrying and a normal pull-to-refresh.
     */
    internal var mErrorViewHolder: ErrorViewHolder? = null
    /**
     * Never assigned in this class. onClick shows it only when something else has set it, and
     * onDestroyView dismisses it and clears it.
     */
    internal var mSortTypeDialog: OrderSortTypeDialog? = null
    internal var mGrabLoadingDialog: OrderGrabLoadingDialog? = null

    private val mBackPressedCallback = BackPressedCallback(this, true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The callback is tied to the view lifecycle, so the dispatcher drops it when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, mBackPressedCallback)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_instant_order_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView).setOnDoubleClickListener(this)
        requireView().findViewById<KfTextView>(R.id.sortTypeView).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setRefreshResultView(requireView().findViewById<RefreshResultTipsView>(R.id.succeedView))
        // Called last, so the listeners and adapter are already in place when the view model
        // starts.
        mViewModel.setup(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so it stops receiving updates once the
        // view is destroyed and is not duplicated when the view is recreated.
        mViewModel.autoRefreshStatus.observe(this.viewLifecycleOwner, AutoRefreshObserver(mViewModel, this))
        mViewModel.closeRefreshStatus.observe(this.viewLifecycleOwner, CloseRefreshObserver(this))
        mViewModel.refreshResult.observe(this.viewLifecycleOwner, RefreshResultObserver(this))
        mViewModel.toastInfo.observe(this.viewLifecycleOwner, ToastInfoObserver)
        mViewModel.popInfo.observe(this.viewLifecycleOwner, PopInfoObserver(this))
        mViewModel.listState.observe(this.viewLifecycleOwner, ListStateObserver(this))
        mViewModel.loadMoreStatus.observe(this.viewLifecycleOwner, LoadMoreStatusObserver(this))
        mViewModel.refreshLayoutState.observe(this.viewLifecycleOwner, RefreshLayoutStateObserver(this))
        mViewModel.pageInfo.observe(this.viewLifecycleOwner, PageInfoObserver(this))
    }

    /**
     * Listeners are cleared before super.onDestroyView, while requireView can still return the
     * view.
     */
    override fun onDestroyView() {
        requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView).setOnDoubleClickListener(null)
        requireView().findViewById<KfTextView>(R.id.sortTypeView).setOnClickListener(null)
        mSortTypeDialog?.apply {
            dismiss()
            setOnSelectedListener(null)
            mSortTypeDialog = null
        }
        mGrabLoadingDialog?.apply {
            dismiss()
            mGrabLoadingDialog = null
        }
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(null)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(null)
        requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).setRefreshResultView(null)
        // Detaching the adapter lets the old RecyclerView let go of it. The adapter itself stays
        // on the fragment.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        OrderSelectorTrack.trackRefresh(mViewModel.pageId)
        // If no error holder was ever created, this is false and a normal pull-to-refresh runs. If
        // the error view is visible, the pull counts as an automatic retry.
        val isErrorShow = mErrorViewHolder?.isErrorShown() ?: false
        if (isErrorShow) {
            mViewModel.refreshRetry(isAutoRetry = true)
        } else {
            mViewModel.notifyPullToRefresh()
        }
    }

    /**
     * Loading more is tracked like a refresh and handed to notifyLoadMore on the view model, which
     * fetches the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        OrderSelectorTrack.trackRefresh(mViewModel.pageId)
        mViewModel.notifyLoadMore()
    }

    /**
     * Handles a refresh requested from the tips button, tracked as a retry rather than as a
     * refresh.
     */
    override fun onRequestRefresh() {
        OrderSelectorTrack.trackRetry()
        mViewModel.notifyPullToRefreshByTipsBtn()
    }

    override fun onGrabBtnClick(view: View?, position: Int, broadOrder: BroadOrder?) {
        // Both a missing order and a view of another type end in the same exception. Past this
        // check, view is smart-cast, so getCheatModel can be called on it.
        if (view !is OrderSelectorGrabButton || broadOrder == null) {
            throw IllegalAccessException("Use OrderSelectorGrabButton instead")
        }
        OrderSelectorTrack.trackGrabClick(mViewModel.pageId, broadOrder.mOid, broadOrder.dispatchType)
        mViewModel.grabOrder(position, broadOrder, view.getCheatModel())
    }

    override fun onOrderCardShow(view: View?, position: Int, broadOrder: BroadOrder?) {
        // A null order skips tracking and does nothing else.
        broadOrder?.apply {
            OrderSelectorTrack.trackOrderCardShow(mViewModel.pageId, mOid, dispatchType)
        }
    }

    override fun onDoubleClick(view: View?): Boolean {
        // Only the header's id is accepted. Returning true marks the double click as handled after
        // the list scrolls to the top.
        if (view?.id == requireView().findViewById<DoubleClickRelativeLayout>(R.id.headerView).id) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
            return true
        }
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sortTypeView -> {

                OrderSelectorTrack.trackSortClick(mViewModel.pageId)
                // If no sort dialog has been set, the click is tracked but nothing opens.
                mSortTypeDialog?.apply {
                    show(parentFragmentManager, "orderRankDialog")
                }
            }
            R.id.noticeRetryBtn -> {

                OrderSelectorTrack.trackRetry()
                // A manual tap on the retry button passes isAutoRetry = false, unlike the
                // pull-to-refresh path in onRefresh.
                mViewModel.refreshRetry(isAutoRetry = false)
            }
        }
    }

    override fun onSortTypeSelected(item: OrderSelectorSortType, index: Int) {
        // The sort type's enum name goes to tracking, and the item and its index go to the view
        // model.
        OrderSelectorTrack.trackSortTypeSelected(mViewModel.pageId, item.name)
        mViewModel.notifyRankTypeChanged(item, index)
    }

    // Inflates the error stub and wraps it in a new holder.
    internal fun getErrorView(): ErrorViewHolder? {
        // Runs when the stub can still be found or no holder exists yet. Otherwise the existing
        // holder is returned without inflating again.
        if ((requireView().findViewById<ViewStub>(R.id.errorView) != null) || (mErrorViewHolder == null)) {
            val view = requireView().findViewById<ViewStub>(R.id.errorView).inflate()
            // The holder receives this fragment plus helpers built from it for showing and hiding
            // the list.
            mErrorViewHolder = ErrorViewHolder(
                view,
                this,
                InstantOrderListFragmentShowList(this),
                InstantOrderListFragmentHideList(this)
            )
        }
        return mErrorViewHolder
    }

    companion object {
        private const val TAG = "orders -> "
    }

    /**
     * Built once from this fragment, so every use shares the same Runnable instance.
     */
    internal val mHidePopRunnable : Runnable = HidePopRunnable(this);
}
