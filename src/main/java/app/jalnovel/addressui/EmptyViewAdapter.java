/*
 * Backs a list whose rows are EmptyViewItem entries, each row's layout chosen by its
 * emptyViewType: 1 gives a start layout, 3 an address row showing a name and address, and any
 * other value a tip layout. The adapter keeps the passed list by reference, and rows are built and
 * rebound through getItem and a ViewHolder tag on each view.
 */
package app.jalnovel.addressui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.widget.EmptyViewItem;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

public class EmptyViewAdapter extends BaseAdapter {

    public ArrayList<EmptyViewItem> items;

    public EmptyViewAdapter(ArrayList<EmptyViewItem> mDataList) {
        this.items = mDataList;
    }

    @Override
    public EmptyViewItem getItem(int position) {
        // Returns null whenever CollectionUtil reports the list empty; otherwise the index goes
        // straight to ArrayList.get.
        if (CollectionUtil.isEmpty(items)) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 返回条目的空视图类型
        EmptyViewItem data = getItem(position);
        if (null != data) {
            // The list view needs types from 0 to getViewTypeCount() minus 1, so emptyViewType
            // must stay within 0 to 3; a row without data reports 2.
            return data.emptyViewType;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder = null;

        EmptyViewItem data = getItem(position);
        if (null == data) {
            // Without data the recycled view is handed back unchanged, which may be null.
            return convertView;
        }

        // Each new view gets a holder, but only type 3 fills its text views; recycled views come
        // from the same view type, so the cast holder fits the layout.
        if (null == convertView) {
            holder = new ViewHolder();
            if (data.emptyViewType == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.poi_one_address_empty_view_item_start, parent, false);
            } else if (data.emptyViewType == 3) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.poi_one_address_empty_view_item, parent, false);

                holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.text_content);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.poi_one_address_empty_view_item_tip, parent, false);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinds every time because a recycled row still shows the previous address; a missing
        // address clears both texts.
        if (data.emptyViewType == 3) {
            RpcPoiBaseInfo address = (RpcPoiBaseInfo) data.address;
            if (null != address) {
                holder.titleView.setText(address.displayname);
                holder.contentView.setText(address.address);
            } else {
                holder.titleView.setText(null);
                holder.contentView.setText(null);
            }
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView titleView = null;
        public TextView contentView = null;
    }
}
