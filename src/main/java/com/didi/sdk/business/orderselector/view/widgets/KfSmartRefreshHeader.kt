/*
 * Pull-down refresh header that inflates a layout with two groups: a pull group (arrow and first
 * title) and a refresh group (progress and second title). Both the arrow and the loading drawable
 * are tinted with the app theme color. onStateChanged swaps which group is visible and sets its
 * text, onMoving spins the arrow while the user drags, and onFinish shows the result text and
 * stamps a new update time. setLastUpdateTime renders that time with a "today" or a full format
 * and saves it in key-value storage under a key tied to the host context class, so a later header
 * for the same class can read it back.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KfSmartRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassicsAbstract<KfSmartRefreshHeader>(context, attrs, 0), RefreshHeader {

    /**
     * The key ends with the context's class name, so each host class keeps its own last-update
     * time.
     */
    protected val KEY_LAST_UPDATE_TIME =
        "LAST_UPDATE_TIME" + context.javaClass.name

    /**
     * Created on first access, which happens during init through setLastUpdateTime or the fallback
     * read.
     */
    protected val mShared by lazy {
        KVStorageServiceProvider.getInstance().getStorage()
    }

    protected val mTextPulling: String = resources.getString(R.string.pull_down_to_refresh)
    protected val mTextRefreshing: String = resources.getString(R.string.pull_to_refresh_loading)
    /**
     * Loading reuses the refreshing text.
     */
    protected val mTextLoading: String = mTextRefreshing
    protected val mTextRelease: String = resources.getString(R.string.release_to_refresh_kf)
    protected val mTextFinish: String = resources.getString(R.string.pull_to_refresh_succeed)
    protected val mTextFailed: String = resources.getString(R.string.pull_to_refresh_fail)
    protected val mTextUpdate: String = resources.getString(R.string.pull_to_refresh_date)
    protected val mTextUpdateToday: String = resources.getString(R.string.pull_to_refresh_date_today)

    /**
     * The resource strings are used as SimpleDateFormat patterns, so the constructor throws if
     * either text is not a valid pattern.
     */
    protected var mLastUpdateFormat: DateFormat = SimpleDateFormat(mTextUpdate, Locale.getDefault())
    protected var mLastUpdateTodayFormat: DateFormat =
        SimpleDateFormat(mTextUpdateToday, Locale.getDefault())

    /**
     * Assigned in init from the inflated layout; the pull group is shown while dragging and the
     * refresh group while refreshing.
     */
    protected var mPullLayout: ViewGroup
    protected var mRefreshLayout: ViewGroup
    protected var mTitleText2: KfTextView
    protected var mLastUpdateText: KfTextView
    protected var mLastTime: Date? = null

    /**
     * Inflation must come before the findViewById calls, and mLastUpdateText must be found before
     * setLastUpdateTime runs, since that method writes to it.
     */
    init {
        setPadding(
            paddingLeft,
            resources.getDimensionPixelSize(R.dimen._10_dp),
            paddingRight,
            resources.getDimensionPixelSize(R.dimen._10_dp)
        )
        View.inflate(context, R.layout.layout_order_selector_refresh_layout_header, this)
        mPullLayout = findViewById(R.id.pullLayout)
        mArrowView = findViewById(R.id.srl_classics_arrow)
        mTitleText = findViewById(R.id.srl_classics_title)
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mTitleText2 = findViewById(R.id.srl_classics_title2)
        mLastUpdateText = findViewById(R.id.srl_classics_update)
        mProgressView = findViewById(R.id.srl_classics_progress)

        mBackgroundColor = ResourceUtils.getColor(R.color.color_f4f5f7)
        mProgressView.animate().setInterpolator(null)
        mSpinnerStyle = SpinnerStyle.values[0]
        mFinishDuration = 3000
        var hasFragments = false
        // The !! throws if the arrow view has no drawable in the layout.
        DrawableCompat.setTint(
            mArrowView.drawable!!,
            AppInfoService.getInstance().getThemeColor()
        )
        val loadingDraw =
            resources.getDrawable(R.drawable.ic_pull_to_refresh_loading_animated)
        DrawableCompat.setTint(
            loadingDraw,
            AppInfoService.getInstance().getThemeColor()
        )
        mProgressView.setImageDrawable(loadingDraw)
        // If the host is a FragmentActivity that already has fragments, the time shown is now and
        // it is saved. Otherwise the stored time is used. Any throw here leaves hasFragments false
        // and falls through to the stored value.
        try {
            if (context is FragmentActivity) {
                val fragments = context.supportFragmentManager.fragments
                if (fragments.size > 0) {
                    hasFragments = true
                    setLastUpdateTime(Date())
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (!hasFragments) {
            // If nothing is stored yet, the default is the current time, which is then saved.
            setLastUpdateTime(Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())))
        }
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        if (success) {
            mTitleText.text = mTextFinish
            // Success replaces the shown time with now and saves it. A failure keeps the previous
            // time.
            if (mLastTime != null) {
                setLastUpdateTime(Date())
            }
        } else {
            mTitleText.text = mTextFailed
        }
        return super.onFinish(layout, success)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        if (isDragging) {
            // The arrow makes one full turn across the middle of the drag. At percent 0.5 it sits
            // at 0°, at 1.0 at 180°, and just under 1.5 near 360°. Outside that range it keeps its
            // last rotation.
            if (percent >= 0.5f && percent < 1.5f) {
                mArrowView.rotation = 360 * (percent - 0.5f)
            }
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState,
        newState: RefreshState
    ) {
        // None and PullDownToRefresh behave the same. ReleaseToRefresh leaves the arrow at the
        // rotation set by onMoving. Any state not listed leaves the views unchanged.
        when (newState) {
            RefreshState.None -> {
                mPullLayout.visibility = View.VISIBLE
                mRefreshLayout.visibility = View.INVISIBLE
                mArrowView.animate().rotation(0f)
                mTitleText.text = mTextPulling
            }
            RefreshState.PullDownToRefresh -> {
                mPullLayout.visibility = View.VISIBLE
                mRefreshLayout.visibility = View.INVISIBLE
                mArrowView.animate().rotation(0f)
                mTitleText.text = mTextPulling
            }
            RefreshState.ReleaseToRefresh -> {
                mPullLayout.visibility = View.VISIBLE
                mRefreshLayout.visibility = View.INVISIBLE
                mTitleText.text = mTextRelease
            }
            RefreshState.Refreshing -> {
                mPullLayout.visibility = View.INVISIBLE
                mRefreshLayout.visibility = View.VISIBLE
                mTitleText2.text = mTextRefreshing
            }
            RefreshState.RefreshReleased -> {
                mPullLayout.visibility = View.INVISIBLE
                mRefreshLayout.visibility = View.VISIBLE
                mTitleText2.text = mTextRefreshing
            }
        }
    }

    /**
     * Returns this so calls can be chained; the callers here ignore the result.
     */
    private fun setLastUpdateTime(time: Date): KfSmartRefreshHeader {
        return this.apply {
            mLastTime = time
            // 24*60*60*1000 = 86,400,000 ms, which fits in an Int. This is a rolling window rather
            // than a calendar day, so a time from 23 hours ago uses the today format. A future
            // time gives a negative difference and also uses the today format.
            mLastUpdateText.text = (if (System.currentTimeMillis() - time.time < 24 * 60 * 60 * 1000) {
                mLastUpdateTodayFormat
            } else {
                mLastUpdateFormat
            }).format(time)
            // Skipped in edit mode so that layout previews do not write to storage.
            if (mShared != null && !isInEditMode) {
                mShared.putLong(KEY_LAST_UPDATE_TIME, time.time)
            }
        }
    }

    // Keyboard cluster navigation always stays on this header.
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

}
