/*
 * Shows a dialog with no title and a transparent background, plus an optional message that is read
 * only when the view is built.
 */
package app.share3;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.onekeyshare.R;

import ui.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {
    public String message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_download, container, false);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        // A null or empty message keeps the text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        return view;
    }


    /**
     * Must be called before the dialog is shown; later changes do not update the visible text.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
