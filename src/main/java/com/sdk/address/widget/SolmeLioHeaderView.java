/*
 * A header that stacks SolmeLioCityAndAddressContainer rows, each with a city field and an address
 * field, inside an inflated container. bindParam must come first: it stores the shared
 * SolmeLioParam and creates the first row through addNewAddressItem. addNewAddressItem wires each
 * row's focus and clear handlers and makes that row currentFocusItem. The handlers copy the row's
 * target address city into the shared param and forward events to the PoiSelectHeaderViewListener.
 * A row counts as empty while its rpcPoi is null, and getFirstEmptyChildIndex, isFull and
 * fillFirstEmptyItem all use that test. Outside city search mode with a positive city_id, filling
 * and refreshing wait until after layout.
 */
package com.sdk.address.widget;

import addressui.PoiSelectHeaderViewListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.util.AddressSearchUtils;
import com.sdk.poibase.SolmeLioParam;

public class SolmeLioHeaderView extends ConstraintLayout {

    public static final String TAG = "SolmeLioHeaderView";

    /**
     * 包含城市和地址的View
     */
    public ViewGroup addressContainer = null;

    /**
     * Shared by every row and changed by the focus and keyword handlers, so they all see the
     * latest city_id and searchTargetAddress.
     */
    public SolmeLioParam param = null;

    /**
     * 聚焦的是哪一个城市、地址的view
     */
    public SolmeLioCityAndAddressContainer currentFocusItem = null;

    public PoiSelectHeaderViewListener listener = null;

    public SolmeLioHeaderView(Context context) {
        super(context);
        initView();
    }

    public SolmeLioHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SolmeLioHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly to this
        // ConstraintLayout, so the container can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.poi_select_city_address_header, this);
        addressContainer = findViewById(R.id.poi_select_address_container);
    }

    public void bindParam(SolmeLioParam param) {
        this.param = param;
        // showSelectCity decides whether the new row's city selector views are shown or gone.
        createAddressItem().setShowSelectCityViews(param.showSelectCity ? View.VISIBLE : View.GONE);

        // The row is filled and refreshed only outside city search mode and only when a city is
        // already known.
        if (!param.isSearchCityMode) {
            if (param.city_id > 0) {
                // 布局完成后再填充和刷新
                post(() -> refreshAfterLayout());
            }
        }
    }

    private void refreshAfterLayout() {
        fillFirstEmptyItem();
        refreshContainer();
    }

    public void setSearchKeyword(String keyword,boolean isFire) {
        // currentFocusItem is null until bindParam has added a row, so this needs bindParam first.
        currentFocusItem.setKeyword(keyword,isFire);
        currentFocusItem.initView();
    }


    public void refreshContainer() {
        if (currentFocusItem != null) {
            currentFocusItem.refresh();
        }
    }

    public void resetFirstItem() {
        // getFirstEmptyChildIndex returns -1 when every row already has an rpcPoi.
        int firstEmptyIndex = getFirstEmptyChildIndex();
        if (firstEmptyIndex != -1) {
            ((SolmeLioCityAndAddressContainer) addressContainer.getChildAt(0)).reset();
        }
    }

    public SolmeLioCityAndAddressContainer addNewAddressItem() {
        // Each row receives the same param object, not a copy made here.
        final SolmeLioCityAndAddressContainer item = new SolmeLioCityAndAddressContainer(getContext(), param);
        currentFocusItem = item;
        item.setCityandAddressItemListener(cityAndAddressItemListener);
        // Setting this listener replaces the focus handling the field had before.
        item.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // listener is used here without a null check, so
                    // setSolmeLioHeaderViewListener must be called before the fields can take
                    // focus.
                    listener.onCityFocusChanged(true, item.getSearchCityEditTextErasable());
                    listener.onClear();
                }
                else {
                    // Losing focus on the city field hides that row's city popup.
                    item.hideCityPopup();
                }
            }
        });
        // This replaces the SolmeLioEditTextErasable's own focus listener, so the clear icon show
        // and hide is repeated below.
        item.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    listener.onDismiss();
                    if (item.getSearchTargetAddress() != null) {
                        // Focusing the address field aims the search at the city of this row's
                        // target address.
                        param.city_id = item.getSearchTargetAddress().city_id;
                        param.searchTargetAddress = item.getSearchTargetAddress();
                    }
                    Editable ed = item.getSearchAddressEditTextErasable().getText();
                    item.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(ed));
                }
                else {
                    item.getSearchAddressEditTextErasable().setClearIconVisible(false);
                }
            }
        });
        item.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                // SolmeLioEditTextErasable calls this before emptying the field, so ed still holds
                // the text being cleared.
                Editable ed = item.getSearchAddressEditTextErasable().getText();
                AddressSearchUtils.updateAddressKeyword(param, TextUtils.isEmpty(ed) ? "" : ed.toString());
            }
        });
        // The row is attached to the container before setup runs.
        addressContainer.addView(item);
        item.setup();

        return item;
    }

    public final SolmeLioCityAndAddressContainer createAddressItem() {
        return addNewAddressItem();
    }

    public void fillFirstEmptyItem() {
        int firstEmptyIndex = getFirstEmptyChildIndex();
        if (firstEmptyIndex != -1) {
            ((SolmeLioCityAndAddressContainer) addressContainer.getChildAt(firstEmptyIndex)).fillSearchCity();
        }
    }

    public void setContainerMargins(int left, int top, int right, int bottom) {
        ((MarginLayoutParams) addressContainer.getLayoutParams()).setMargins(left, top, right, bottom);
    }

    /**
     * Full means every row has an rpcPoi; a container with no rows also counts as full.
     */
    public boolean isFull() {
        return getFirstEmptyChildIndex() == -1;
    }

    /**
     * 当前聚焦的
     */
    public SolmeLioCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusItem;
    }

    public int getFirstEmptyChildIndex() {
        // Rows are checked in display order, so the topmost empty row wins.
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            SolmeLioCityAndAddressContainer container = (SolmeLioCityAndAddressContainer) addressContainer.getChildAt(i);
            if (container.rpcPoi == null) {
                return i;
            }
        }
        return -1;
    }

    public void setAddressEditIsEditable(boolean canEditable) {
        ((SolmeLioCityAndAddressContainer) addressContainer.getChildAt(0)).setAddressEditIsEditable(canEditable);
    }

    public void setSolmeLioHeaderViewListener(PoiSelectHeaderViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by every row added through addNewAddressItem.
     */
    public SolmeLioCityAndAddressContainer.CityAndAddressItemListener cityAndAddressItemListener = new SolmeLioCityAndAddressContainer.CityAndAddressItemListener() {
        @Override
        public void onKeywordChanged(Editable editable, SolmeLioCityAndAddressContainer item) {
            // Uses the item argument, so a keyword change reads the city of the item being edited.
            if (item.getSearchTargetAddress() != null) {
                param.city_id = item.getSearchTargetAddress().city_id;
                param.searchTargetAddress = item.getSearchTargetAddress();
            }
            // Calls listener directly, so it must be set before any keyword change; a null
            // editable is sent as an empty string.
            listener.onPoiSelected(param.addressType, param, editable == null ? "" : editable.toString());
        }

        @Override
        public void onKeywordInput(Editable editable, SolmeLioCityAndAddressContainer item) {
            if (SolmeLioHeaderView.this.listener != null) {
                // Goes to onSuggestionClick with the param's address type; nothing is sent when no
                // listener is set.
                SolmeLioHeaderView.this.listener.onSuggestionClick(param.addressType, editable == null ? "" : editable.toString());
            }
        }
    };

    /**
     * The param argument is passed through as given, not the stored field.
     */
    public void notifyPoiSelected(final int addressType, SolmeLioParam param, String address) {
        if (SolmeLioHeaderView.this.listener != null) {
            SolmeLioHeaderView.this.listener.onPoiSelected(addressType, param, address);
        }
    }

}
