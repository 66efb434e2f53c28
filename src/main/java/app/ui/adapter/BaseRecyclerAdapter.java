/*
 * Base RecyclerView adapter that holds a list of items and hands each one to a view holder's
 * bindData, along with adapter-wide click and long-click listeners. Subclasses create the holders;
 * setItems replaces the list and redraws everything. A position past the end of the list binds a
 * null item instead of throwing.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<Data, ViewHolder extends BaseViewHolder<Data>>
        extends RecyclerView.Adapter<ViewHolder> {

    public View.OnClickListener clickListener;

    public List<Data> items;

    public View.OnLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (holder == null) {
            return;
        }
        // An empty payload list means a full bind, which also attaches the listeners; a partial
        // update with payloads only rebinds the data.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindData(position < items.size() ? items.get(position) : null, position);
        }
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void setItems(List<Data> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Listeners are attached only when set, so a null adapter listener leaves whatever the
        // holder already had.
        if (this.clickListener != null) {
            //这样，每个点击都将委托给适配器的点击事件
            holder.setClickListener(clickListener);
        }
        if (null != this.longClickListener) {
            holder.setLongClickListener(this.longClickListener);
        }
        //True bind
        holder.bindData(position < items.size() ? items.get(position) : null, position);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
