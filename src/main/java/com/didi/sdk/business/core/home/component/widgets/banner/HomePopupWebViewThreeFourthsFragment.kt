/*
 * Shows a web page in a popup that slides up from below the screen and switches to an empty view
 * with its own close button if loading fails. onViewCreated binds the views, parks the web layout
 * one screen height below its place, records the online state, registers with CallbackRegistry,
 * then starts the slide-in. Every close path (three click targets and any received intent) goes
 * through closePopup, which dismisses the popup, unregisters and posts a PopupClosedEvent. A state
 * change to 1 reloads the page if the online state differs from the recorded one.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.api.CallbackRegistry
import com.didi.sdk.business.api.DialogCallbacks
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.foundation.hybrid.view.HybridWebViewFragment

import org.greenrobot.eventbus.EventBus

class HomePopupWebViewThreeFourthsFragment : HybridWebViewFragment(), DialogCallbacks.DialogResultListener {

    // 展示链接
    private var displayUrl: String? = null

    // 页面创建时记录的在线状态
    private var isOnline = false

    /**
     * These views are assigned in onViewCreated, so calling showEmptyView earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutWebView: ConstraintLayout

    private lateinit var layoutEmptyView: ConstraintLayout

    private lateinit var ivClose: ImageView

    // 获取屏幕高度
    private val screenHeight: Int by lazy {
        // The full display height is the start offset, so the web layout begins entirely below the
        // visible area.
        Resources.getSystem().displayMetrics.heightPixels
    }

    // 关闭弹框
    private fun closePopup() {
        // The CallbackRegistry registration from onViewCreated is undone here, so this fragment
        // stops getting callbacks once dismissed.
        com.didi.sdk.business.view.PopupController.getInstance()
            .dismiss(this)
        CallbackRegistry.getInstance()
            .unregister(this)

        EventBus.getDefault().post(HomeHeaderGrowthSystemView.PopupClosedEvent())
    }

    private fun onEmptyCloseClick(view: View) {
        closePopup()
    }

    private fun onIvCloseClick(view: View) {
        closePopup()
    }

    private fun onCloseViewClick(view: View) {
        closePopup()
    }

    // 展示WebView
    private fun showWebViewWithAnimation() {
        layoutEmptyView.visibility = View.GONE
        layoutWebView.visibility = View.VISIBLE
        // 从底部向上移动动画
        val animator = ValueAnimator.ofFloat(screenHeight.toFloat(), 0f)
        animator.duration = 500
        animator.interpolator = OvershootInterpolator(0.7f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            layoutWebView.translationY = value
        }
        animator.start()
    }

    // WebView 加载错误时展示emptyView
    override fun onReceivedError(url: String?, errorCode: Int, description: String?) {
        super.onReceivedError(url, errorCode, description)
        showEmptyView()
    }

    // 展示空页面
    fun showEmptyView() {
        layoutEmptyView.visibility = View.VISIBLE
        layoutWebView.visibility = View.GONE
    }

    // 状态为1且在线状态与页面创建时不同时，重新加载页面
    override fun onStateChanged(state: Int) {
        // Example: created offline (false) and now online (true), with state 1, gives a reload.
        // The same online state, or any other state, does nothing.
        if (state == 1 && isOnline != OnlineStateBusinessService.getInstance()
                .isOnline()
        ) {
            getWebView()?.reload()
        }
    }

    /**
     * The "webview_url" argument is the key onCreate later reads back into displayUrl.
     */
    fun newInstance(url: String): HomePopupWebViewThreeFourthsFragment {
        val args = Bundle().apply {
            putBoolean("webview_has_title_bar", false)
            putBoolean("webview_has_go_back", false)
            putString("webview_url", url)
        }
        return HomePopupWebViewThreeFourthsFragment().apply {
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or URL returns early and leaves displayUrl null.
        displayUrl = arguments?.getString("webview_url") ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            com.didi.sdk.business.core.home.R.layout.hh_home_fragment_popup_h5_three_fourths,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutWebView = view.requireViewById(com.didi.sdk.business.core.home.R.id.layout_web_view)
        layoutEmptyView = view.requireViewById(com.didi.sdk.business.core.home.R.id.layout_empty_view)
        ivClose = view.requireViewById(com.didi.sdk.business.core.home.R.id.iv_close)
        val ivEmptyClose = view.requireViewById<ImageView>(com.didi.sdk.business.core.home.R.id.iv_empty_close)
        val closeView = view.requireViewById<View>(com.didi.sdk.business.core.home.R.id.close_view)

        // Invisible and shifted down by the screen height, so the first animation frame matches
        // this starting position.
        layoutWebView.visibility = View.INVISIBLE
        layoutEmptyView.visibility = View.GONE
        layoutWebView.translationY = screenHeight.toFloat()

        // Makes the web view background transparent and hides the progress bar, so only the popup
        // layout shows while the page loads.
        getWebView()?.let { webView ->
            webView.setNeedShowProgressBar(false)
            webView.setBackgroundColor(0)
            webView.background?.alpha = 0
        }

        ivEmptyClose.setOnClickListener(::onEmptyCloseClick)
        ivClose.setOnClickListener(::onIvCloseClick)
        closeView.setOnClickListener(::onCloseViewClick)

        // This snapshot must be taken before any onStateChanged call, because the comparison there
        // uses it.
        isOnline = OnlineStateBusinessService.getInstance().isOnline()

        CallbackRegistry.getInstance()
            .register(this)

        // The slide-in starts right away, not after the page loads. An error later swaps in the
        // empty view.
        showWebViewWithAnimation()
    }

    override fun onIntentReceived(intent: Intent?) {
        // Any received intent closes the popup; its content is not checked.
        closePopup()
    }
}
