/*
 * Inflates one row describing a locally cached offline file and keeps its name, modification time,
 * size, URL and path text views. The constructor inflates first, so every setter can assume its
 * view exists; the caller then fills the fields and adds getView() to its own container. All
 * values arrive as preformatted strings.
 */
package app.offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.DeviceUtils;

/**
 * 离线下载到本地的cache详细item
 */

public class OfflineCacheItemHolder {

    public View itemView;
    public TextView nameView;
    public TextView modifyTimeView;
    public TextView sizeView;
    public TextView urlView;
    public TextView pathView;

    public OfflineCacheItemHolder(Context context) {
        initView(context);
    }

    public void setName(@NonNull String name) {
        nameView.setText(name);
    }

    public final void initView(Context context) {
        // Inflated with a null parent, so the layout's root params apply only after the caller
        // adds the view to a container.
        itemView = ((LayoutInflater) DeviceUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.offline_cache_item_view, null);
        // These ids must exist in offline_cache_item_view; if one is missing, its field is left
        // null and the matching setter fails.
        nameView = (TextView) itemView.findViewById(R.id.tv_file_name);
        modifyTimeView = (TextView) itemView.findViewById(R.id.tv_file_modify_time);
        sizeView = (TextView) itemView.findViewById(R.id.tv_file_size);
        urlView = (TextView) itemView.findViewById(R.id.tv_file_url);
        pathView = (TextView) itemView.findViewById(R.id.tv_file_path);
    }

    public void setModifyTime(@NonNull String modifyTime) {
        modifyTimeView.setText(modifyTime);
    }

    public void setSize(@NonNull String size) {
        sizeView.setText(size);
    }

    public void setUrl(@NonNull String url) {
        urlView.setText(url);
    }

    public void setPath(@NonNull String path) {
        pathView.setText(path);
    }

    public View getView() {
        return itemView;
    }
}
