/*
 * Shows the guide screen before an NFC read of an ID card, filled from the FaceNfcGuideResult that
 * start puts in the Intent and handleIntent reads back. Tapping the read button checks NFC: if it
 * is off, a permission banner shows for three seconds alongside a dialog on turning NFC on; if it
 * is on, FaceNfcDetectActivity opens and this screen finishes. The back arrow and the system back
 * key both open an exit confirmation, and confirming reports FACE_APPEAL_DENY and notifies
 * JalnoVelManager. Colors and analytics page info come from the NfcAppealPresenter singleton, not
 * from this screen's own data.
 */
package com.didi.security.diface.appeal.eid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.OneSdkDialog;
import com.didi.security.diface.R;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;

import imageload.ImageLoadHelper;

import listener.DialogCallbacks.ClickAction;

import app.evnetor.AppealRequestParams;

import result.ResultCode;

import fenlavio.JalnoVelManager;

import thread.MainHandlerHolder;

import ag.ColorUtils;
import ag.NfcChecker;
import util.WindowHelper;

public class FaceNfcGuideActivity extends DiSafetyBaseActivity implements View.OnClickListener {
    public static final String EXTRA_PARAMS = "params";
    /**
     * One shared instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            FaceNfcGuideActivity.this.setPermissionLayoutVisible(false);
        }
    };
    public float cardWidth;
    public TextView contentText;
    public FaceNfcGuideResult guideResult;
    public float horizontalMargin;
    public ImageView mCardImage;
    public Button mReadButton;
    public View permissionLayout;
    public float screenWidth;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.jalnovel_face_nfc_activity_layout;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // initView reads fields of guideResult directly, so the extra under "params" must be
        // present; start always sets it.
        this.guideResult = (FaceNfcGuideResult) intent.getSerializableExtra("params");
    }

    private OneSdkDialog createPermissionDialog() {
        // The theme color string from the presenter is parsed with the df_theme_color resource
        // color passed as the second argument.
        OneSdkDialog dialog = new OneSdkDialog(this).setThemeColor(ColorUtils.parseColor(NfcAppealPresenter.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        // Each dialog gets fresh page info, so its events carry page id eid_guidepg and the
        // current request ids.
        dialog.setBuryInfo(buildBuryPointInfo());
        return dialog;
    }

    private void setPermissionLayoutVisible(boolean visible) {
        // GONE removes the banner from layout, rather than leaving an empty gap as INVISIBLE
        // would.
        this.permissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // The page-show event is reported before any view is bound.
        createBuryPoint().onPageShow();
        this.permissionLayout = findViewById(R.id.ly_permission);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.contentText = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.mReadButton = (Button) findViewById(R.id.tv_read_idcard);
        this.mReadButton.setBackground(ColorUtils.createGradient(NfcAppealPresenter.getInstance().getViewColor().gradientStartColor, NfcAppealPresenter.getInstance().getViewColor().gradientEndColor));
        this.mReadButton.setOnClickListener(this);
        this.mReadButton.setVisibility(View.VISIBLE);
        this.mCardImage = (ImageView) findViewById(R.id.iv_idcard);
        this.mCardImage.setVisibility(View.VISIBLE);
        // Any throwable in the sizing steps is swallowed, so the image keeps the margins from its
        // layout file.
        try {
            // Center the card image horizontally via its right margin
            this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            this.cardWidth = getResources().getDimension(R.dimen.face_nfc_idcard_width);
            // Example: screen 1080 and card 601 give (1080 - 601) / 2 = 239.5, and adding 0.5
            // before the int cast rounds it to 240.
            this.horizontalMargin = (this.screenWidth - this.cardWidth) / 2.0f;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mCardImage.getLayoutParams();
            layoutParams.rightMargin = (int) (this.horizontalMargin + 0.5f);
            this.mCardImage.setLayoutParams(layoutParams);
        } catch (Throwable th) {
        }
        // A null or empty cardImgDesc falls back to the default page title.
        this.titleText.setText(TextUtils.isEmpty(this.guideResult.cardImgDesc) ? getResources().getString(R.string.jalnovel_face_nfc_default_page_title) : this.guideResult.cardImgDesc);
        // The emptiness test and the text shown are both hintWriting. An empty
        // hintWriting shows the default prompt.
        this.contentText.setText(TextUtils.isEmpty(this.guideResult.hintWriting) ? getResources().getString(R.string.jalnovel_face_nfc_please_prepare_idcard) : this.guideResult.hintWriting);
        // The card image is loaded from previewUrl.
        ImageLoadHelper.from(this).setSource(this.guideResult.previewUrl).into(this.mCardImage);
    }

    private void showNfcOpenGuide() {
        // Inflated with a null parent, so the dialog supplies the container for this view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.jalnovel_face_nfc_open_nfc_layout, null);
        ((TextView) inflate.findViewById(R.id.tv_try_capture)).setTextColor(ColorUtils.parseColor(NfcAppealPresenter.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        createPermissionDialog().showCustomView(inflate, null);
    }

    public static void start(Context context, FaceNfcGuideResult faceNfcGuideResult) {
        Intent intent = new Intent(context, FaceNfcGuideActivity.class);
        intent.putExtra("params", faceNfcGuideResult);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting from an Activity context still works with NEW_TASK set.
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WindowHelper.applyStyle(getWindow(), false);
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_read_idcard == id) {
            // The read click is reported before the NFC check, so it is logged whichever way the
            // check goes.
            createBuryPoint().onReadClick();
            checkNfcAndProceed();
        } else if (R.id.iv_back == id) {
            showExitDialog();
        }
    }

    private void openDetectPage() {
        // Finishing after starting the detect page removes this screen from the back stack, so
        // back from detection does not return here.
        FaceNfcDetectActivity.start(this, this.guideResult);
        finish();
    }

    private BuryPoint createBuryPoint() {
        // A new BuryPoint is built per event; nothing is cached between calls.
        return new BuryPoint(buildBuryPointInfo());
    }

    private BuryPoint.PageInfo buildBuryPointInfo() {
        // Assumes the presenter already holds request params; their oneId, token and faceBizCode
        // tag every event from this page.
        AppealRequestParams requestParams = NfcAppealPresenter.getInstance().getRequestParams();
        BuryPoint.PageInfo info = new BuryPoint.PageInfo();
        info.oneId = requestParams.oneId;
        info.token = requestParams.token;
        info.bizCode = requestParams.faceBizCode;
        // algo and product are fixed values for this page.
        info.algo = 0;
        info.pageId = "eid_guidepg";
        info.product = 1;
        return info;
    }

    private void showExitDialog() {
        createBuryPoint().onBackClick();
        // The first action does nothing here; only the second ends the flow.
        createPermissionDialog().showExitConfirm(new ClickAction() {
            @Override
            public void onClick() {
            }
        }, new ClickAction() {
            @Override
            public void onClick() {
                // The screen finishes first, then quit and result are reported, and the deny code
                // is sent to JalnoVelManager with no payload.
                FaceNfcGuideActivity.this.finish();
                ResultCode denyCode = ResultCode.FACE_APPEAL_DENY;
                FaceNfcGuideActivity.this.createBuryPoint().reportQuit(denyCode.code);
                FaceNfcGuideActivity.this.createBuryPoint().reportResult(denyCode.code);
                JalnoVelManager.notifyResult(denyCode, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation instead of finishing the screen
        // directly.
        showExitDialog();
    }

    public final void checkNfcAndProceed() {
        boolean nfcEnabled = NfcChecker.isNfcEnabled(this);
        // The NFC state is reported on every tap, enabled or not.
        createBuryPoint().onNfcState(nfcEnabled);
        if (!nfcEnabled) {
            // Removing any pending hide first makes a repeated tap restart the timer: taps at 0 s
            // and 2 s hide the banner at 5 s, not 3 s.
            MainHandlerHolder.getMainHandler().removeCallbacks(this.autoHideRunnable);
            setPermissionLayoutVisible(true);
            MainHandlerHolder.getMainHandler().postDelayed(this.autoHideRunnable, 3000);
            showNfcOpenGuide();
            return;
        }
        // NFC is on, so the flow goes straight to detection.
        openDetectPage();
    }
}
