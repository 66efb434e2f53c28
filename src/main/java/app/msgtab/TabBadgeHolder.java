package app.msgtab;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.tools.widgets.KfTextView;

import msgmodel.MsgCounter;

import msgviewmodel.MsgViewModel;

/**
 * Holds one tab's view and keeps its red-dot badge in step with counter events for this tab's
 * requestId.
 */
public class TabBadgeHolder {

    /**
     * Larger counts are capped. For example, 150 shows as "99+", while 99 shows as "99".
     */
    public static final int MAX_RED_DOT_COUNT = 99;
    public MsgViewModel viewModel;
    public final ViewModelStoreOwner storeOwner;
    public final LifecycleOwner lifecycleOwner;
    public final int requestId;
    public View tabView;
    public KfTextView titleView;
    public KfTextView redDotView;
    /**
     * Running total. It changes through setRedDotCount and counter diffs even before the view
     * exists.
     */
    public int redDotCount;

    public TabBadgeHolder(ViewModelStoreOwner storeOwner, LifecycleOwner owner,
            PagerInfo.TabInfo info) {
        this.requestId = info.mTabRequestId;
        this.redDotCount = info.mRedDotNumber;
        this.storeOwner = storeOwner;
        this.lifecycleOwner = owner;
    }

    public View getTabView() {
        return tabView;
    }

    public void select() {
        if (titleView != null) {
            titleView.setSelected(true);
        }
    }

    public void deselect() {
        if (titleView != null) {
            titleView.setSelected(false);
        }
    }

    public View getTitleView() {
        return titleView;
    }

    public void setRedDotCount(final int number) {
        this.redDotCount = number;
        // if tab view not created, do nothing
        renderRedDot(redDotCount);
    }

    public final void renderRedDot(int number) {
        // Before createView there is no badge view. The count is kept and drawn once the view is
        // created.
        if (redDotView == null) {
            return;
        }
        // Zero or negative hides the badge but keeps its layout space, because it uses INVISIBLE
        // rather than GONE.
        if (number <= 0) {
            redDotView.setVisibility(View.INVISIBLE);
        } else {
            redDotView.setVisibility(View.VISIBLE);
            if (number > MAX_RED_DOT_COUNT) {
                number = MAX_RED_DOT_COUNT;
                redDotView.setText(number + "+");
            } else {
                redDotView.setText(String.valueOf(number));
            }
        }
    }

    public void createView(Context context) {
        tabView = View.inflate(context, R.layout.hh_msg_reddot_tab_new, null);
        redDotView = tabView.findViewById(R.id.red_dot_unread);
        titleView = tabView.findViewById(R.id.psts_tab_title);


        // 处理初始化
        renderRedDot(redDotCount);

        // Scoped to storeOwner, so holders sharing that owner share one MsgViewModel and receive
        // the same counter events.
        viewModel = new ViewModelProvider(storeOwner).get(MsgViewModel.class);
        // Each createView call registers another observer, so call it once per holder.
        viewModel.getCountLiveData()
                .observe(lifecycleOwner, new Observer<MsgCounter>() {
                    @Override
                    public void onChanged(MsgCounter countMsg) {
                        // Events for other tabs and null events are ignored.
                        if (countMsg != null && requestId == countMsg.tabType) {
                            // Events carry a change, not a total. For example, a count of 3 with
                            // diff -1 becomes 2.
                            redDotCount += countMsg.diff;
                            renderRedDot(redDotCount);
                        }
                    }
                });
    }
}
