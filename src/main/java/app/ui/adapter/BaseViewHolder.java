/*
 * Base view holder that stores the item view as rootView, runs the initView hook from its
 * constructor and leaves bindData to subclasses. It keeps the listeners the adapter hands over and
 * can collapse or restore its row.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder {
    public View rootView;

    public View.OnClickListener clickListener;


    public View.OnLongClickListener longClickListener;

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Hiding sets GONE and shrinks the layout to 0 by 0 so the row takes no space; showing
     * restores wrap-content height and full width. The item view must already carry RecyclerView
     * layout params.
     */
    public void setItemVisible(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (visible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            //如果你不希望任何渲染，就像原来一样编写这两个参数
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // initView runs before subclass field initializers, so an override cannot rely on the
        // subclass's own fields yet.
        initView(itemView);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void initView(View rootView) {
    }

    public abstract void bindData(Data item, int position);

}
