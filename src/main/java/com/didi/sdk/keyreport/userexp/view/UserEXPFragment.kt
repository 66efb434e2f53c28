/*
 * Hosts an event-vote bottom panel inside a fragment that also acts as a BottomPopupDialog for its
 * caller. onCreate parses the arguments into a fragment-scoped ViewModel and registers LiveData
 * observers. onViewCreated then wires the back key, page and source ids and touch-outside closing,
 * and init binds the panel container, quick-comment tags and vote view before showing the panel.
 * After that, ViewModel emissions drive the panel content and visibility. Close requests, the back
 * key and outside touches all go through dismiss, which pops the back stack and reports the event
 * id to the listener.
 */
package com.didi.sdk.keyreport.userexp.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.ReportTracker
import com.didi.sdk.keyreport.ui.widge.UglyToast
import com.didi.sdk.keyreport.ui.widge.VoteViewController
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialog
import com.didi.sdk.keyreport.userexp.viewmodel.CommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.QuickUpdateView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.report_fragment_user_exp.*
import app.eventreport.EventVoteParams
import df0.Logger

class UserEXPFragment : Fragment(), BottomPopupDialog {
    /**
     * Created lazily on first access, which happens in onCreate through parseArguments, so this
     * instance owns the parsed arguments for the fragment's lifetime.
     */
    private val mViewModel: UserEXPViewModel by lazy {
        ViewModelProviders.of(this).get(UserEXPViewModel::class.java)
    }
    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance;
     * the cast fails if the fragment is not attached when first accessed.
     */
    private val mCommonViewModel: CommonViewModel by lazy {
        (activity as FragmentActivity).let {
            ViewModelProviders.of(it).get(CommonViewModel::class.java)
        }
    }
    /**
     * True from onCreate until onDetach; pause, resume and dismiss do their panel work only while
     * it is set.
     */
    private var isFragmentOpen = false
    private var quickUpdateView: QuickUpdateView? = null
    /**
     * Stays null until init finds it in the inflated view, so every earlier call through it is a
     * no-op.
     */
    private var mPanelContainer: UserEXPContainer? = null
    /**
     * Public and overwritten by each groupIds emission.
     */
    var groupId: String? = ""

    /**
     * The title is made bold in both modes, and each branch sets the same set of views so that
     * switching modes fully replaces the previous colours.
     */
    private fun applyNightMode(isNightMode: Boolean) {
        tv_user_exp_title.paint.apply {
            isFakeBoldText = true
        }
        if (isNightMode) {
            // 设置快捷评论的背景颜色
            setCommitLayoutBackground(Color.parseColor("#091421"))
            line_user_exp_line.setBackgroundColor(Color.parseColor("#0D1C2E"))
            tv_commit_tv.setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape_night)
            report_vote_layout.setBackgroundColor(Color.parseColor("#091421"))
            title_bar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg_night)
            tv_user_exp_title?.setTextColor(Color.parseColor("#AEB6BE"))
            iv_user_exp_back?.setImageResource(R.drawable.report_user_exp_back_night)
        } else {
            // 设置快捷评论的背景颜色
            setCommitLayoutBackground(Color.WHITE)
            line_user_exp_line.setBackgroundColor(Color.parseColor("#EBEBEB"))
            tv_commit_tv.setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape)
            report_vote_layout.setBackgroundColor(Color.WHITE)
            title_bar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg)
            tv_user_exp_title?.setTextColor(Color.parseColor("#333333"))
            iv_user_exp_back?.setImageResource(R.drawable.report_user_exp_back)
        }
        mPanelContainer?.setDayNightMode(isNightMode)
    }

    private fun setCommitLayoutVisibility(visibility: Int) {
        // When quick comment is not supported, the commit layout keeps whatever visibility the
        // layout file gives it.
        if (isQuickCommentSupported()) {
            fl_commit_layout.visibility = visibility
        }
    }

    private fun isQuickCommentSupported(): Boolean {
        // Null params count as unsupported, so the commit layout is never touched before arguments
        // are parsed.
        return mViewModel.eventVoteParams()?.isSupportQuickComment ?: false
    }

    private fun setCommitLayoutBackground(color: Int) {
        if (isQuickCommentSupported()) {
            fl_commit_layout.setBackgroundColor(color)
        }
    }

    override fun isAutoShow(): Boolean = mViewModel.eventVoteParams()?.isAutoShow ?: false

    override fun getDialogConfig(): BottomPopupDialog.DialogConfig? = mViewModel.dialogConfig()

    override fun show(
        params: EventVoteParams?,
        fullscreen: Boolean,
        isHideNavigation: Boolean,
        showType: Int,
        extendData: BottomPopupDialog.ExtendData?
    ) {
        // Passes the vote layout so the container can place it. It does nothing if called before
        // init has found the container.
        mPanelContainer?.showPanel(
            params,
            fullscreen,
            isHideNavigation,
            showType,
            extendData,
            report_vote_layout)
    }

    override fun isOpen(): Boolean {
        return isFragmentOpen
    }

    override fun refreshData() {
        mPanelContainer?.refreshData()
    }

    private fun init(contentView: View) {
        // init must run after the view exists, because the synthetic view properties used below
        // resolve against the fragment's view.
        mPanelContainer = contentView.findViewById(R.id.user_participation_container)
        mPanelContainer?.run {
            bind(
                mViewModel,
                title_bar,
                fl_commit_layout
            )
        }
        quickUpdateView = QuickUpdateView(activity)
        // Each tag item must carry a String tag under fl_item_type, or the cast below throws. For
        // example, the tag "boast" shows the boast animation, "help" shows none, and any other
        // value shows the update animation.
        quickUpdateView!!.setOnTagItemClick { view, _ ->
            val txt =
                if (view is TextView) {
                    view.text.toString()
                } else {
                    ""
                }
            mViewModel.onItemSelected(txt)
            quickUpdateView?.reset()
            val itemType = view.getTag(R.id.fl_item_type) as String
            // Both animations are hidden first so that only the one picked for this tap is
            // visible.
            fl_commit_update_lav.visibility = View.INVISIBLE
            fl_commit_boast_lav.visibility = View.INVISIBLE
            if ("help" == itemType) {
                //帮助 do nothing
            } else if ("boast" == itemType) {
                //太赞 播放动画
                fl_commit_boast_lav.visibility = View.VISIBLE
                fl_commit_boast_lav.playAnimation()
            } else {
                //其他类型 播放动画
                fl_commit_update_lav.visibility = View.VISIBLE
                fl_commit_update_lav.playAnimation()
            }
        }
        mViewModel.bindVoteView(
            VoteViewController(
                contentView, report_vote_layout,
                report_vote_lottie_layout
            )
        )
        // fixInfo can be null, and then no night or day styling is applied and the layout defaults
        // remain.
        mViewModel.loadVote()
        mViewModel.fixInfo()?.let {
            report_vote_layout.setNightMode(it.isNightMode)
            applyNightMode(it.isNightMode)
            mPanelContainer?.applyTheme()
            CommonUtil.setNightMode(it.isNightMode)
        }
        Logger.info(
            TAG,
            "params of BottomPopupWindowDialog : eventVoteParams: %s, realTimeInfo: %s,fixInfo:%s",
            mViewModel.eventVoteParams().toString(),
            mViewModel.fixInfo().toString()
        )
        // Shows the panel right away with the values parsed in onCreate, instead of waiting for an
        // outside show call.
        show(
            mViewModel.eventVoteParams(), mViewModel.isFullscreen(),
            mViewModel.isHideNavigation(), mViewModel.showType(),
            mViewModel.extendData())
        if (isQuickCommentSupported()) {
            fl_commit_layout.setOnClickListener {
                mViewModel.extendData()?.let {
                    var currentSpeed = it.updateSpeedListener?.speed
                    // A known speed above 20 shows a warning toast and stops the click before
                    // commit and tracking. A speed of exactly 20, a null speed or missing
                    // extendData lets the commit go ahead.
                    if (currentSpeed != null && currentSpeed > 20) {
                        UglyToast.show(context, "当前车速较快，请勿分心驾驶", true)
                        return@setOnClickListener
                    }
                }
                quickUpdateView?.commit()
                val map = mViewModel.reportParams()
                // The shared report parameters are tagged with function type "3" only after the
                // quick comment is committed.
                map["function_type"] = "3"
                ReportTracker.track(map)
            }
        }
        iv_user_exp_back.setOnClickListener {
            // Posting defers the collapse until after the current click has been handled.
            it.post {
                collapseAndHide()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun observeViewModels() {
        observeCloseRequests()
        observeVoteDetail()
        observeCommentEntries()
        observeCommentConfig()
        observeGroupId()
        observeVoteVisibility()
    }

    private fun observeCloseRequests() {
        mViewModel.closeRequests().observe(this, Observer {
            closeDialog(it)
        })
    }

    private fun observeGroupId() {
        mViewModel.groupIds().observe(this, Observer {
            groupId = it
        })
    }

    @SuppressLint("CheckResult")
    private fun observeCommentEntries() {
        mViewModel.commentEntries().observe(this, Observer {
            // A null entry clears the comments, and a non-null one also passes its barrage list.
            if (it == null) {
                mPanelContainer?.clearComments()
            } else {
                mPanelContainer?.setCommentEntry(it, it.barrageList())
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun observeCommentConfig() {
        mViewModel.commentConfig().observe(this, Observer { config ->
            if (config == null) {
                return@Observer
            }
            quickUpdateView?.let {
                // A cached text is looked up by normalized event type; a null type is turned into
                // the string "null" before normalizing. If nothing is cached, the default config
                // key is used instead of the emitted config key.
                var cacheStr = quickUpdateView?.lookupText(CommonUtil.normalizeType(mViewModel.eventVoteParams()?.type.toString()))
                if (TextUtils.isEmpty(cacheStr)) {
                    quickUpdateView?.updateText(mViewModel.defaultConfig().key, cacheStr)
                } else {
                    quickUpdateView?.updateText(config.key, cacheStr)

                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun observeVoteDetail() {
        mViewModel.voteDetail().observe(this, Observer {
            // A null detail also hides the vote layout; a non-null one recomputes the peek height
            // from it.
            if (it == null) {
                mPanelContainer?.clearVoteDetail()
                report_vote_layout.visibility = View.GONE
            } else {
                mPanelContainer?.setVoteDetail(it)
                updatePanelPeekHeight()
            }
        })
    }

    fun updatePanelPeekHeight() {
        // The container measures the vote layout to set the bottom sheet's collapsed height.
        mPanelContainer?.setPanelPeekHeight(report_vote_layout)
    }

    private fun observeVoteVisibility() {
        // The emitted value is a View visibility constant. Any value other than GONE collapses the
        // panel on the next frame and shows the auto-close button and the barrage, each only when
        // its data asks for it.
        mViewModel.voteVisibility().observe(this) {
            if (it != View.GONE) {
                mPanelContainer?.post {
                    resetPanel()
                }

                mViewModel.eventVoteParams()?.let {
                    if (it.isAutoClose) {
                        mPanelContainer?.setAutoCloseBtnVisibility(View.VISIBLE)
                    }
                }
                mViewModel.commentEntries().value?.let {
                    if (!it.barrageList().isNullOrEmpty()) {
                        mPanelContainer?.setBarrageViewVisibility(View.VISIBLE)
                    }
                }
            } else {
                mPanelContainer?.setAutoCloseBtnVisibility(View.INVISIBLE)
                mPanelContainer?.setBarrageViewVisibility(View.GONE)
            }
            // The emitted visibility is applied to the vote layout only while vote detail exists,
            // so a hidden empty vote is not shown again.
            if (mViewModel.voteDetail().value != null) {
                report_vote_layout.apply {
                    visibility = it
                }

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are parsed before the observers are registered so the ViewModel already holds
        // its params when the first emissions arrive.
        isFragmentOpen = true
        mViewModel.parseArguments(arguments)
        observeViewModels()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        quickUpdateView?.reset()
        super.onDestroy()
        // The ViewModels are cleaned up after the framework's own destroy handling.
        mViewModel.onDestroy()
        mCommonViewModel.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isFragmentOpen = false
    }

    override fun onPause() {
        if (isOpen()) {
            mPanelContainer?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        // Resume first restores the panel, then syncs it to the sheet state. An expanded sheet
        // takes the expanded path, and any other state shows the vote layout only if the panel is
        // not collapsed.
        if (isOpen()) {
            mPanelContainer?.resume()
        }
        quickUpdateView?.reset()
        val bottomSheetBehavior = mViewModel.bottomSheetBehavior()
        if (bottomSheetBehavior != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mViewModel.onResumeExpanded()
            Logger.info(TAG, "onResume BottomSheetBehavior.STATE_EXPANDED")
        } else {
            if (mPanelContainer?.isCollapsed() == false) {
                report_vote_layout.visibility = View.VISIBLE
            }
            mViewModel.onResumeCommon()
            Logger.info(TAG, "onResume BottomSheetBehavior.STATE_COLLAPSED")
        }
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.report_fragment_user_exp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getView is already set at this point, so focus and the key listener attach to the
        // inflated root.
        setupKeyListener()

        val sourceId = mCommonViewModel.sourceId()
        val pageId = mCommonViewModel.pageId()
        mViewModel.setPageId(pageId)
        mViewModel.setSourceId(sourceId)
        // When touch-outside closing is on, every touch on the root is consumed, and the close
        // happens on ACTION_DOWN.
        if (mViewModel.eventVoteParams()?.isCloseTouchOutside == true) {
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    closeDialog("onTouch")
                }
                v.performClick()
                true
            }
        }
        init(view)
    }

    private fun setupKeyListener() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(createOnKeyListener())
    }

    private fun createOnKeyListener(): View.OnKeyListener {
        return View.OnKeyListener { v, keyCode, event ->
            Logger.info(
                TAG,
                "getOnKeyListener onKey() keyCode=$keyCode"
                    + ",event=" + event
            )
            // Only back-key ACTION_UP events are handled. An expanded sheet collapses and consumes
            // the event. Otherwise the panel is dismissed and false is returned, so the event
            // still propagates.
            if (keyCode == KeyEvent.KEYCODE_BACK && null != event
                && event.action == KeyEvent.ACTION_UP
            ) {
                val bottomSheetBehavior = mViewModel.bottomSheetBehavior()
                if (bottomSheetBehavior != null
                    && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                ) {
                    Logger.info(TAG, "resetStatue BottomSheetBehavior.STATE_COLLAPSED")
                    mViewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                    mPanelContainer?.collapse()
                    quickUpdateView?.reset()
                    return@OnKeyListener true
                } else {
                    dismiss(true)
                    return@OnKeyListener false
                }
            }
            false
        }
    }


    private fun dismissPanel() {
        report_vote_layout.visibility = View.GONE
        // Popping the back stack after state is saved throws IllegalStateException, so the pop is
        // skipped then and only the views are hidden.
        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
        quickUpdateView?.reset()
    }

    /**
     * Every close request ends in an immediate dismiss, and the source only appears in the log.
     */
    fun closeDialog(source: String) {
        Logger.info("ONE_KEY_REPORT_BAMAI", "close dialog by $source")
        dismiss(true)
    }

    override fun dismiss(immediately: Boolean) {
        // The global show flag is cleared and all panel parts are hidden even when the fragment is
        // no longer open.
        EventDialog.sEventDialogShow = false
        mPanelContainer?.hideAll()
        if (isFragmentOpen) {
            // Without params the method returns here, so the tracking and the report listener are
            // skipped.
            val eventVoteModel = mViewModel.eventVoteParams() ?: return
            if (!CommonUtil.isActivityDestroyed(activity)) {
                dismissPanel()
                // The attributes are tracked only when the user has not already reported during
                // this session.
                if (!mViewModel.isReported()) {
                    ReportTracker.trackAttrs(eventVoteModel.omageAttrs)
                }
            }
            // The listener gets the event id even when the activity is destroyed and the panel was
            // not popped.
            mViewModel.reportListener()?.onReport(eventVoteModel.eventId)
        }
    }

    companion object {
        private const val TAG = "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW"
        /**
         * A null bundle leaves the fragment without arguments. A non-null bundle gets a name entry
         * added and becomes the arguments.
         */
        fun newInstance(bundle: Bundle?): UserEXPFragment {
            return UserEXPFragment().apply {
                bundle?.apply {
                    putString("PARAM_KEY_FRAGMENT_NAME",
                        UserEXPFragment.javaClass.simpleName)
                    arguments = this
                }
            }
        }
    }

    /**
     * Collapses the panel and records the collapsed state in the ViewModel without dismissing the
     * fragment.
     */
    private fun collapseAndHide() {
        quickUpdateView?.reset()
        mPanelContainer?.collapse()
        mViewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun resetPanel() {
        // Unlike collapseAndHide, the sheet state in the ViewModel and the quick-comment view are
        // left as they are.
        mPanelContainer?.collapse()
    }

}
