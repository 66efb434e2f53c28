/*
 * Shows an update prompt built from a response object: a title, up to three description rows, an
 * ignore button that is hidden for forced updates, and an upgrade button, which download progress
 * and then an install button later replace. setResponse must run before the first show, because
 * show triggers onCreate and initViews, which read the response's fields. showInstallButton and
 * updateProgress use views bound in initViews, so they only work once the dialog has been shown.
 * Whether clicks close the dialog depends on the response's force flag and the static bar-progress
 * flag in UpgradeConfig, and the static width rate there is clamped and written back on every
 * show.
 */
package upgrade.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import com.didi.sdk.tools.utils.ScreenUtils;

/**
 * Object : SDK内默认 Upgrade Dialog 组件
 */
public class UpgradeDialog extends Dialog implements UpgradeDialogView {
    public static final String LOG_TAG = "UpgradeSDK_Dialog";
    public TextView titleView;

    /**
     * Set to null by closeDialog, after which showDialog returns early and the dialog cannot be
     * shown again.
     */
    public Context context;

    public LinearLayout msgRootLayout;
    public ImageView ignoreButton;
    public FrameLayout progressLayout;
    public TextView progressText;
    public ProgressBar progressBar;
    public Button upgradeButton;

    /**
     * May be null; every callback site checks it before calling.
     */
    public UpgradeDialogListener listener;
    /**
     * Assigned by setResponse; initViews dereferences it, so it must be set before the first show.
     */
    public u50.UpgradeResponse response;

    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void closeDialog() {
        // Dismisses first, then drops the context reference; the listener's onDismiss is not
        // called on this path.
        this.dismiss();
        if (null != context) {
            context = null;
        }
    }

    @Override
    public void showInstallButton(final boolean isForce, final String pagePath) {
        // In forced or bar-progress mode the install click leaves the dialog open so the user can
        // tap again; otherwise the click also dismisses it. Both branches hide the progress area
        // and bring the button back.
        if (isForce || UpgradeConfig.isShowUpgradeDialogBarProgress) {
            //强制更新，进度条形式，点击后进行安装，弹窗不关闭
            progressLayout.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText(context.getString(R.string.go_to_install));
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.peltelin.driver.util.AppUtils.installApk(context,pagePath);
                }
            });
        } else {
            progressLayout.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText(context.getString(R.string.go_to_install));
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.peltelin.driver.util.AppUtils.installApk(context,pagePath);
                    dismiss();
                }
            });
        }
    }
    @Override
    public void updateProgress(int progress) {
        // Visibility is switched before the range check, so a value such as 101 still shows the
        // progress area but leaves the text and bar at their last values; 45 sets the bar to 45
        // and the text to the formatted string with "45%".
        progressLayout.setVisibility(View.VISIBLE);
        upgradeButton.setVisibility(View.GONE);
        if (progress < 0 || progress > 100) {
            return;
        }
        String txt = context.getString(R.string.download_progress_tv, progress + "%");
        progressText.setText(txt);
        progressBar.setProgress(progress);
    }

    @Override
    public void setListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, because Android only accepts window
        // features before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_mas_upgrade_dialog);
        setCanceledOnTouchOutside(false);//触摸屏幕Dialog不消失

        initViews();
    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.tv_upgrade_title);
        titleView.setText(response.updateTitle);

        msgRootLayout = (LinearLayout) findViewById(R.id.ll_msg_root);
        fillMessages(msgRootLayout, response.updateDesc);

        ignoreButton = (ImageView) findViewById(R.id.iv_upgrade_btn_ignore);
        // A forced update cannot be skipped, so the ignore control is removed from the layout.
        if (response.isForce) {//强制更新，隐藏跳过按钮
            ignoreButton.setVisibility(View.GONE);
        } else {
            ignoreButton.setVisibility(View.VISIBLE);
        }
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIgnore();
                }
                closeDialog();
            }
        });



        upgradeButton = (Button) findViewById(R.id.btn_upgrade_one_btn);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setText(response.updateBtn);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpgrade(response);
                }
                //如果是非强制更新,并且没有开启 bar 进度样式，则直接关闭弹窗
                if (!response.isForce && !UpgradeConfig.isShowUpgradeDialogBarProgress) {
                    closeDialog();
                }
            }
        });

        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);
        // Hidden until the first updateProgress call swaps it in for the upgrade button.
        progressLayout.setVisibility(View.GONE);

        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
    }



    @Override
    public void showDialog() {
        //Dialog启动方式不合法
        if (null == context) {
            return;
        } else if (context instanceof Application) {
            return;
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        show();
    }

    @Override
    public void setResponse(u50.UpgradeResponse response) {
        this.response = response;
        // For forced updates the back key cannot cancel the dialog;
        // setCanceledOnTouchOutside(false) in onCreate also blocks outside taps.
        setCancelable(!response.isForce);//强制更新返回键不可用
    }

    @Override
    public void onDownloadComplete() {

    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void hide() {
        super.hide();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing for a null root or an empty or null description.
     */
    public final void fillMessages(ViewGroup msgRoot, String updateDesc) {
        if (null == msgRoot || TextUtils.isEmpty(updateDesc)) {
            return;
        }

        // 最多展示三条，超过不作展示
        String[] msgs = updateDesc.split("[|]");// java转义
        int length = msgs.length;
        // The i <= 2 bound caps the rows at three whatever the split length.
        for (int i = 0; i < length && i <= 2; i++) {
            View view = LayoutInflater.from(msgRoot.getContext()).inflate(R.layout.layout_mas_upgrade_msg_item, null);
            TextView msgTv = (TextView) view.findViewById(R.id.tv_upgrade_msg);
            msgTv.setText(msgs[i]);
            msgRoot.addView(view);
        }

    }

    @Override
    public void show() {
        // The layout runs after super.show, since the window and content exist only once onCreate
        // has run.
        super.show();
        Window window = getWindow();
        if (null != window) {
            // The rate is clamped and stored back into the shared config: zero or negative becomes
            // 0.712, and anything from 0.88 up becomes 0.88; on a 1080 px screen, 0.712 gives
            // (int) 768.96 = 768 px.
            if (UpgradeConfig.defaultDialogWidthRate <= 0) {
                UpgradeConfig.defaultDialogWidthRate = 0.712;
            } else if (UpgradeConfig.defaultDialogWidthRate >= 0.88) {
                UpgradeConfig.defaultDialogWidthRate = 0.88;
            }
            window.setLayout((int) (ScreenUtils.getScreenWidth() * UpgradeConfig.defaultDialogWidthRate), FrameLayout.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.4f;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            // A transparent window background lets the layout's own background define the visible
            // shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (listener != null) {
            // Fires after the window has been sized and dimmed.
            listener.onShow();
        }
    }

    /**
     * Object : 事件回调接口
     *
     */
    public interface UpgradeDialogListener {
        void onIgnore();

        void onUpgrade(u50.UpgradeResponse response);

        void onShow();

        void onDismiss();
    }

}
