/*
 * request builds a RequestHandler, lets the dispatcher send a request for each set flag bit, then
 * calls finishIfIdle so that a refresh with nothing to wait for still reports at once. Every
 * answer or error writes its part of one shared HomePageInfo and decrements pendingCounter. The
 * last one delivers the page to the callback, at most once and not after cancel. The returned
 * handler is what a caller cancels.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.google.gson.annotations.SerializedName
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeResponse
import com.peltelin.driver.sdk.service.ServiceRegistry
import com.peltelin.driver.sdk.util.CityIdUtil
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The home page's data from the backend: one [RequestHandler] a refresh sends the requests of the
 * flag bits set and hands the [HomePageInfo] on once all of them answered.
 */
class HomeRepository {

    fun interface Callback {
        fun onRequestFinish(info: HomePageInfo)
    }

    fun request(flags: Int, callback: Callback): RequestHandler {
        val handler = RequestHandler(flags, callback)
        HomeRepositoryRequestHandlerRequestDispatcher(handler).invoke()
        // Without this call, a refresh where no counted request was sent would never reach the
        // callback.
        handler.finishIfIdle()
        return handler
    }

    /** The header's answer: title, subtitle, page list and whether more follows. */
    class HeaderResponse : HomeResponse<HeaderResponse.Data>() {
        class Data {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("sub_title")
            var subTitle: String? = null

            @SerializedName("page_list")
            var pageList: List<HomePageInfo.PageItem>? = null

            @SerializedName("has_more")
            var hasMore: Boolean = false

            @SerializedName("dialog")
            var dialog: HomePageInfo.DialogInfo? = null

            @SerializedName("popup_url")
            var popupUrl: String? = null
        }
    }

    class TimedResponse : HomeResponse<HomePageInfo.TimedInfo>()

    /** The rewards' answer: the cards, the content and the banner. */
    class RewardResponse : HomeResponse<RewardResponse.Data>() {
        class Data {
            @SerializedName("cards")
            var cards: List<HomePageInfo.RewardCard>? = null

            @SerializedName("content")
            var content: HomePageInfo.RewardContent? = null

            @SerializedName("banner")
            var banner: String? = null
        }
    }

    /**
     * flags lose the bits whose request could not be sent, and their final value is copied into
     * the delivered info.
     */
    class RequestHandler(@Volatile var flags: Int, @Volatile var callback: Callback?) {
        val cancelledFlag = AtomicBoolean(false)
        /**
         * Counts the answers still awaited. Each sent request adds one, and each answer, errors
         * included, takes one off in done.
         */
        val pendingCounter = AtomicInteger(0)
        val info = HomePageInfo()

        @Volatile
        var headerRequest: Any? = null

        @Volatile
        var hotMapRequest: Any? = null

        @Volatile
        var locRequest: Any? = null

        @Volatile
        var rewardRequest: Any? = null

        @Volatile
        private var headerErrno = -1

        @Volatile
        private var headerReady = false

        /**
         * Guards finishIfIdle with compareAndSet, so the callback fires at most once even when
         * several answers finish together.
         */
        private val delivered = AtomicBoolean(false)

        fun hasFlag(bit: Int): Boolean = HomePageFlags.hasFlag(flags, bit)

        fun clearFlag(bit: Int) {
            flags = flags and bit.inv()
        }

        // The closures pass either the sent request or, when none was sent, Unit.
        fun setHeaderInfo(request: Any?) {
            // A sent request object is kept, while Unit from the dispatcher's fallback becomes
            // null, so cancel later gets null for that slot.
            headerRequest = request.takeUnless { it == Unit }
        }

        fun setHotMapInfo(request: Any?) {
            hotMapRequest = request.takeUnless { it == Unit }
        }

        fun setLocInfo(request: Any?) {
            locRequest = request.takeUnless { it == Unit }
        }

        /** The header answer's errno; -1 until it came. */
        fun headerInfoCode(): Int = headerErrno

        fun isHeaderInfoReady(): Boolean = headerReady

        fun cancel() = HomeRepositoryRequestHandlerRequestCanceller(this).invoke()

        fun headerInfo(): Any? = send(HEADER_PATH, object : Answer<HeaderResponse>() {
            override fun onAnswer(reply: HeaderResponse?) {
                // An error reply leaves errno -1 and ready false, and the info fields stay
                // untouched when no data came.
                headerErrno = reply?.errno ?: -1
                headerReady = reply != null
                val data = reply?.data
                if (data != null) {
                    info.title = data.title
                    info.subTitle = data.subTitle
                    // Copied into a new list, so later changes to the reply's list don't reach the
                    // info.
                    info.pageList = data.pageList?.let { ArrayList<Any>(it) }
                    info.hasMore = data.hasMore
                    info.dialogInfo = data.dialog
                    info.popupUrl = data.popupUrl
                }
                // done runs whether the answer succeeded or not, so a failed header still counts
                // as answered.
                done(HomeRepositoryRequestHandlerRequestHeaderInfoCode(this@RequestHandler),
                    HomeRepositoryRequestHandlerRequestHeaderInfoReady(this@RequestHandler))
            }
        })

        fun hotMapInfo(): Any? = send(HOT_MAP_PATH, object : Answer<TimedResponse>() {
            override fun onAnswer(reply: TimedResponse?) {
                // Written even when null, so a failed hot map answer leaves hotMapInfo null.
                info.hotMapInfo = reply?.data
                done(HomeRepositoryRequestHandlerRequestHotMapInfoCode(this@RequestHandler),
                    HomeRepositoryRequestHandlerRequestHotMapInfoReady(this@RequestHandler))
            }
        })

        fun locInfo(): Any? = ServiceRegistry.getInstance().requestGeoReverse(object : Answer<CityIdUtil.NGeoReverseResponse>() {
            override fun onAnswer(reply: CityIdUtil.NGeoReverseResponse?) {
                info.geoReverseInfo = reply?.data?.let { geo ->
                    HomePageInfo.TimedInfo().also {
                        // The place name wins, and cityName is the fallback when poiName is null.
                        it.text = geo.poiName ?: geo.cityName
                        it.delayMillis = geo.refreshIntervalMillis
                    }
                }
                done(HomeRepositoryRequestHandlerRequestLocInfoCode(this@RequestHandler),
                    HomeRepositoryRequestHandlerRequestLocInfoReady(this@RequestHandler))
            }
        })

        fun requestRewardInfo() {
            // Counted before sending, unlike the other parts, which are counted only after send
            // has returned a request.
            pendingCounter.incrementAndGet()
            rewardRequest = send(REWARD_PATH, object : Answer<RewardResponse>() {
                override fun onAnswer(reply: RewardResponse?) {
                    val data = reply?.data
                    info.rewardCards = data?.cards
                    info.rewardContent = data?.content
                    info.banner = data?.banner
                    done(HomeRepositoryRequestHandlerRequestRewardInfoCode(this@RequestHandler),
                        HomeRepositoryRequestHandlerRequestRewardInfoReady(this@RequestHandler))
                }
            })
        }

        /** The city id came (or not): the page's city part is done. */
        fun onCityIdResult(cityId: String?) {
            // Only logs. The city part is never counted in pendingCounter, so delivery does not
            // wait for it.
            Logger2.getInstance().info("HomeRepository cityId=$cityId")
        }

        private fun <T> send(path: String, answer: Answer<T>): Any? =
            NetRequestManager.getInstance().sendRequest(NetParam.Builder().setPath(path).build(), answer)

        /**
         * The two callables only feed the log line. The real work is the decrement, and reaching
         * zero or below triggers finishIfIdle.
         */
        private fun done(code: () -> Int, ready: () -> Boolean) {
            Logger2.getInstance().info("HomeRepository answer: header errno=${code()}, ready=${ready()}")
            if (pendingCounter.decrementAndGet() <= 0) {
                finishIfIdle()
            }
        }

        /** Hands the page on once, when no request waits any more and the refresh is not cancelled. */
        fun finishIfIdle() {
            // Returns early while answers are pending or after cancel. The compareAndSet is tested
            // last, so delivered flips only when delivery really goes ahead.
            if (pendingCounter.get() > 0 || cancelledFlag.get() || !delivered.compareAndSet(false, true)) {
                return
            }
            // Flags at delivery time tell the receiver which parts were actually requested: 32|512
            // with the hot map not sent arrives as 512.
            info.flags = flags
            callback?.onRequestFinish(info)
        }
    }

    /** A request's answer, or its error (reply null), as one call. */
    abstract class Answer<T> : NetRequestCallback<T> {
        abstract fun onAnswer(reply: T?)

        override fun onReceiveResponse(serialId: String?, reply: T) = onAnswer(reply)

        /**
         * Errors map to onAnswer(null), so every part's answer handler must accept a null reply.
         */
        override fun onReceiveError(serialId: String?, reply: BaseNetResponse?) = onAnswer(null)
    }

    companion object {
        const val HEADER_PATH = "dIndex/index"
        const val HOT_MAP_PATH = "dGetHotMapRecommend"
        const val REWARD_PATH = "dGetIndexActs/index"
    }
}
