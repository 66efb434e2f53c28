/*
 * Shows a privacy consent dialog at the bottom of the screen, filled from a PrivacyModel. The
 * model must be set with setModel before the dialog is created, for two reasons. initViews reads
 * it to show or hide the privacy link. onCreate also calls fillViews after BaseDialog has run
 * initViews and bindListeners. The agree and disagree buttons forward to the inherited listener's
 * confirm and cancel. The two link views forward to a SpeakCallback's onLinkClick and onStart.
 * shouldCancel is not overridden, so back press does not cancel the dialog.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

import style.ViewStyleUtils;

public class PrivacyDialog extends BaseDialog {

    /**
     * Plain data holder. fillViews copies the title, content and link texts as they are; the
     * button texts are applied only when not blank, so otherwise the layout's own labels remain.
     */
    public final static class PrivacyModel {
        public CharSequence content;
        public String title;
        public String linkText;
        public String privacyLinkText;
        public String agreeBtnText;
        public String disagreeBtnText;
    }

    public PrivacyModel model;

    public TextView titleText;

    public TextView contentText;

    public DidiTextView linkHintView;

    /**
     * Clicking the first link calls onLinkClick, the privacy link calls onStart.
     */
    public SpeakCallback linkListener;

    public DidiTextView privacyLinkHintView;

    public Button agreeButton;

    public Button disagreeButton;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_main_driver_sdk_privacy_show;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.titleTv);
        contentText = (TextView) findViewById(R.id.contentTv);
        linkHintView = (DidiTextView) findViewById(R.id.link_hint);
        privacyLinkHintView = (DidiTextView) findViewById(R.id.privacy_link_hint);

        // Visibility is decided once, at creation. Changing the model or its privacyLinkText after
        // onCreate leaves it unchanged.
        if (model != null && !TextUtil.isBlankText(model.privacyLinkText)) {
            privacyLinkHintView.setVisibility(View.VISIBLE);
        } else {
            privacyLinkHintView.setVisibility(View.GONE);
        }

        agreeButton = (Button) findViewById(R.id.btn_agree);
        disagreeButton = (Button) findViewById(R.id.btn_disagree);

        // 限制content区域的最大高度
        MaxHeightScrollView contentScroller = (MaxHeightScrollView) findViewById(R.id.contentScroller);
        // Content taller than 420 scrolls inside this view instead of growing the dialog.
        contentScroller.setMaxHeight(420);


        // Both buttons get the same corner treatment but different background drawables.
        ViewStyleUtils.setCornerBackgroundDefault(agreeButton, R.drawable.hh_main_bg_privacy_agree, false, 3);
        ViewStyleUtils.setCornerBackgroundDefault(disagreeButton, R.drawable.hh_main_bg_privacy_disagree, false, 3);
    }

    @Override
    public void bindListeners() {
        linkHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link callback is optional, so a click does nothing while linkListener is
                // null.
                if (linkListener != null) {
                    linkListener.onLinkClick();
                }
            }
        });

        privacyLinkHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linkListener != null) {
                    linkListener.onStart();
                }
            }
        });


        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener comes from BaseDialog.setDialogListener. Without it, agree and disagree
                // clicks do nothing, and the dialog stays open.
                if (listener != null)
                    listener.confirm();
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.cancel();
            }
        });
    }

    public final void fillViews() {
        // With no model, the texts from the layout stay as they are.
        if (model == null) {
            return;
        }

        titleText.setText(model.title);
        contentText.setText(model.content);
        linkHintView.setText(model.linkText);
        privacyLinkHintView.setText(model.privacyLinkText);

        if (!TextUtil.isBlankText(model.agreeBtnText)) {
            agreeButton.setText(model.agreeBtnText);
        }

        if (!TextUtil.isBlankText(model.disagreeBtnText)) {
            disagreeButton.setText(model.disagreeBtnText);
        }
    }

    public void setModel(PrivacyModel model) {
        this.model = model;
    }

    public void setLinkListener(SpeakCallback mLinkListener) {
        linkListener = mLinkListener;
    }

    /** The agreement service's name for setLinkListener. */
    public void setSpeakCallback(SpeakCallback callback) {
        // Delegates to setLinkListener, so either setter replaces the same single callback.
        setLinkListener(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate, because the views it writes to are only found in
        // initViews.
        fillViews();
    }
}
