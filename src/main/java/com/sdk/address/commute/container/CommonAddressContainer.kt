/*
 * Shows a home row, a company row and a backup-server sync switch inside a host screen, and sends
 * the user's actions to a presenter. onCreateView inflates the layout, binds the rows with item
 * types 3 (home) and 4 (company), creates the presenter and registers a listener with the address
 * API notifier; onDestroy removes that listener, so the two calls must pair. The presenter calls
 * back through the View methods to refresh rows, set the switch, show progress and report
 * completion to the host. Address changes announced by the notifier reach the rows through a
 * weakly held listener.
 */
package com.sdk.address.commute.container

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.didi.sdk.view.dialog.CommonDialog
import com.sdk.address.R
import com.sdk.address.address.widget.CommonAddressBackupServerLayout
import com.sdk.address.commute.presenter.AddressPresenterContract
import com.sdk.address.commute.presenter.CommonAddressPresenter
import com.sdk.address.commute.view.HomeCompanyItemView
import com.sdk.address.util.CommonAddressConverter
import com.sdk.address.util.LogUtil
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.common.RpcCommonPoi
import gf0.AddressApiImpl
import addressapi.HomeCompanyUpdateListener
import host.HostContract.HostActivity
import alertdialog.AlertDialogHelper
import java.lang.ref.WeakReference

class CommonAddressContainer(hostActivity : HostActivity) : AddressContainerBase(hostActivity), AddressPresenterContract.View,
    HomeCompanyItemView.OnItemClickListener {
    private var mPresenter : AddressPresenterContract.AddressPresenter? = null
    private var mHomeItemView : HomeCompanyItemView? = null
    private var mCompanyItemView : HomeCompanyItemView? = null
    private var mBackupServerSwitch : CommonAddressBackupServerLayout? = null
    private var mHomeCompanyChangedListener: HomeCompanyChangedListener? = null

    /**
     * The presenter's sync request reaches the host only as a cancelable flag; no sync work
     * happens in this method.
     */
    override fun syncCommonAddress(cancelable: Boolean) {
        hostActivity.setCancelable(cancelable)
    }

    override fun updateBackupServerSwitch(switch: Boolean) {
        LogUtil.d(TAG, "updateBackupServerSwitch() switch== $switch")
        // The switch is null until onCreateView has run, so updates that arrive before then are
        // dropped.
        if (mBackupServerSwitch != null) {
            mBackupServerSwitch!!.setBackupServerSwitch(switch)
        }
    }

    /**
     * A null poi is passed to the row unchanged; the listener below passes null when the home
     * address is deleted.
     */
    override fun updateHomeView(homePoi: RpcCommonPoi?) {
        LogUtil.d(TAG, "updateHomeView() displayName== ${homePoi?.displayName}")
        mHomeItemView?.setPoi(homePoi)
    }

    override fun updateCompanyView(companyPoi: RpcCommonPoi?) {
        LogUtil.d(TAG, "updateCompanyView() displayName== ${companyPoi?.displayName}")
        mCompanyItemView?.setPoi(companyPoi)
    }

    /**
     * Hands this container and the outcome to the host, which decides what happens next.
     */
    override fun onSelectFinished(success: Boolean) {
        hostActivity.onAddressSelected(this, success)
    }

    override fun showProgress() {
        hostActivity.showProgress()
    }

    override fun hideProgress() {
        hostActivity.hideProgress()
    }

    override fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        super.onCreateView(inflate, parent, addressParam)
        val layout = inflate.inflate(R.layout.commute_container_common_address, parent)
        mHomeItemView = layout.findViewById(R.id.home_company_item_home_view)
        // 3 marks the home row and 4 the company row; these numbers return as itemType in
        // onClickToSet and onClickMenu.
        mHomeItemView?.bind(3, this)

        mCompanyItemView = layout.findViewById(R.id.home_company_item_company_view)
        mCompanyItemView?.bind(4, this)

        mBackupServerSwitch = layout.findViewById(R.id.home_company_item_backup_server_view)
        mBackupServerSwitch?.apply {
            setOnSwitchClickListener {
                // isSwitchChecked is read when the click arrives, so onClickBackupSwitch gets the
                // switch state at that moment.
                onClickBackupSwitch(isSwitchChecked)
            }
        }

        // The presenter is created after the rows and the switch are found, so its callbacks can
        // reach them.
        mPresenter = CommonAddressPresenter(this, parent.context, addressParam)
        mHomeCompanyChangedListener = HomeCompanyChangedListener(this)
        // The listener is kept in a field because onDestroy must remove this same object from the
        // notifier.
        AddressApiImpl.getInstance(parent.context.applicationContext).notifier.addListener(mHomeCompanyChangedListener)
    }

    /**
     * Back is always consumed: the host does not handle it, and the presenter is asked to fetch
     * the common addresses instead.
     */
    override fun onBackPressed(): Boolean {
        mPresenter?.fetchCommonAddress()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Looks up the notifier through the application context again, then clears the field so
        // the listener is no longer referenced here.
        AddressApiImpl.getInstance(hostActivity.activity.applicationContext).notifier.removeListener(mHomeCompanyChangedListener)
        mHomeCompanyChangedListener = null
    }


    override fun onClickToSet(itemType: Int) {
        LogUtil.d(TAG, "onClickToSet() itemType== $itemType")
        // false marks setting a new address, while the menu's revise action passes true; the
        // string id is the success message for the presenter.
        mPresenter?.goToSelectPoi(hostActivity.activity, itemType, false, R.string.poi_one_address_set_success)
    }

    override fun onClickMenu(itemType: Int) {
        LogUtil.d(TAG, "onClickMenu() itemType== $itemType")
        // Any itemType other than 3 is treated as the company row, for both the revise text and
        // the delete text.
        val menuStringId = if (itemType == 3) R.string.revise_home_address else R.string.revise_company_address
        val deleteStringId = if (itemType == 3) R.string.delete_home_address else R.string.delete_company_address
        AlertDialogHelper.AlertDialogBuilder()
            .setPositiveButton(menuStringId)
            .setNegativeButton(deleteStringId)
            .setListener(object : AlertDialogHelper.DialogClickListener {
                override fun onPositiveClick(dialog: DialogFragment) {
                    mPresenter?.goToSelectPoi(hostActivity.activity, itemType, true, R.string.poi_one_address_modify_success)
                    dialog.dismiss()
                }

                override fun onNegativeClick(dialog: DialogFragment) {
                    // Deletion is left to the presenter; the row is not cleared directly here.
                    mPresenter?.deleteHomeCompany(itemType)
                    dialog.dismiss()
                }
            })
            .build()
            .show(hostActivity.supportFragmentManager, "revise_home_company_tag")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    private fun onClickBackupSwitch(switch: Boolean) {
        LogUtil.d(TAG, "onClickBackupSwitch() switch== $switch")
        // Turning the switch on first asks for confirmation, while turning it off syncs at once
        // with true.
        if (switch) {
            showConfirmDialog()
        } else {
            mPresenter?.syncCommonAddress(true)
        }
    }

    private fun showConfirmDialog() {
        LogUtil.d(TAG, "showConfirmDialog()")
        // If the switch has not been set up yet, the context is null and no dialog is shown.
        val context: Context? = mBackupServerSwitch?.context?.applicationContext
        if (null != context) {
            CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.sync_dialog_title_msg))
                .setMessage(context.getString(R.string.sync_dialog_content_msg))
                .setNegativeButton(context.getString(R.string.sync_dialog_cancel_msg)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.sync_dialog_ok_msg) { dialog, _ ->
                    dialog.dismiss()
                    // Only confirming passes false to the presenter; the negative button just
                    // dismisses the dialog.
                    mPresenter?.syncCommonAddress(false)
                }
                .setCancelable(false)
                .build()
                .show(hostActivity.supportFragmentManager, "sync_dialog_close_tag")
        }
    }

    companion object {
        private const val TAG = "CommonAddressContainer"
    }

    // Forwards home/company changes to the container without keeping it alive.
    private class HomeCompanyChangedListener(container: CommonAddressContainer) : HomeCompanyUpdateListener {
        /**
         * Once the container has been collected, get() returns null and every callback does
         * nothing.
         */
        private val weakReference: WeakReference<CommonAddressContainer> = WeakReference(container)
        override fun onHomeUpdated(homePoi: RpcPoi?) {
            weakReference.get()?.updateHomeView(CommonAddressConverter.toCommonPoi(homePoi))
        }

        override fun onCompanyUpdated(companyPoi: RpcPoi?) {
            weakReference.get()?.updateCompanyView(CommonAddressConverter.toCommonPoi(companyPoi))
        }

        /**
         * The reference is read again for each update, so if the container is collected between
         * the two calls, only the home row is updated.
         */
        override fun onHomeAndCompanyUpdated(homePoi: RpcPoi?, companyPoi: RpcPoi?) {
            weakReference.get()?.updateHomeView(CommonAddressConverter.toCommonPoi(homePoi))
            weakReference.get()?.updateCompanyView(CommonAddressConverter.toCommonPoi(companyPoi))
        }

        override fun onCompanyDeleted() {
            weakReference.get()?.updateCompanyView(null)
        }

        override fun onHomeDeleted() {
            weakReference.get()?.updateHomeView(null)
        }

        /**
         * Passing null to both update methods clears both rows.
         */
        override fun onHomeAndCompanyDeleted() {
            weakReference.get()?.updateHomeView(null)
            weakReference.get()?.updateCompanyView(null)
        }

    }
}
