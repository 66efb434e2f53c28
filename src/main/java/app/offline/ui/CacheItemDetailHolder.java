/*
 * Inflates one cache-detail row and keeps its size and MD5 text views. A caller constructs it with
 * a Context, fills both fields through the setters, and adds getView() to its own container.
 */
package app.offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.DeviceUtils;

/**
 * 一个cache信息的detail信息
 */

public class CacheItemDetailHolder {

    public View itemView;

    public TextView sizeView;
    public TextView md5View;

    public CacheItemDetailHolder(Context context) {

        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with a null parent, so the root layout params in the XML take effect only once
        // the caller adds the view to a container.
        itemView = ((LayoutInflater) DeviceUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cache_item_detail_layout, null);

        sizeView = (TextView) itemView.findViewById(R.id.tv_cache_size);
        md5View = (TextView) itemView.findViewById(R.id.tv_cache_md5);
    }

    public View getView() {
        return itemView;
    }

    public void setSize(String size) {
        sizeView.setText(size);
    }

    public void setMd5(String md5) {
        md5View.setText(md5);
    }

}
