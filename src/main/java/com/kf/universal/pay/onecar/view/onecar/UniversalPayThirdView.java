/*
 * A vertical RecyclerView that builds its own UniversalPayThirdAdapter, layout manager and divider
 * decoration in every constructor, then forwards items, amounts, params, listener and loading
 * state to that adapter. getCydeLiaDelegate hands out the same adapter object, so calls made
 * through the delegate act on this view's rows.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;

import java.util.List;

public class UniversalPayThirdView extends RecyclerView {
    public UniversalPayThirdAdapter adapter;
    public LinearLayoutManager layoutManager;

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayThirdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors funnel into this call, so the adapter exists before any setter
        // can be used.
        initView();
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new UniversalPayThirdAdapter(getContext());
        setLayoutManager(layoutManager);
        ThirdPayItemDecoration decoration = new ThirdPayItemDecoration();
        decoration.setDrawable(getResources().getDrawable(R.drawable.pay_third_decoration));
        addItemDecoration(decoration);
        setAdapter(adapter);
        // A zero change duration makes the notifyItemChanged calls from setLoadingItem redraw rows
        // immediately, without a crossfade.
        if (getItemAnimator() != null) {
            // 相当于取消动画
            getItemAnimator().setChangeDuration(0);
        }
    }

    public void setItems(List<UniversalPayItemModel> items) {
        adapter.setItems(items);
    }

    @Nullable
    public View getItemView(final int position) {
        // Returns null for a position that is not currently laid out, for example a row scrolled
        // off screen.
        return layoutManager.findViewByPosition(position);
    }

    public void setOnPayMethodClickListener(OnPayMethodClickListener listener) {
        adapter.setOnPayMethodClickListener(listener);
    }

    /**
     * Rebinds one row, which resets its state and re-runs bindPayParams if the row is the
     * CydeLiaView one.
     */
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Returns the adapter itself, so delegate calls change the same state the rows are bound from.
     */
    public CydeLiaDelegate getCydeLiaDelegate() {
        return adapter;
    }

    public int getSelectId() {
        // -1 when no item has status 1.
        return adapter.getSelectId();
    }

    public void setDiscountAmount(long discountAmount) {
        adapter.setDiscountAmount(discountAmount);
    }

    public void setLoadingItem(int position) {
        adapter.setLoadingItem(position);
    }

    public void setPayAmount(long payAmount) {
        adapter.setPayAmount(payAmount);
    }

    public void setPayParams(UniversalPayParams payParams) {
        adapter.setPayParams(payParams);
    }
}
