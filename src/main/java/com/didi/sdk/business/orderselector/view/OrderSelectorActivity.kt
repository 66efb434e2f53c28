/*
 * Shows a tabbed order-selector screen built from OrderSelectorTabs. onCreate binds a pager
 * adapter to a TabLayout and creates one touch dispatcher for each tab the factory supports. Each
 * touch-down is first handed to every dispatcher before normal dispatch. The selected tab's label
 * is enlarged and bolded, and a tab that loses selection is restored; with a single tab the
 * indicator is hidden.
 */
package com.didi.sdk.business.orderselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.orderselector.OrderSelectorTabs
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.DisplayUtils
import com.didi.sdk.tools.widgets.XViewPager
import com.google.android.material.tabs.TabLayout

class OrderSelectorActivity : BaseRawActivity(), View.OnClickListener, TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    private val touchEventDispatchers = ArrayList<ViewTouchEventDispatcher>()

    /**
     * Receives each ACTION_DOWN the activity sees, before the view hierarchy does; it returns
     * nothing, so it cannot stop normal dispatch.
     */
    interface ViewTouchEventDispatcher {
        fun dispatchTouchEvent2(ev: MotionEvent)
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            val c = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(c, OrderSelectorActivity::class.java)
            if (c !is Activity) {
                //非Activity上下文启动时，添加FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            c.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveEnabled = false
        val defaultConfig = BaseRawActivity.ImmersiveStatusBarConfig.defaultConfig()
        immersiveStatusBarConfig = BaseRawActivity.ImmersiveStatusBarConfig.Builder(defaultConfig)
            .setBlackTextStatusBar(true)
            .build()
        setContentView(R.layout.activity_order_chooser)

        findViewById<View>(R.id.backBtn).setOnClickListener(this)

        // The same tab list feeds both the dispatchers and the pager adapter, so tab order and
        // page order match.
        val pageTabs: List<OrderTabType> = OrderSelectorTabs.getTabs()
        loadTouchEventDispatchers(pageTabs)

        val viewPager = findViewById<XViewPager>(R.id.viewPager)
        val pagerAdapter = OrderSelectorPagerAdapter(supportFragmentManager).apply {
            setTabs(pageTabs)
        }
        viewPager!!.adapter = pagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.tabBar)
        // Binding after the adapter is set lets setupWithViewPager create one tab per adapter
        // page, titled from the adapter.
        tabLayout!!.setupWithViewPager(findViewById(R.id.viewPager))
        tabLayout.addOnTabSelectedListener(this)

        val pager = findViewById<XViewPager>(R.id.viewPager)
        // With exactly one page there is nothing to switch between, so the indicator is removed
        // and selected and unselected text share one colour.
        if (pager?.adapter?.count == 1) {
            tabLayout.setSelectedTabIndicator(null)
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
            tabLayout.setTabTextColors(Color.BLACK, Color.BLACK)
        }
    }

    override fun onClick(view: View?) {
        //返回
        this.finish()
    }

    private fun loadTouchEventDispatchers(pageTabs: List<OrderTabType>) {
        val factory = InstantOrderListFactory()
        for (tab in pageTabs) {
            factory.create(tab, this)?.let {
                touchEventDispatchers.add(it)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only touch-down events are forwarded; every event, including ACTION_DOWN, still goes
        // through the normal dispatch below and its result is returned.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            ev?.let { it ->
                for (xDispatcher in touchEventDispatchers) {
                    xDispatcher.dispatchTouchEvent2(it)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Log.e("zby", "onTabUnselected ${tab.text}")
        // The label is taken as the first TextView child of the tab's view; if there is none, the
        // tab is left unchanged.
        val tabTextView = tab.view.children.firstOrNull { it is TextView } as? TextView
        tabTextView?.apply {
            tabTextView.paint?.isFakeBoldText = false

            Log.e("zby", "onTabUnselected ${tab.text}size 32dp")
            // Restores the 32dp size, given in pixels through the dimension resource, that
            // onTabSelected raised to 36dp.
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimen(R.dimen._32_dp))
            invalidate()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        Log.e("zby", "onTabSelected ${tab.text}")
        val tabTextView = tab.view.children.firstOrNull { it is TextView } as? TextView
        tabTextView?.apply {
            Log.e("zby", "onTabUnselected ${tab.text}size 36dp")
            // Selected tabs are drawn with fake bold and the larger 36dp size; onTabUnselected
            // undoes both.
            tabTextView.paint?.isFakeBoldText = true
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimen(R.dimen._36_dp))
            invalidate()
        }
    }
}
