/*
 * Shows route-preference settings in a dialog fragment anchored to the bottom of the screen.
 * onCreate reads the refer value from the fragment arguments. onCreateView inflates the layout and
 * binds the settings into a PathPreferenceView. onResume stretches the window across the screen
 * width, and onDestroy releases the view. The confirm button only dismisses the dialog.
 */
package app.map.pathpref;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.setting.sdk.BaseSettingDialog;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.SettingManager;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

public class PathPreferenceDialog extends BaseSettingDialog {
    /**
     * Starts at 1, and onCreate never leaves it at 0.
     */
    public int refer = 1;
    public static final String TAG = "PathPreference";
    public PathPreferenceView pathPreferenceView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.pathpreference_dialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent or holds a non-int value, such as the String
            // refer put by startPathPreferenceActivity. That 0 is mapped back to the default of 1
            // on the next line.
            refer = bundle.getInt("refer");
            if (refer == 0) refer = 1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.map_setting_path_prefer_activity, null);
        // 路线偏好
        pathPreferenceView = root.findViewById(R.id.path_preference_layout);
        // A pathType of -1 binds the whole setting object. Any other value binds only the
        // preference that getPreferenceByType returns for that type. Both branches pass the same
        // false and refer.
        if(pathType == -1){
            pathPreferenceView.bindData(SettingManager.getSettingInstance(getContext()), false, refer);
        }else{
            // 按照不同类型去展示
            pathPreferenceView.bindData(SettingManager.getSettingInstance(getContext()).getPreferenceByType(pathType), false, refer);
        }

        View confirmBtn = root.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PathPreferenceDialog.this.dismiss();
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running before onCreateView has assigned the view.
        if (pathPreferenceView != null) {
                pathPreferenceView.release(getContext());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The window attributes are set here rather than in onCreate because the dialog window is
        // only available once the dialog exists. The window is pinned to the bottom, full width,
        // with its height wrapping the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
