/*
 * Header view with one city-and-address item for choosing a destination. bind copies a
 * SolmeLioParam, fills the item from the target, end or start point, and wires watchers and click
 * listeners. These report edits to a SolmeLioListener and address taps to an
 * OnEndOnlyHeaderViewListener. Both listeners should be set before the user can type or tap,
 * because the callbacks use them without null checks. Text changes write into the copied param,
 * not the one passed to bind, and getCurrentCity returns the city worked out during bind.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import solmelio.SolmeLioListener;

import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class SearchConfirmHeaderView extends ConstraintLayout {

    public static final String TAG = "DestinationConfirmHeaderView";

    public SolmeLioListener solmeLioListener = null;
    public OnEndOnlyHeaderViewListener endOnlyListener = null;

    public interface OnEndOnlyHeaderViewListener {
        void onAddressClick();
    }

    //终点位姓名,地址
    public DestinationConfirmCityAndAddressItem searchItem = null;

    /**
     * Holds the copy made in bind and is null before bind runs, so setupSearchItem and the address
     * watcher depend on bind having run first.
     */
    public SolmeLioParam selectParam = null;
    public RpcCity currentCity = null;

    public SearchConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public SearchConfirmHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_confirm_city_address_header, this);

        searchItem = findViewById(R.id.poi_select_search);
    }

    /**
     * Registered on the item only when the param allows both showing and selecting a city; showing
     * the city calls onClear and hiding it calls onDismiss.
     */
    public DestinationConfirmCityAndAddressItem.CityStateListener addressItemListener = new DestinationConfirmCityAndAddressItem.CityStateListener() {

        @Override
        public void onCityShown() {
            solmeLioListener.onClear();
        }

        @Override
        public void onCityHidden() {
            solmeLioListener.onDismiss();
        }
    };

    public TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Keeps the copied param's city_id and searchTargetAddress in step with the item
            // before reporting, so the listener sees the latest target; a null editable is
            // reported as an empty string.
            if (searchItem != null) {
                if (searchItem.getSearchTargetAddress() != null) {
                    selectParam.city_id = searchItem.getSearchTargetAddress().city_id;
                    selectParam.searchTargetAddress = searchItem.getSearchTargetAddress();
                }

                solmeLioListener.onPoiSelected(selectParam.addressType, selectParam, editable==null?"":editable.toString());
            }
        }
    };

    public TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each change to the city text is sent as a suggestion click with the current address
            // type.
            String cityName = editable.toString();
            solmeLioListener.onSuggestionClick(selectParam.addressType, cityName);
        }
    };

    /**
     * setup city item
     */
    public void setupSearchItem() {
        searchItem.addAddressTextWatcher(addressTextWatcher, false);
        searchItem.addCityTextWatcher(cityTextWatcher, true);
        // Forces the address type to 2, the value getSolmeLioPointPair uses for end and target
        // points.
        selectParam.addressType = 2;
        searchItem.setSolmeLioParam(selectParam);
        if (selectParam.showSelectCity && selectParam.canSelectCity) {
            searchItem.setChangeModeListener(addressItemListener);
        }
        // Tapping the city text hands the city edit field to onCityEditFocus, calls
        // setSearchAddressTextWatcher(true) and then onDismiss.
        searchItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText cityEditText = searchItem.getSearchCityEditTextErasable();
                solmeLioListener.onCityEditFocus(true, cityEditText);
                searchItem.setSearchAddressTextWatcher(true);
                solmeLioListener.onDismiss();
            }
        });
    }

    public void reset() {
        searchItem.reset();
    }

    /**
     * Picks a source in priority order: a searchTargetAddress wrapped in a new RpcPoi, then the
     * end point, then the start point. The first two are marked type 2 and the start point type 1;
     * the result is null when none exists.
     */
    private SolmeLioPointPair getSolmeLioPointPair(SolmeLioParam selectParam) {
        SolmeLioPointPair pair = null;
        if (selectParam.searchTargetAddress != null) {
            RpcPoi rpcPoi = new RpcPoi(selectParam.searchTargetAddress);
            pair = new SolmeLioPointPair(rpcPoi);
            pair.addressType = 2;
        } else if (selectParam.hasEndPoi()) {
            pair = selectParam.endPoiAddressPair;
            pair.addressType = 2;
        } else if (selectParam.hasStartPoi()) {
            pair = selectParam.startPoiAddressPair;
            pair.addressType = 1;
        }
        return pair;
    }

    /**
     * Case-insensitive match on the two sources whose header is filled from the saved query.
     */
    public final boolean isSuggestionSource(String source) {
        if ("sug_bottom_map_choose_t".equalsIgnoreCase(source) || "top_tip_content_search_entrance".equalsIgnoreCase(source)) {
            return true;
        }
        return false;
    }

    // True when the source is the top-tab map choice and the end point already has an address.
    public final boolean isEndPoiFromMapChoose(SolmeLioParam selectParam, String source) {
        if ("top_tab_map_choose_t".equalsIgnoreCase(source)) {
            if (selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasAddress()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pair is chosen from the original param, while setupSearchItem and all later edits use
     * the clone.
     */
    public void bind(SolmeLioParam param, String source) {
        this.selectParam = param.clone();
        //初始化终点位顶部城市和地址
        setupSearchItem();
        SolmeLioPointPair pair = getSolmeLioPointPair(param);
        searchItem.setAddressEditViewEnableEdit(false);
        searchItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the address field reach the end-only listener only while address editing
                // is off, which bind sets just above.
                if (!searchItem.isAddressEnabeEdit) {
                    endOnlyListener.onAddressClick();
                }
            }
        });
        if (pair != null) {
            //初始化城市
            currentCity = AddressUtils.convertPoiInfoToCity(pair.rpcPoi.base_info);
            // Falls back to the pair's own rpcCity when its base_info does not convert to a city.
            if(currentCity == null){
                currentCity = pair.rpcCity;
            }
            // A suggestion source fills the item from the pair plus param.query. Otherwise only
            // type 2 pairs are shown, except the top-tab map choice whose end point already has an
            // address, so a start point sets only the city.
            if (isSuggestionSource(source)) {
                //根据搜索结果来
                searchItem.setPoiPairWithQuery(pair, param.query);
            } else if (pair.addressType == 2 && !isEndPoiFromMapChoose(param, source)) {
                //根据位姓名地址来
                searchItem.setSolmeLioPointPairValue(pair);
            }
        }

        // Clearing the address field records a drop-off clear event with the copied param.
        searchItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.OnClearListener() {
            @Override
            public void onClear() {
                searchItem.getSearchAddressEditTextErasable().getText();
                DestinationConfirmTracker.trackDropoffClearClick(selectParam);
            }
        });

        // A null city leaves the item's city as it was.
        if(currentCity != null){
            searchItem.setCurrentCity(currentCity);
        }
    }

    public RpcCity getCurrentCity() {
        return currentCity;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return searchItem;
    }

    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        this.endOnlyListener = listener;
    }

    public void setSolmeLioHeaderViewListener(SolmeLioListener listener) {
        this.solmeLioListener = listener;
    }
}
