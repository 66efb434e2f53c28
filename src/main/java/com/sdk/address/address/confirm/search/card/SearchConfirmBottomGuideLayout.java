/*
 * Card view driven by updateAddressResult: each call shows the pin's name and address, refills the
 * recommendation list and picks the state from whether that list is empty. Both those updates and
 * finger drags change state only through setState, which notifies the listener on a later frame,
 * after layout, with the card's height. Row taps reach the item click listener through the inner
 * adapter, and the host reads the shown place back through getConfirmAddress.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's confirm card: the place the pin points at, the places recommended around it
 * (none while the pin is dragged) and the confirm button. With recommendations the card is
 * expanded, without them collapsed; a drag on the card slides it and, past the touch slop, opens
 * (up) or closes (down) it.
 */
public class SearchConfirmBottomGuideLayout extends LinearLayout {
    /**
     * Values of state, and the old and new states passed to onCardStateChanged.
     */
    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;

    /**
     * Told when the card opens or closes (with its height) and while it is slid.
     */
    public interface BottomCardStateChangeListener {
        void onCardStateChanged(int oldState, int newState, int cardHeight);

        void onCardSlide(float offset);
    }

    private final TextView nameView;
    private final TextView addressView;
    private final RecyclerView recList;
    private final Button confirmButton;
    private final PoiAdapter adapter = new PoiAdapter();
    /**
     * Smallest vertical travel, in pixels, that a finger must cover before lifting it opens or
     * closes the card.
     */
    private final int touchSlop;
    private BottomCardStateChangeListener stateChangeListener;
    private SearchCardCallbacks.ItemClickListener itemClickListener;
    private RpcPoi confirmAddress;
    private int state = STATE_COLLAPSED;
    /**
     * Raw screen Y of the last ACTION_DOWN; raw coordinates keep the reference fixed while the
     * card is slid under the finger.
     */
    private float downY;

    public SearchConfirmBottomGuideLayout(Context context) {
        this(context, null);
    }

    public SearchConfirmBottomGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated straight into this layout, so the findViewById calls below search the card's
        // own children and must come after it.
        LayoutInflater.from(context).inflate(R.layout.search_confirm_bottom_guide_layout, this);
        nameView = findViewById(R.id.confirm_guide_name);
        addressView = findViewById(R.id.confirm_guide_address);
        recList = findViewById(R.id.confirm_guide_rec_list);
        confirmButton = findViewById(R.id.confirm_guide_destination);
        recList.setLayoutManager(new LinearLayoutManager(context));
        recList.setAdapter(adapter);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void updateAddressResult(CommonAddressResult result, boolean isDrag) {
        // A null result clears the place, so name and address become empty and getConfirmAddress
        // returns null.
        confirmAddress = result == null ? null : result.getAddress();
        boolean hasInfo = confirmAddress != null && confirmAddress.base_info != null;
        nameView.setText(hasInfo ? confirmAddress.base_info.displayname : "");
        addressView.setText(hasInfo ? confirmAddress.base_info.address : "");
        // While the pin is dragged, or with no result, an empty list is shown; otherwise the
        // result's list is used as given. Example: three recommendations with isDrag false show
        // the list and expand the card, and the next update during a drag hides it and collapses
        // the card.
        List<RpcPoi> recs = isDrag || result == null ? new ArrayList<RpcPoi>() : result.getRecPoiList();
        // The adapter keeps this very list; setPois makes no copy.
        adapter.setPois(recs);
        recList.setVisibility(recs.isEmpty() ? GONE : VISIBLE);
        setState(recs.isEmpty() ? STATE_COLLAPSED : STATE_EXPANDED);
    }

    private void setState(int newState) {
        // Unchanged state returns early, so repeated updates with the same emptiness send no
        // callbacks.
        if (newState == state) {
            return;
        }
        final int oldState = state;
        state = newState;
        // Posted so the callback runs after the visibility change above has been laid out and
        // getHeight matches the new content. The runnable reads state when it runs rather than
        // capturing newState, so two changes made before it runs both report the latest state.
        post(new Runnable() {
            @Override
            public void run() {
                if (stateChangeListener != null) {
                    stateChangeListener.onCardStateChanged(oldState, state, getHeight());
                }
            }
        });
    }

    /**
     * The card's height without its list: what the map keeps free when it fits the place in view.
     */
    public int getGuideBestViewCardHeight() {
        // Example: a 600 px card whose visible list is 360 px tall returns 240; with the list gone
        // it returns all 600.
        return getHeight() - (recList.getVisibility() == VISIBLE ? recList.getHeight() : 0);
    }

    public void setConfirmButtonClickableAndEnable(boolean enable) {
        // Both are set so the button neither looks active nor reacts to taps.
        confirmButton.setClickable(enable);
        confirmButton.setEnabled(enable);
    }

    public void setBottomCardStateChangeListener(BottomCardStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setItemClickListener(SearchCardCallbacks.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the following MOVE and UP events come
                // here.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The height check keeps the division below from running on a card that has not
                // been laid out yet.
                if (stateChangeListener != null && getHeight() > 0) {
                    // Upward travel as a share of the card's height, clamped to -1..1. Example:
                    // height 400, down at 900 and the finger now at 700 gives 0.5; at 1500 it
                    // would be -1.5, clamped to -1.
                    float offset = (downY - event.getRawY()) / getHeight();
                    stateChangeListener.onCardSlide(Math.max(-1f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Negative dy means the finger went up. With a slop of 24 px, lifting 30 px above
                // the down point expands the card, lifting 30 px below it collapses the card, and
                // 10 px either way changes nothing.
                float dy = event.getRawY() - downY;
                if (dy < -touchSlop) {
                    setState(STATE_EXPANDED);
                } else if (dy > touchSlop) {
                    setState(STATE_COLLAPSED);
                }
                return true;
            // Other actions, ACTION_CANCEL among them, go to the default handling and change no
            // state.
            default:
                return super.onTouchEvent(event);
        }
    }

    private final class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RpcPoi> pois = new ArrayList<>();

        void setPois(List<RpcPoi> pois) {
            // Holds the caller's list and redraws every row.
            this.pois = pois;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row layout's root must be a TextView, because onBindViewHolder casts itemView to
            // it.
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_confirm_guide_item, parent, false);
            // Anonymous subclass, since RecyclerView.ViewHolder is abstract and the row needs no
            // extra fields.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A place without base_info shows an empty row.
            final RpcPoi poi = pois.get(position);
            ((TextView) holder.itemView).setText(poi.base_info == null ? "" : poi.base_info.displayname);
            // The listener is rebound on every bind so a recycled row reports its current place;
            // itemClickListener is read at tap time, so a listener set later still applies.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(poi);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return pois.size();
        }
    }
}
