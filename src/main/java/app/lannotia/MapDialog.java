/*
 * Bottom-anchored, full-width dialog showing one content text and a confirm label; tapping the
 * confirm area closes it. The constructor applies R.style.Mapdialog and builds the views through
 * initView. Once construction finishes, contentView and confirmView are looked up, so the text
 * setters can be called afterwards. The static show method creates, fills and displays a dialog in
 * one call.
 */
package app.lannotia;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

/**
 * 定义统一的导航Dialog
 */

public class MapDialog extends Dialog {

    public TextView confirmView;
    public TextView contentView;

    public MapDialog(Context context) {
        super(context, R.style.Mapdialog);
        initView();
    }

    /**
     * Only delegates to Dialog.onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    public final void initView() {
        // The layout must be set before the findViewById lookups below, or they find no views.
        super.setContentView(R.layout.nav_dialog_view);
        this.contentView = (TextView)findViewById(R.id.content_view);
        this.confirmView = (TextView) findViewById(R.id.confirm_view);
        // The listener sits on the enclosing layout rather than on confirmView, so a tap anywhere
        // in that area dismisses the dialog.
        View view = findViewById(R.id.confirm_view_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The attributes are edited and then written back with setAttributes, which applies
        // gravity, width and alpha to the window.
        Window win = getWindow();
        WindowManager.LayoutParams params =  win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.alpha = 1.0f;
        win.setAttributes(params);

    }

    /**
     * content and confirm are string resource ids passed to TextView.setText(int); an id that does
     * not resolve throws Resources.NotFoundException.
     */
    public static void show(Context context,	int content, int confirm) {
        MapDialog mapDialog = new MapDialog(context);
        mapDialog.setContentText(content);
        mapDialog.setConfirmText(confirm);

        mapDialog.show();
    }

    public void setContentText(int textRes) {
        this.contentView.setText(textRes);
    }

    public void setConfirmText(int textRes) {
        this.confirmView.setText(textRes);
    }

}
