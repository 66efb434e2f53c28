/*
 * Holds the home page's state beyond the life of the fragment's view. init registers the broadcast
 * receiver and a forever-observer on the menu data, and onCleared removes both and cancels every
 * request in flight and both timers. refresh keys each repository request by its flags value in
 * handlers. Each answer is moved to the main thread, where HomeViewModelPageInfoApplier writes the
 * fields and LiveData and posts the timers again. The fragment must set activity so that dialogs
 * can attach, and must clear it when its view goes.
 */
package com.peltelin.driver.home

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.nmodel.NIndexMenuResponse

/**
 * The home page's state: the list it shows (the header's page list, or the menu's data items),
 * the subtitle, whether the menu shows, and the dialog, rewards and banner of the last refresh.
 * A refresh asks the backend through [HomeRepository]; a broad order, the day's info or a payment
 * broadcast refresh it again, as do the hot map's and the place's own timers.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Kept as the Application, so it can outlive any screen; the applier builds each HomePageState
     * from it.
     */
    val context: Context = application

    /** The screen that shows the page's dialogs; set by the fragment while it is shown. */
    var activity: Activity? = null

    var homePageState: HomePageInfo.HomePageState? = null
    /**
     * Set by the applier; while it is true, menu updates stop replacing the shown list (see
     * menuObserver).
     */
    var hasPageList = false
    var dialogInfo: HomePageInfo.DialogInfo? = null
    var rewardCards: List<HomePageInfo.RewardCard>? = null
    var popupUrl: String? = null
    var rewardContent: HomePageInfo.RewardContent? = null
    var banner: String? = null
    var lastFlags = 0

    /** The menu's data items (MenuRepository), shown while the header brings no page list. */
    var menuList: List<Any> = emptyList()

    /**
     * Subtitle from the last answer that carried flag 2 or 4; the fragment hides its view when the
     * value is null or empty.
     */
    val titleLiveData = MutableLiveData<String?>()
    val listLiveData = MutableLiveData<List<Any>?>()
    /**
     * True only when the last applied answer was a page-list answer with hasMore set; every other
     * answer sets it false.
     */
    val menuVisibleLiveData = MutableLiveData<Boolean>()

    /**
     * Posted by the applier after each answer that carries flag 32; running it asks for flag 32
     * alone, so the hot map keeps refreshing on its own delay.
     */
    val hotMapRunnable = Runnable { refresh(32) }
    /**
     * Same cycle for flag 512: the applier posts it after each flag-512 answer, and running it
     * asks for flag 512 alone.
     */
    val cityRunnable = Runnable { refresh(512) }

    private val repository = HomeRepository()
    /** The refreshes in flight, by the parts (flags) that each asks for. */
    private val handlers = HashMap<Int, HomeRepository.RequestHandler>()
    private val mReceiver = HomeViewModelRefreshReceiver(this)
    /**
     * Copies the items into a new list, and a null response or null data gives an empty list; the
     * shown list changes only while no page list is held.
     */
    private val menuObserver = Observer<NIndexMenuResponse?> { response ->
        menuList = response?.data?.dataInfo?.let { ArrayList<Any>(it) } ?: emptyList()
        if (!hasPageList) {
            listLiveData.value = menuList
        }
    }

    /**
     * observeForever takes no lifecycle owner, so the observer stays until onCleared removes it,
     * and the receiver likewise stays registered for the view model's whole life.
     */
    init {
        val filter = IntentFilter(BroadOrderConstants.ACTION_BROAD_ORDER)
        filter.addAction("action.get.dayinfo")
        filter.addAction("ACTION_GET_PAYMENT")
        LocalBroadcastManager.getInstance(application).registerReceiver(mReceiver, filter)
        MenuRepository.getInstance().menuData.observeForever(menuObserver)
    }

    /** Asks for every part of the page again. */
    fun refreshData() {
        refresh(HomePageFlags.ALL)
    }

    /**
     * Only the timers of the parts asked for are replaced, and only a refresh of the same parts that is in flight is
     * dropped: the hot map's and the place's own refreshes don't end each other's.
     */
    fun refresh(flags: Int) {
        // Drops the pending timer before asking again, so a manual refresh and the timer's own
        // rerun don't both fire; the applier posts a new timer when the answer lands.
        if (HomePageFlags.hasFlag(flags, 32)) {
            Schedulers.removeCallbacks(hotMapRunnable)
        }
        if (HomePageFlags.hasFlag(flags, 512)) {
            Schedulers.removeCallbacks(cityRunnable)
        }
        handlers.remove(flags)?.cancel()
        // Entries are replaced here but never removed when an answer arrives, so the map holds at
        // most one handler for each distinct flags value.
        handlers[flags] = repository.request(flags) { info -> onRequestFinish(info) }
    }

    /** The refresh's answer is applied on the main thread. */
    fun onRequestFinish(info: HomePageInfo) {
        // The thread that runs the request's callback is not assumed; setting LiveData.value and
        // attaching dialogs in the applier require the main thread.
        Schedulers.runOnUiThread(Runnable { HomeViewModelPageInfoApplier(this, info).invoke() })
    }

    override fun onCleared() {
        // Undoes every registration made in init, every pending request and both timers; otherwise
        // the receiver and the forever-observer would keep this view model reachable.
        handlers.values.forEach { it.cancel() }
        Schedulers.removeCallbacks(hotMapRunnable)
        Schedulers.removeCallbacks(cityRunnable)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
        MenuRepository.getInstance().menuData.removeObserver(menuObserver)
        activity = null
    }

    companion object {
        /** The Apollo toggle under which the reward cards and content show. */
        @JvmStatic
        fun getToggleName(): String = "driver_home_reward_card_toggle"
    }
}
