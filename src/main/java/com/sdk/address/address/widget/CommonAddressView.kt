/*
 * Shows the home and company common-address rows side by side and routes taps on them. Every tap
 * first looks for a token in the select param. With no token, it hands off to the manager
 * callback. With a token, it either opens the address picker on a cloned param (when no address is
 * stored) or passes the stored address to the handler the row listener supplied. Without a select
 * param, a tap does nothing. Addresses come in through the setters, which also stamp their type.
 */
package com.sdk.address.address.widget

import alert.AlertDialogHelper
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLogger
import com.sdk.address.util.AddressTrack
import com.sdk.address.util.AddressUtils
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.common.RpcCommonPoi
import address.ui.AddressSdk

/**
 * 个人中心
 * 我的地址  :   家 公司   地址通用的View
 */
class CommonAddressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Both rows are looked up in init right after inflation, so the layout must contain these ids.
     */
    private val homeItemView: SugHomeCompanyItemView
    private val companyItemView: SugHomeCompanyItemView

    /**
     * This holds the last value given to setHomeAddress. Null means no home is set, so a tap opens
     * the picker instead of the row handler.
     */
    internal var homeAddress: RpcCommonPoi? = null
        private set
    internal var companyAddress: RpcCommonPoi? = null
        private set

    /**
     * 地址选择全局配置
     */
    private var solmeLioParam: SolmeLioParam<*,*>? = null

    /**
     * 监听  请求 & 响应  个人中心常用地址操作的回调
     */
    internal var clickAddressCallback: ClickAddressCallback? = null
        private set


    /**
     * Used by toLogin, by the revise/delete dialog (only when it is a FragmentActivity) and by the
     * picker launch.
     */
    private var hostActivity: Activity? = null

    init {
        val paddingTop = AddressUtils.dpToPx(context, 10f)
        val paddingBottom = AddressUtils.dpToPx(context, 20f)
        orientation = HORIZONTAL
        // Keeps the existing start and end padding and changes only the vertical padding, which is
        // 10dp on top and 20dp below, converted by AddressUtils.dpToPx.
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_view, this)
        this.homeItemView = findViewById(R.id.common_address_home_view)
        this.companyItemView = findViewById(R.id.common_address_company_view)

        // Home taps report type 3 and company taps report type 4. The track call runs after
        // clickAddress even when that call returned early for login or the picker.
        this.homeItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickMore() {
                clickAddress(3, homeAddress, CommonAddressViewHomeMoreClick(this@CommonAddressView))
                AddressTrack.track("home", "more")
            }

            override fun onClickItem() {
                clickAddress(3, homeAddress, CommonAddressViewHomeItemClick(this@CommonAddressView))
                AddressTrack.track("home", "set")
            }
        })

        this.companyItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickMore() {
                clickAddress(4, companyAddress, CommonAddressViewCompanyMoreClick(this@CommonAddressView))
                AddressTrack.track("company", "more")
            }

            override fun onClickItem() {
                clickAddress(4, companyAddress, CommonAddressViewCompanyItemClick(this@CommonAddressView))
                AddressTrack.track("company", "set")
            }
        })
    }

    fun setHomeAddress(homeAddress: RpcCommonPoi?) {
        // Sets type 3 on the passed object itself, so the caller's instance changes too. Null
        // leaves nothing to stamp and shows a null name in the row.
        homeAddress?.let {
            it.type = 3
        }
        this.homeAddress = homeAddress
        homeItemView.setContent(homeAddress?.displayName)
    }

    fun setCompanyAddress(companyAddress: RpcCommonPoi?) {
        // Same as the home setter, but with type 4.
        companyAddress?.let {
            it.type = 4
        }
        this.companyAddress = companyAddress
        companyItemView.setContent(companyAddress?.displayName)
    }

    fun setClickAddressCallback(clickAddressCallback: ClickAddressCallback) {
        this.clickAddressCallback = clickAddressCallback
    }

    fun setHostActivity(activity: Activity) {
        this.hostActivity = activity
    }

    fun setSolmeLioParam(solmeLioParam: SolmeLioParam<*,*>?) {
        this.solmeLioParam = solmeLioParam
    }

    /**
     * Resolves a tap in three ways. An empty token goes to toLogin. A null address opens the
     * picker with the "set success" toast. Otherwise the given handler receives the non-null
     * address.
     */
    internal fun clickAddress(addressType: Int, commonAddress: RpcCommonPoi?, onClickAddressCallback: (RpcCommonPoi) -> Unit) {
        val token = this.solmeLioParam?.getUserInfoCallback?.token
        AddressLogger.debug(TAG, "clickAddress() token is empty? ${TextUtils.isEmpty(token)}")
        // A null token, which happens when the param or its user-info callback is missing, counts
        // as empty here.
        if (TextUtils.isEmpty(token)) {
            toLogin()
            return
        }
        AddressLogger.debug(TAG, "clickAddress() addressType $addressType poi is empty? ${null == commonAddress}")
        if (null == commonAddress) {
            gotoSetCommonAddress2(addressType, R.string.poi_one_address_set_success)
        } else {
            onClickAddressCallback.invoke(commonAddress)
        }
    }

    internal fun clickMoreBtn(addressType: Int) {
        AddressLogger.debug(TAG, "clickMoreBtn() addressType== $addressType")
        val hostActivity = this.hostActivity
        if (hostActivity is FragmentActivity) {
            // Any type other than 3 gets the company strings, so only 3 and 4 give meaningful
            // titles.
            val title = if (addressType == 3) R.string.revise_home_address else R.string.revise_company_address
            val neg = if (addressType == 3) R.string.delete_home_address else R.string.delete_company_address
            AlertDialogHelper.AlertDialogBuilder()
                    .setPositiveText(title)
                    .setNegativeText(neg)
                    .setListener(object :AlertDialogHelper.DialogListener{
                        override fun onPositiveClick(dialog: DialogFragment) {
                            // Positive reopens the picker for the same type with the "modify
                            // success" toast instead of "set success".
                            gotoSetCommonAddress2(addressType, R.string.poi_one_address_modify_success)
                            dialog.dismiss()
                        }

                        override fun onNegativeClick(dialog: DialogFragment) {
                            // Deletion is left to the callback. If none is set, the dialog just
                            // closes.
                            clickAddressCallback?.onDeleteAddress(addressType)
                            dialog.dismiss()
                        }
                    })
                    .build()
                    .show(hostActivity.supportFragmentManager, TAG)
        }

    }

    private fun toLogin() {
        AddressLogger.debug(TAG, "toLogin()")
        // Returns silently when the host, param or manager callback is missing, so the tap has no
        // visible effect.
        val hostActivity = this.hostActivity ?: return
        val selectParam = this.solmeLioParam ?: return
        val currentAddress = selectParam.currentAddress
        val managerCallback = selectParam.managerCallback ?: return
        // A missing current address is sent as 0.0, 0.0.
        managerCallback.onAddress(hostActivity, currentAddress?.lat ?: 0.0, currentAddress?.lng ?: 0.0, hostActivity.packageName)
    }

    internal fun gotoSetCommonAddress2(addressType: Int, @StringRes toastTextRes: Int) {
        AddressLogger.debug(TAG, "gotoSetCommonAddress() addressType== $addressType")
        val selectParam = this.solmeLioParam?: return
        try {
            // Works on a clone so the changes to type, hint, page id and callback below never leak
            // into the shared solmeLioParam.
            val newParam = selectParam.clone()
            val originAddressType = newParam.addressType
            // Address types other than 1 and 2 keep the entrancePageId copied from the original
            // param.
            if (originAddressType == 1) {
                newParam.entrancePageId = "indvpickup"
            }else if (originAddressType == 2){
                newParam.entrancePageId = "indvdestination"
            }
            // The search text callback is dropped and the type is replaced with 3 or 4, so the
            // picker works in home/company mode.
            newParam.searchTextCallback = null
            newParam.addressType = addressType
            val theme = DidiAddressTheme()
            theme.defaultBackgroundColor = resources.getColor(R.color.poi_select_content_view_bg_color)
            // 右进右出动画
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            val requestCodeHomeCompany: Int
            // Type 3 uses request code 10 and the home hint. Every other type uses request code 11
            // and the company hint.
            if (addressType == 3) {
                requestCodeHomeCompany = 10
                val hintHome = resources.getString(R.string.poi_one_address_home_hint)
                newParam.searchHint = hintHome
            }else{
                requestCodeHomeCompany = 11
                val hintCompany = resources.getString(R.string.poi_one_address_company_hint)
                newParam.searchHint = hintCompany
            }
            newParam.toastTextRes = toastTextRes
            AddressSdk.getAddressApi(hostActivity, theme)
                    .openSolmeLio(hostActivity, newParam, requestCodeHomeCompany, false)
        } catch (customException: AddressException) {
            AddressLogger.error(TAG, "gotoSetCommonAddress() error: ${customException.message}")
        }
    }
        
    interface ClickAddressCallback{
        /**
         * Receives 3 or 4 from the dialog's negative button in clickMoreBtn.
         */
        fun onDeleteAddress(addressType: Int)

        fun onClickAddress(commonAddress: RpcCommonPoi)
    }

    companion object {
        const val TAG = "CommonAddressView"
    }
}
