/*
 * Holds the state of an instant order list page and forwards user and lifecycle actions to a
 * request manager. Each public LiveData is a read-only view over an internal MutableLiveData,
 * which this class and the manager's callbacks update. Most refresh actions clear the page-dirty
 * flag before delegating, so the next ON_START refreshes only if the flag was set again. Two
 * countdowns run alongside: an auto-refresh timer that starts only while the owner is at least
 * STARTED, and a close countdown timed against an alert timestamp. setup must run before requests
 * begin, and onCleared stops both countdowns and detaches the observer.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.track.PageTracker
import com.didi.sdk.business.orderselector.utils.TimeUtils
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.SessionIdProvider
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.MainThreadHandler

open class InstantOrderListViewModel : ViewModel(), LifecycleObserver,
    SessionIdProvider,
    OrderSelectorActivity.ViewTouchEventDispatcher {

    /**
     * Set in setup and null until then, so startAutoRefreshCountDown does nothing before setup.
     */
    internal var mLifeCycleOwner: LifecycleOwner? = null
    /**
     * When true, the next ON_START triggers an auto refresh; every refresh entry point here resets
     * it to false before delegating.
     */
    internal var _isPageDirty: Boolean = false
    /**
     * Keeps the latest auto-refresh timer so a new countdown or onCleared can cancel it.
     */
    internal var _autoRefreshTimer: Timer? = null
    internal val _pageInfo = MutableLiveData<OrderSelectorPageType>()
    val pageInfo: LiveData<OrderSelectorPageType> = _pageInfo
    internal val _grabNoticeDialogInfo = MutableLiveData<DialogServiceProvider.DialogInfo>()
    val grabNoticeDialogInfo: LiveData<DialogServiceProvider.DialogInfo> = _grabNoticeDialogInfo
    val grabBtnClickCallback: DialogServiceProvider.ButtonClickCallback = GrabButtonClickCallback(this)
    internal val _interceptDialogInfo = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    val interceptDialogInfo: LiveData<OnlineStateServiceProvider.SetOnlineStatusResponse> = _interceptDialogInfo
    /**
     * Starts as not loading; showLoading and hideLoading change this same instance and repost it.
     */
    private val _grabLoadingStatus = MutableLiveData(GrabLoadingState(false, null))
    val grabLoadingStatus: LiveData<GrabLoadingState> = _grabLoadingStatus
    internal val _toastInfo = MutableLiveData<String>()
    val toastInfo: LiveData<String> = _toastInfo
    /**
     * Starts with a default sort info; setup marks it running and notifyRankTypeChanged changes
     * its sort type in place.
     */
    internal val _sortTypeInfo = MutableLiveData(OrderSelectorSortInfo())

    var sortTypeInfo: LiveData<OrderSelectorSortInfo> = _sortTypeInfo

    internal val _refreshLayoutState =
        MutableLiveData<RefreshLayoutState>()
    val refreshLayoutState: LiveData<RefreshLayoutState> =
        _refreshLayoutState

    /**
     * Receives every touch event from dispatchTouchEvent; the tips-button refresh wraps it in a
     * cheat model.
     */
    internal val touchEventHolder = BroadOrderCheatModel()


    /**
     * Each provider and callback wrapper holds this view model, so the manager reads the lifecycle
     * owner, touch data and sort type from here when it needs them and reports results back.
     */
    internal val mRequestManager = InstantOrderRequestManager(
        lifecycleOwnerProvider = InstantOrderListViewModelLifecycleOwnerProvider(this),
        cheatModelProvider = InstantOrderListViewModelCheatModelProvider(this),
        sortTypeProvider = InstantOrderListViewModelSortTypeProvider(this),
        orderSelectorViewModelCallback = OrderSelectorViewCallback(this),
        grabResultCallback = GrabResultCallback(this)
    )

    internal val _autoRefreshStatus =
        MutableLiveData(AutoRefreshState())
    val autoRefreshStatus: LiveData<AutoRefreshState> =
        _autoRefreshStatus

    internal val _autoRefreshTimeCountListener =
        AutoRefreshTimeCountListener(this)
    private val _closeRefreshStatus =
        MutableLiveData(AutoRefreshState())
    internal val _startCloseCountDownTask: CloseCountDownTask
    val closeRefreshStatus: LiveData<AutoRefreshState> =
        _closeRefreshStatus

    init {
        // Built in init because it needs this view model and the LiveData fields declared above
        // it; its arguments are read once, at construction.
        _startCloseCountDownTask = CloseCountDownTask(
            viewModel = this,
            closeRefreshStatus = _closeRefreshStatus,
            autoRefreshTimer = _autoRefreshTimer,
            notifyAutoRefresh = InstantOrderListViewModelNotifyAutoRefresh(this)
        )
    }

    /**
     * Registers this as an observer so notifyPageStarted runs on ON_START, then marks sorting as
     * running and starts the first refresh. The !! expects the sort info LiveData to still hold a
     * non-null value.
     */
    fun setup(lifecycleOwner: LifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
        _sortTypeInfo.value!!.setRunning(true)
        mRequestManager.startRefresh()
    }

    fun notifyPullToRefresh() {
        _isPageDirty = false
        mRequestManager.pullToRefresh()
    }

    /**
     * Works like notifyPullToRefresh but passes a cheat model built from the current touch data
     * with status 4.
     */
    fun notifyPullToRefreshByTipsBtn() {
        _isPageDirty = false
        mRequestManager.pullToRefresh(
            OrderSelectorCheatModel(touchEventHolder).apply {
                status = 4
            })
    }

    /**
     * The sort info is changed in place and posted, so observers see it on the main thread later
     * while the manager gets the new value at once; index is not read.
     */
    fun notifyRankTypeChanged(item: OrderSelectorSortType, index: Int) {
        _sortTypeInfo.postValue(_sortTypeInfo.value!!.apply {
            setSortType(item)
        })
        _isPageDirty = false
        mRequestManager.setSortType(item.value)
    }

    internal fun notifyGrabFailed() {
        _isPageDirty = false
        mRequestManager.notifyGrabFailed()
    }

    internal fun notifyAutoRefresh() {
        _isPageDirty = false
        mRequestManager.autoRefresh()
    }

    fun refreshRetry(isTigerByPullRefresh: Boolean) {
        _isPageDirty = false
        mRequestManager.refreshRetry(isTigerByPullRefresh)
    }

    /**
     * Leaves the dirty flag unchanged, unlike the refresh entry points.
     */
    fun notifyLoadMore() = mRequestManager.loadMore()

    /**
     * Checks the location, record and SD card permissions in that order, each with the flag true;
     * the first failed check returns without grabbing. position is not read, and broadOrder must
     * be non-null once every check passes or !! throws.
     */
    fun grabOrder(position: Int, broadOrder: BroadOrder?, cheatModel: OrderSelectorCheatModel) {
        if (!PermissionService.getInstance()
                .checkPermission(PermissionService.getInstance().locationPermission.permission, true)
        ) {
            return
        }
        if (!PermissionService.getInstance()
                .checkPermission(PermissionService.getInstance().recordPermission.permission, true)
        ) {
            return
        }
        if (!PermissionService.getInstance()
                .checkPermission(PermissionService.getInstance().sdCardPermission.permission, true)
        ) {
            return
        }
        mRequestManager.grabOrder(broadOrder!!, cheatModel)
    }

    /**
     * Cancels any running auto-refresh timer first. A new one starts only if the owner is at least
     * STARTED, otherwise the countdown stays stopped. Example: durationInSecond 30 starts a
     * 30-second Timer that reports to the shared listener with state.desc.
     */
    fun startAutoRefreshCountDown(state: AutoRefreshState) {
        stopAutoRefreshCountDown()
        mLifeCycleOwner?.let {
            it.lifecycle?.let { lifecycle ->
                if (lifecycle.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                    val finalTime = state.durationInSecond
                    _autoRefreshTimeCountListener.setDesc(state.desc)
                    val timer = Timer(finalTime, _autoRefreshTimeCountListener)
                    timer.start()
                    _autoRefreshTimer = timer
                }
            }
        }
    }

    /**
     * Cancels the timer but keeps the reference, so a later call cancels the same timer again.
     */
    internal fun stopAutoRefreshCountDown() = _autoRefreshTimer?.let { it.cancel() }

    /**
     * Schedules the close countdown only if the duration is positive and the alert time is still
     * ahead; the delay passed on is the seconds left until the alert. Example: now 1000, alert
     * 1090 and duration 30 give a delay of 90. In every other case any pending or running close
     * countdown is stopped.
     */
    internal fun prepareToClose(durationInSecond: Long, desc: String, closeAlertTimeStampInSecond: Long) {
        val currentTimeInSecond = TimeUtils.currentTimeInSecond()
        if (durationInSecond > 0 && closeAlertTimeStampInSecond > currentTimeInSecond) {
            _startCloseCountDownTask.start(
                durationInSecond,
                desc,
                closeAlertTimeStampInSecond - currentTimeInSecond,
                InstantOrderListViewModelPrepareToCloseClosure(this)
            )
        } else {
            _startCloseCountDownTask.stop()
        }

    }

    /**
     * Uses postValue so it can be called off the main thread; the same GrabLoadingState object is
     * changed and then posted again.
     */
    internal fun showLoading(orderDispatchType: Int) {
        _grabLoadingStatus.postValue(_grabLoadingStatus.value!!.apply {
            setLoading(true)
            setOrderDispatchType(orderDispatchType)
        })
    }

    /**
     * Only the loading flag changes; the last order dispatch type stays.
     */
    internal fun hideLoading() {
        _grabLoadingStatus.postValue(_grabLoadingStatus.value!!.apply {
            setLoading(false)
        })
    }


    /**
     * Stops both countdowns and the request manager before detaching from the lifecycle owner.
     */
    override fun onCleared() {
        stopAutoRefreshCountDown()
        _startCloseCountDownTask.stop()
        mRequestManager.onCleared()
        mLifeCycleOwner?.lifecycle?.removeObserver(this)
        super.onCleared()
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        touchEventHolder.dispatchTouchEvent(ev)
    }

    /**
     * The id comes from the request manager and is also used for page tracking.
     */
    override fun acquireSessionId(): String {
        return mRequestManager.sessionId
    }


    /**
     * Refreshes on ON_START only when the page is marked dirty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyPageStarted() {
        if (_isPageDirty) {
            notifyAutoRefresh()
        }
    }

    /**
     * Last status passed to trackPageShow.
     */
    private var _bizStatus: Int = -1
    fun trackPageShow(status: Int) {
        _bizStatus = status
        PageTracker.trackPageShow(
            acquireSessionId(),
            status
        )
    }

    /**
     * A Runnable that, when run, reports true to its callback and starts a close timer of
     * durationInSecond; notifyAutoRefresh is handed to that timer's listener.
     */
    open class StartCloseCountDownTask(
        val closeRefreshStatus: MutableLiveData<AutoRefreshState>,
        val autoRefreshTimer: Timer?,
        notifyAutoRefresh: () -> Unit
    ) : Runnable {
        var durationInSecond: Long = 0
        var desc = ""
        private val _closeRefreshTimeCountListener =
            CloseRefreshTimeCountListener(this, notifyAutoRefresh)
        private var _closeRefreshTimer: Timer? = null
        /**
         * stop increments it. A delayed post captures the value at scheduling time and runs only
         * if it is unchanged, so stop or a restart cancels pending posts.
         */
        private var _postGeneration = 0
        var callbackFun: ((Boolean) -> Unit)? = null

        /**
         * Runs either directly from start or from a delayed post; the callback hears true before
         * the timer starts.
         */
        override fun run() {
            callbackFun?.let { it(true) }
            val finalTime = durationInSecond
            _closeRefreshTimeCountListener.setDesc(desc)
            val timer = Timer(finalTime, _closeRefreshTimeCountListener)
            timer.start()
            _closeRefreshTimer = timer
        }

        /**
         * Always stops the previous countdown first and does nothing more when delayInSecond is
         * zero or less. If the delay is longer than the duration, a full-length timer is posted to
         * start so that it ends when the delay ends: delay 90 and duration 30 post after 60000 ms
         * a 30-second timer. Otherwise it starts at once, using the delay as its length: delay 20
         * and duration 30 give a 20-second timer.
         */
        fun start(
            durationInSecond: Long,
            desc: String,
            delayInSecond: Long,
            function: ((Boolean) -> Unit)?
        ) {
            stop()
            if (delayInSecond > 0) {
                this.desc = desc
                this.callbackFun = function
                // 小于等于0时立即执行
                if (delayInSecond > durationInSecond) {
                    this.durationInSecond = durationInSecond
                    val generation = _postGeneration
                    MainThreadHandler.postDelayed(
                        Runnable { if (generation == _postGeneration) run() },
                        (delayInSecond - durationInSecond) * 1000
                    )
                } else {
                    this.durationInSecond = delayInSecond
                    this.run()
                }
            }
        }

        /**
         * Cancels pending posts and the running timer, then tells the last callback false. Because
         * start calls this first, an earlier callback hears false even when the new start does
         * nothing else. callbackFun is kept, so each later stop reports false again.
         */
        fun stop() {
            _postGeneration++
            _closeRefreshTimer?.cancel()
            callbackFun?.let { it(false) }

        }

    }

    /**
     * These strings are read through ResourcesHelper when the companion object is first
     * initialized.
     */
    companion object {
        val DEFAULT_GRAB_INTERCEPT_TITLE =
            ResourcesHelper.getString(R.string.order_grab_result_tips_title_default)
        val DEFAULT_GRAB_INTERCEPT_CONTENT =
            ResourcesHelper.getString(R.string.order_grab_result_tips_msg_default)
        val DEFAULT_GRAB_INTERCEPT_BUTTON =
            ResourcesHelper.getString(R.string.continue_pick_order)
    }

}
