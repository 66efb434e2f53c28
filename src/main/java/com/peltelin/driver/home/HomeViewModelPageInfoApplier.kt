/*
 * Applies one repository answer to the view model on the main thread, and the answer's flags
 * choose which sections apply. The hot-map and place sections set their info and post their timers
 * again. The page-list sections set the subtitle and choose between the page list and the menu
 * list. The dialog section attaches to the current activity and applies the rewards only when the
 * toggle allows. At most one HomePageState is created for each answer and shared between sections,
 * and menu visibility and the list LiveData are set last.
 */
package com.peltelin.driver.home

import android.os.SystemClock
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.apollo.sdk.Apollo
import com.peltelin.driver.home.model.HomePageInfo

/**
 * Created fresh for each answer by onRequestFinish, so it holds no state beyond that one answer.
 */
internal class HomeViewModelPageInfoApplier(private val homeViewModel: HomeViewModel, private val homePageInfo: HomePageInfo) : Function0<Unit> {
    override fun invoke() {
        applyPageInfo()
    }

    /**
     * Copies the parts of [homePageInfo] selected by its flag bits into the view model.
     */
    public  fun applyPageInfo() {
        // Fallback delay of 180000 ms (three minutes) used when the matching info block is null.
        var delayTime = 180000L
        var flags = homePageInfo.flags
        var homePageState: HomePageInfo.HomePageState? = null
        // Each flag bit selects one section of the response; unset bits leave that part of the
        // view model unchanged.
        if (HomePageFlags.hasFlag(flags, 32)) {
            homePageState = HomePageInfo.HomePageState.create(homeViewModel.context)
            homeViewModel.homePageState = homePageState
            homePageState.setHotMapInfo(homePageInfo.hotMapInfo)
            // Example: an answer without hotMapInfo posts the rerun after 180000 ms; one whose
            // delayMillis is 60000 posts it after 60000 ms.
            val delay = if (homePageInfo.hotMapInfo == null) {
                delayTime
            } else {
                homePageInfo.hotMapInfo!!.delayMillis
            }
            // Posted without removing an earlier post; refresh removes a pending one only when its
            // flags include 32.
            Schedulers.postDelayed(homeViewModel.hotMapRunnable, delay)
        }
        // Reuses the state created for the hot map bit, so one response never builds two states.
        if (HomePageFlags.hasFlag(flags, 512)) {
            if (homePageState == null) {
                homePageState = HomePageInfo.HomePageState.create(homeViewModel.context)
                homeViewModel.homePageState = homePageState
            }
            // The !! cannot throw, because the block above has just made sure a state exists.
            homePageState!!.setGeoInfo(homePageInfo.geoReverseInfo)
            // Same fallback as the hot map: without geoReverseInfo, the place rerun waits 180000
            // ms.
            Schedulers.postDelayed(
                homeViewModel.cityRunnable, if (homePageInfo.geoReverseInfo == null) {
                    delayTime
                } else {
                    homePageInfo.geoReverseInfo!!.delayMillis
                }
            )
        }

        val isPageListRefreshed: Boolean
        // Either bit 2 or bit 4 triggers the title and page list update.
        if (!HomePageFlags.hasFlag(flags, 2)
            && !HomePageFlags.hasFlag(flags, 4)
        ) {
            isPageListRefreshed = false
        } else {
            // Flag 2 or 4 with a null pageList clears hasPageList, which lets the menu observer
            // show menu items again.
            homeViewModel.hasPageList = homePageInfo.pageList != null
            if (homePageState == null) {
                homePageState = HomePageInfo.HomePageState.create(homeViewModel.context)
                homeViewModel.homePageState = homePageState
            }
            // homePageInfo is non-null by its type and homePageState was just made sure of, so
            // nothing in this block can throw on null.
            homePageState!!.title = homePageInfo!!.title
            homePageState.pageList = homePageInfo!!.pageList
            homeViewModel.titleLiveData.value = homePageInfo!!.subTitle
            // Marks on HomePageFlags that a page-list answer has been applied; nothing in this
            // code clears the mark.
            HomePageFlags.setRefreshed(true)
            // hasMore decides the final branch: true keeps the page list with the menu shown,
            // false swaps back to the menu list.
            isPageListRefreshed = homePageInfo!!.hasMore
        }

        if (HomePageFlags.hasFlag(flags, 8)) {
            val dialogInfo = homePageInfo.dialogInfo
            dialogInfo?.attach(homeViewModel.activity)
            // A null dialogInfo also replaces an earlier dialog, which then no longer forces the
            // menu on below.
            homeViewModel.dialogInfo = dialogInfo
            // A dialog response clears hasPageList even if the page list bits set it above.
            homeViewModel.hasPageList = false

            val rewardCards = homePageInfo.rewardCards
            // Reward cards are dropped when the toggle is off; otherwise each card's exposure
            // starts now on the elapsed-realtime clock.
            homeViewModel.rewardCards = if (rewardCards == null
                || !Apollo.getToggle(HomeViewModel.getToggleName()).allow()
            ) {
                null
            } else {
                for (rewardCard in rewardCards) {
                    rewardCard.exposeTime = SystemClock.elapsedRealtime()
                }
                rewardCards
            }
            // popupUrl is copied whatever the toggle says.
            homeViewModel.popupUrl = homePageInfo.popupUrl
            val rewardContent = homePageInfo.rewardContent
            homeViewModel.rewardContent = if (rewardContent == null
                || !Apollo.getToggle(HomeViewModel.getToggleName()).allow()
            ) {
                null
            } else {
                // A content with no cards is still kept; only the exposure stamping is skipped.
                val tasks = rewardContent.cards
                if (tasks != null) {
                    for (task in tasks) {
                        task.exposeTime = SystemClock.elapsedRealtime()
                    }
                }
                rewardContent
            }
        }

        if (HomePageFlags.hasFlag(flags, 64)) {
            // A flag-64 answer with a null banner clears the stored one.
            homeViewModel.banner = homePageInfo.banner
        }

        // A state always exists past this point, even when no flag created one.
        if (homePageState == null) {
            homePageState = HomePageInfo.HomePageState.create(homeViewModel.context)
            homeViewModel.homePageState = homePageState
        }
        // An open dialog forces the menu on; otherwise it depends on the state holding at least
        // one menu item.
        homePageState!!.setHasMenu(if (homeViewModel.dialogInfo == null || !homeViewModel.dialogInfo!!.isShowing()) {
            val menuItems = homePageState.menuItems
            menuItems != null && !menuItems.isEmpty()
        } else {
            true
        })

        // Example: an answer with flag 32 alone leaves isPageListRefreshed false, so even a timer
        // rerun resets the list to menuList and hides the menu, though hasPageList keeps its
        // earlier value and so still blocks later menu updates.
        if (isPageListRefreshed) {
            homeViewModel.menuVisibleLiveData.value = true
        } else {
            homeViewModel.listLiveData.value = homeViewModel.menuList
            homeViewModel.menuVisibleLiveData.value = false
            // lastFlags is only stored when the list falls back to the menu list.
            homeViewModel.lastFlags = flags
        }
    }

}
