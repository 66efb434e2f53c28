/*
 * Data flows from a Bundle to the panel's views. arguments() packs the host's objects into a
 * Bundle, parseArguments unpacks them, and the getters read them back through params. loadVote and
 * onItemSelected build their requests through base and send, and the replies land in the LiveData
 * fields that observers watch, while voteView is handed each vote result directly. Every handle
 * that send gets back is kept in requests, so onDestroy can cancel them all before it drops the
 * controller and sheet references. parseArguments must run first, because both loaders return at
 * once when no EventVoteParams was parsed.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.os.Binder
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventreport.EventVoteParams
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.keyreport.reportparameter.input.FixInfo
import com.didi.sdk.keyreport.ui.widge.VoteViewController
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import keyreport.ReportConstants

/**
 * The state of an event's panel (UserEXPFragment): the event's parameters that its host hands in
 * the fragment's arguments, the event's vote detail and comment settings from the report server,
 * the comments picked, and the requests to close the panel.
 */
class UserEXPViewModel : ViewModel() {

    /** The host's objects for one panel, carried in the arguments (in-process, as a binder). */
    class Params(
        val params: EventVoteParams?,
        val fixInfo: FixInfo?,
        val extendData: BottomPopupDialog.ExtendData?,
        val dialogConfig: BottomPopupDialog.DialogConfig?
    ) : Binder()

    /**
     * Null until parseArguments finds a Params under KEY_PARAMS, and while it is null every event
     * getter below also yields null.
     */
    private var params: Params? = null
    private var fullscreen = false
    private var hideNavigation = false
    private var showType = 0
    private var pageId: String? = null
    private var sourceId: String? = null
    private var reported = false
    private var voteView: VoteViewController? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Holds the handles returned by NetRequestManager.sendRequest, typed Any because only
     * cancelRequest reads them; send fills it and onDestroy empties it.
     */
    private val requests = ArrayList<Any>()

    /**
     * Each value is the source string passed to requestClose; an observer that is inactive while
     * several requests arrive sees only the latest one.
     */
    private val closeRequests = MutableLiveData<String>()
    private val groupIds = MutableLiveData<String>()
    private val commentEntries = MutableLiveData<ExpCommentEntry?>()
    private val commentConfig = MutableLiveData<ExpCommentConfig?>()
    private val voteDetail = MutableLiveData<EventVoteDetail?>()
    /**
     * Holds View.VISIBLE or View.GONE, and stays unset until a vote detail arrives or a resume
     * callback runs.
     */
    private val voteVisibility = MutableLiveData<Int>()

    /**
     * A missing bundle or key falls back to null, false and 0, and the safe cast also gives null
     * when the binder stored under KEY_PARAMS is not a Params.
     */
    fun parseArguments(arguments: Bundle?) {
        params = arguments?.getBinder(KEY_PARAMS) as? Params
        fullscreen = arguments?.getBoolean(KEY_FULLSCREEN) ?: false
        hideNavigation = arguments?.getBoolean(KEY_HIDE_NAVIGATION) ?: false
        showType = arguments?.getInt(KEY_SHOW_TYPE) ?: 0
    }

    fun eventVoteParams(): EventVoteParams? = params?.params

    fun fixInfo(): FixInfo? = params?.fixInfo

    fun extendData(): BottomPopupDialog.ExtendData? = params?.extendData

    fun dialogConfig(): BottomPopupDialog.DialogConfig? = params?.dialogConfig

    fun isFullscreen(): Boolean = fullscreen

    fun isHideNavigation(): Boolean = hideNavigation

    fun showType(): Int = showType

    fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    /**
     * Null when no params were parsed or when the host gave no listener.
     */
    fun reportListener(): BottomPopupDialog.ReportListener? = eventVoteParams()?.listener

    /** Whether the driver commented on the event while the panel was up. */
    fun isReported(): Boolean = reported

    fun closeRequests(): LiveData<String> = closeRequests

    fun requestClose(source: String) {
        closeRequests.value = source
    }

    fun groupIds(): LiveData<String> = groupIds

    fun commentEntries(): LiveData<ExpCommentEntry?> = commentEntries

    fun commentConfig(): LiveData<ExpCommentConfig?> = commentConfig

    /**
     * Builds a fresh config on each call, keyed DEFAULT_COMMENT_KEY; it is used when the config
     * request fails or answers without success.
     */
    fun defaultConfig(): ExpCommentConfig = ExpCommentConfig(DEFAULT_COMMENT_KEY)

    fun voteDetail(): LiveData<EventVoteDetail?> = voteDetail

    fun voteVisibility(): LiveData<Int> = voteVisibility

    fun bindVoteView(controller: VoteViewController) {
        voteView = controller
    }

    fun bottomSheetBehavior(): BottomSheetBehavior<*>? = behavior

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<*>?) {
        this.behavior = behavior
    }

    /**
     * Does nothing until setBottomSheetBehavior gives a behavior, and again after onDestroy clears
     * it.
     */
    fun setSheetState(state: Int) {
        behavior?.state = state
    }

    /** Back on a page whose panel is open in full: the vote area stays hidden. */
    fun onResumeExpanded() {
        voteVisibility.value = View.GONE
    }

    /** Back on a page whose panel is collapsed: the vote area shows again once a detail came. */
    fun onResumeCommon() {
        // A null detail means there was no answer or a failed one, so the visibility is left as it
        // was.
        if (voteDetail.value != null) {
            voteVisibility.value = View.VISIBLE
        }
    }

    /** The tracking values of the panel: the event, and the page and source it is shown on. */
    fun reportParams(): HashMap<String, String> {
        // page_id and source_id are always present, as "" when unset; event_id and event_type join
        // only when params exist, so eventId null with a type of 3 gives event_id "" and
        // event_type "3".
        val map = HashMap<String, String>()
        eventVoteParams()?.let {
            map["event_id"] = it.eventId ?: ""
            map["event_type"] = it.type.toString()
        }
        map["page_id"] = pageId ?: ""
        map["source_id"] = sourceId ?: ""
        return map
    }

    /**
     * Asks the report server for the event's vote detail, and for its comment settings when the
     * event takes quick comments. Without an answer the vote area hides.
     */
    fun loadVote() {
        // Without parsed params, no request goes out and the vote LiveData stay unset.
        val event = eventVoteParams() ?: return
        val vote = base(ReportConstants.EVENT_VOTE_URL, API_VOTE_DETAIL, event)
            .addParam("sub_id", event.subId)
            .addParam("type", event.type)
            .build()
        // A reply whose isSuccess is false is treated as a failure, so both paths reach
        // onVoteDetail with null.
        send(vote, object : NetRequestCallback<EventVoteDetail> {
            override fun onReceiveResponse(serialId: String?, reply: EventVoteDetail?) =
                onVoteDetail(reply?.takeIf { it.isSuccess })

            override fun onReceiveError(serialId: String?, reply: BaseNetResponse?) = onVoteDetail(null)
        })
        // The config is requested only for events that take quick comments; otherwise
        // commentConfig stays null and onItemSelected falls back to DEFAULT_COMMENT_KEY.
        if (event.isSupportQuickComment) {
            val config = base(ReportConstants.EVENT_USER_PARTICIPATION_URL, API_COMMENT_CONFIG, event)
                .addParam("type", event.type)
                .build()
            send(config, object : NetRequestCallback<ExpCommentConfig> {
                override fun onReceiveResponse(serialId: String?, reply: ExpCommentConfig?) {
                    // Observers always receive a config: the server's on success, defaultConfig
                    // otherwise.
                    commentConfig.value = reply?.takeIf { it.isSuccess } ?: defaultConfig()
                }

                override fun onReceiveError(serialId: String?, reply: BaseNetResponse?) {
                    commentConfig.value = defaultConfig()
                }
            })
        }
    }

    /**
     * The bound controller gets every result, null included, before the LiveData does. Only a real
     * detail sets groupIds (when it carries an id) and shows the vote area.
     */
    private fun onVoteDetail(detail: EventVoteDetail?) {
        voteView?.bind(detail)
        voteDetail.value = detail
        if (detail != null) {
            detail.groupId?.let { groupIds.value = it }
            voteVisibility.value = View.VISIBLE
        }
    }

    /** The driver picked a quick comment: it joins the event's comments and goes to the server. */
    fun onItemSelected(text: String) {
        // Blank text such as "  " is dropped before any state changes.
        if (text.isBlank()) {
            return
        }
        val event = eventVoteParams() ?: return
        // Set before the request goes out, so isReported is true even if the send fails.
        reported = true
        // The first pick starts a new ExpCommentEntry; whatever add returns becomes the new value
        // that observers see.
        commentEntries.value = (commentEntries.value ?: ExpCommentEntry()).add(text)
        val comment = base(ReportConstants.EVENT_USER_PARTICIPATION_URL, API_SEND_COMMENT, event)
            .addParam("content", text)
            .addParam("key", commentConfig.value?.key ?: DEFAULT_COMMENT_KEY)
            .build()
        send(comment, object : NetRequestCallback<ExpCommentResult> {
            override fun onReceiveResponse(serialId: String?, reply: ExpCommentResult?) {}

            override fun onReceiveError(serialId: String?, reply: BaseNetResponse?) {}
        })
    }

    /**
     * The shared start of every request: host and api name, the event's id, and the token and user
     * id from fixInfo, which are null when fixInfo is absent.
     */
    private fun base(host: String, api: String, event: EventVoteParams): NetParam.Builder =
        NetParam.Builder()
            .setHost(host)
            .setApi(api)
            .addParam("event_id", event.eventId)
            .addParam("token", fixInfo()?.token)
            .addParam("user_id", fixInfo()?.userId)

    private fun <T> send(param: NetParam, callback: NetRequestCallback<T>) {
        // Only non-null handles are kept, so a request that returned no handle cannot be cancelled
        // later.
        NetRequestManager.getInstance().sendRequest(param, callback)?.let { requests.add(it) }
    }

    /**
     * Cancels every request still tracked, then drops the controller and the sheet behavior so
     * they are not held past the view; the LiveData keep their last values.
     */
    fun onDestroy() {
        requests.forEach { NetRequestManager.getInstance().cancelRequest(it) }
        requests.clear()
        voteView = null
        behavior = null
    }

    companion object {
        /**
         * These keys are shared by arguments() and parseArguments, so a change on only one side
         * breaks the round trip.
         */
        const val KEY_PARAMS = "user_exp_params"
        const val KEY_FULLSCREEN = "user_exp_fullscreen"
        const val KEY_HIDE_NAVIGATION = "user_exp_hide_navigation"
        const val KEY_SHOW_TYPE = "user_exp_show_type"
        const val DEFAULT_COMMENT_KEY = "default"
        const val API_VOTE_DETAIL = "getEventVoteDetail"
        const val API_COMMENT_CONFIG = "getExpCommentConfig"
        const val API_SEND_COMMENT = "sendExpComment"

        /** The arguments of an event's panel (UserEXPFragment.newInstance). */
        @JvmStatic
        fun arguments(
            params: EventVoteParams?,
            fixInfo: FixInfo?,
            extendData: BottomPopupDialog.ExtendData?,
            dialogConfig: BottomPopupDialog.DialogConfig?,
            fullscreen: Boolean,
            hideNavigation: Boolean,
            showType: Int
        ): Bundle = Bundle().apply {
            // Within the process getBinder returns this same object, so the host's objects need
            // not be Parcelable.
            putBinder(KEY_PARAMS, Params(params, fixInfo, extendData, dialogConfig))
            putBoolean(KEY_FULLSCREEN, fullscreen)
            putBoolean(KEY_HIDE_NAVIGATION, hideNavigation)
            putInt(KEY_SHOW_TYPE, showType)
        }
    }
}
