/*
 * Inflates one row describing a bundle from a downloaded offline package and keeps its name and
 * size text views. The caller fills both fields through the setters and adds getView() to its
 * list.
 */
package app.offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.DeviceUtils;

/**
 * 拉下来的所有离线包中的bundle信息，bundle包括名字和size
 */


public class OfflineBundleDetailHolder {

    public View itemView;
    public TextView nameView;
    public TextView sizeView;

    public OfflineBundleDetailHolder(Context context) {
        initView(context);
    }

    public final void initView(Context context) {
        // A null parent means the XML root layout params are applied only when the caller attaches
        // the view to a container.
        itemView = ((LayoutInflater) DeviceUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.all_offline_bundle_item_detail_layout, null);

        nameView = (TextView) itemView.findViewById(R.id.tv_all_offline_item_bundle_name);
        sizeView = (TextView) itemView.findViewById(R.id.tv_all_offline_item_bundle_size);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * The size arrives already formatted as text; no unit conversion happens here.
     */
    public void setSize(String size) {
        sizeView.setText(size);

    }

    public View getView() {
        return itemView;
    }

}
