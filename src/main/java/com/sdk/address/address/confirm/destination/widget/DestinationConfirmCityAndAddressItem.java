/*
 * A form row for a destination confirm page that pairs a city picker with an address field,
 * keeping both views in step with one shared SolmeLioPointPair that holds the chosen POI, its
 * source type and its city. initView must run first, from either constructor, because every view
 * field stays null until then. The city area switches between a tappable label with a drop arrow
 * and a search field. showCity and canSelectCity, taken from setSelectParam, gate that switch.
 * Setting a POI or city updates both the visible text and the pair, and the getters read results
 * back from the pair.
 */
package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 目的地确认页的item控件 包含了 城市选择和地址输入部分
 */
public class DestinationConfirmCityAndAddressItem extends RelativeLayout {

    public static final String TAG = "PoiSearchCityAddresItem";
    public ImageView searchAddressImageView = null;
    public TextView selectCityTextView = null;
    public ImageView cityDropView = null;
    public EditText searchCityEditText = null;
    public View dividerView = null;
    public SolmeLioEditTextErasable searchAddressEditText = null;
    public CityChangeModeListener changeModeListener = null;
    /**
     * Holds the last param passed to setSelectParam, which copies its showSelectCity and
     * canSelectCity flags into showCity and canSelectCity.
     */
    public SolmeLioParam selectParam = null;
    /**
     * Records the last value given to setAddressEditViewEnableEdit; nothing in this class reads it
     * back.
     */
    public boolean isAddressEnabeEdit = true;
    public TextWatcher addressTextWatcher = null;
    public TextWatcher cityTextWatcher = null;
    /**
     * Never reassigned: the setters copy fields into this one instance, so callers holding the
     * object returned by getSolmeLioPointPairValue see later changes.
     */
    public SolmeLioPointPair solmeLioPointPair = new SolmeLioPointPair();
    public RpcCity currentCity = null;
    /**
     * Overwritten on each getSearchTargetAddress call, so it only reflects the most recent call.
     */
    public RpcPoiBaseInfo targetAddress = new RpcPoiBaseInfo();
    /**
     * Guards showCityEditText and showCityTextView, so neither can make city views visible once
     * setSelectParam turns city display off.
     */
    public boolean showCity = true;
    public boolean canSelectCity = true;

    public DestinationConfirmCityAndAddressItem(Context context) {
        super(context);
        // Builds the child views before the constructor returns; calling any other method earlier
        // would dereference null view fields.
        initView();
    }

    public DestinationConfirmCityAndAddressItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Only fills the text field and does not touch solmeLioPointPair. A null POI or null base
     * info clears the text. Otherwise the cursor is moved to the end.
     */
    private void setRpcPoi(RpcPoi rpcPoi) {
        AddressUtils.logDebug(TAG, "setRpcPoi");
        if (rpcPoi != null && rpcPoi.base_info != null) {
            setAddressViewEditText(rpcPoi.base_info.displayname);
            // Places the cursor after the displayed name, because setText leaves the cursor at the
            // start.
            searchAddressEditText.setSelection(searchAddressEditText.getText().length());
        } else {
            setAddressViewEditText("");
        }
    }

    public void hideCityViews() {
        selectCityTextView.setVisibility(View.GONE);
        searchCityEditText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    public void addAddressTextWatcher(TextWatcher addressTextWatcher, boolean addTextChangedListener) {
        this.addressTextWatcher = addressTextWatcher;
        if (addTextChangedListener) {
            searchAddressEditText.addTextChangedListener(addressTextWatcher);
        }
    }

    public void focusAddressEditText() {
        searchAddressEditText.requestFocus();
    }

    public void openCityEdit() {
        if (selectCityTextView != null) {
            selectCityTextView.setVisibility(View.GONE);
        }
        if (cityDropView != null) {
            cityDropView.setVisibility(View.GONE);
        }
        if (searchCityEditText != null) {
            searchCityEditText.setVisibility(View.VISIBLE);
            searchCityEditText.requestFocus();
        }
        if (changeModeListener != null) {
            changeModeListener.onCityShown();
        }
    }

    public void showCityEditText() {
        if (showCity) {
            selectCityTextView.setVisibility(View.GONE);
            searchCityEditText.setVisibility(View.VISIBLE);
        }
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout,
        // and the returned view is that root.
        View rootView = inflater.inflate(R.layout.destination_search_city_and_address_item, this);
        searchAddressImageView = findViewById(R.id.search_address_item_image_view);
        selectCityTextView = findViewById(R.id.poi_select_text_select_city);
        // cityClickListener is already non-null here, because instance field initializers run
        // before the constructor body that calls initView.
        selectCityTextView.setOnClickListener(cityClickListener);
        cityDropView = findViewById(R.id.way_point_city_drop_view);
        dividerView = rootView.findViewById(R.id.view_divider_line);
        searchCityEditText = findViewById(R.id.poi_select_edit_search_city);
        searchAddressEditText = findViewById(R.id.poi_select_edit_search_address);
    }

    public void selectAllAddressText() {
        Selection.selectAll(searchAddressEditText.getText());
    }

    public void showCityTextView() {
        if (showCity) {
            selectCityTextView.setVisibility(View.VISIBLE);
            cityDropView.setVisibility(View.VISIBLE);
            searchCityEditText.setVisibility(View.GONE);
        }
    }

    public boolean isPointPairInvalid() {
        // True when the pair is null or when it reports no valid POI through hasValidPoi.
        return solmeLioPointPair == null || !solmeLioPointPair.hasValidPoi();
    }

    /**
     * Unlike setRpcPoi, this also stores the POI and its source type in the shared pair, so
     * getRpcPoi returns it afterwards.
     */
    public void setRpcPoiWithSource(RpcPoi rpcPoi, int sourceType) {
        setRpcPoi(rpcPoi);
        solmeLioPointPair.rpcPoi = rpcPoi;
        solmeLioPointPair.sourceType = sourceType;
    }

    public void refreshAddressText() {
        // Rebuilds the field text from the POI stored in the pair, and clears the field when there
        // is no POI or no base info.
        if (getRpcPoi() != null && getRpcPoi().base_info != null) {
            searchAddressEditText.setText(getRpcPoi().base_info.displayname);
        } else {
            searchAddressEditText.setText("");
        }
    }

    public void updateReversePoi(RpcPoi rpcPoi, int sourceType) {
        AddressUtils.logDebug(TAG, "updateReverseRpcPoi");
        setRpcPoiWithSource(rpcPoi, sourceType);
        // For example, if the reverse-geocoded POI lies in a different city than currentCity, the
        // city label and pair city follow it; if the city matches, the city stays untouched.
        if (rpcPoi != null && rpcPoi.base_info != null) {
            RpcCity reversedCity = AddressUtils.convertPoiInfoToCity(rpcPoi.base_info);
            boolean isCitySame = AddressUtils.isSameCity(reversedCity, currentCity);
            AddressUtils.logDebug(TAG, "updateCityOnly--isCityChanged==" + !isCitySame);
            if (!isCitySame) {
                setCityInfo(reversedCity);
            }
        }
    }

    public void addCityTextWatcher(TextWatcher cityTextWatcher, boolean addTextChangedListener) {
        this.cityTextWatcher = cityTextWatcher;
        if (addTextChangedListener) {
            searchCityEditText.addTextChangedListener(cityTextWatcher);
        }
    }

    public final void setCityText(String cityName) {
        selectCityTextView.setText(AddressUtils.trimCitySuffix(getContext(), cityName));
    }

    public void setCityInfo(RpcCity rpcCity) {
        if (rpcCity != null) {
            setCityText(rpcCity.name);
        } else {
            setCityText(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
        // A null city still replaces currentCity and the pair city, which makes isCityEmpty return
        // true.
        currentCity = rpcCity;
        solmeLioPointPair.rpcCity = rpcCity;
    }

    public boolean isCityEmpty() {
        return currentCity == null;
    }

    public void setPairAndText(SolmeLioPointPair poiPointPair, String searchText) {
        // Only the POI and source type are copied, so the pair keeps its city. The field shows
        // searchText, which may differ from the POI's display name.
        solmeLioPointPair.rpcPoi = poiPointPair.rpcPoi;
        solmeLioPointPair.sourceType = poiPointPair.sourceType;
        if (!TextUtils.isEmpty(searchText)) {
            setAddressViewEditText(searchText);
            searchAddressEditText.setSelection(searchText.length());
        } else {
            setAddressViewEditText("");
        }
    }

    public void setSelectParam(SolmeLioParam param) {
        selectParam = param;
        // param is dereferenced, so it must be non-null.
        showCity = selectParam.showSelectCity;
        canSelectCity = selectParam.canSelectCity;
        // Only hides views; passing showSelectCity true does not make hidden city views visible
        // again.
        if (!showCity) {
            hideCityViews();
        }
    }

    public RpcCity getCurrentRpcCity() {
        return currentCity;
    }

    public SolmeLioPointPair getSolmeLioPointPairValue() {
        solmeLioPointPair.rpcPoi = getRpcPoi();
        return solmeLioPointPair;
    }

    public RpcPoi getRpcPoi() {
        return solmeLioPointPair.rpcPoi;
    }

    public SolmeLioEditTextErasable getSearchAddressEditTextErasable() {
        return searchAddressEditText;
    }

    public EditText getSearchCityEditTextErasable() {
        return searchCityEditText;
    }

    public RpcPoiBaseInfo getSearchTargetAddress() {
        // Prefers the stored POI's base info when that POI is valid, and otherwise derives a base
        // info from currentCity.
        if (getRpcPoi() != null && getRpcPoi().isValid()) {
            targetAddress = getRpcPoi().base_info;
        } else {
            targetAddress = AddressUtils.convertCityToPoiInfo(currentCity, getContext());
        }
        return targetAddress;
    }

    public TextView getTextSeclectCityView() {
        return selectCityTextView;
    }

    public void setAddressEditViewEnableEdit(boolean isEnabelEdit) {
        this.isAddressEnabeEdit = isEnabelEdit;
        // Turning off focusability keeps the field from taking input while it stays enabled for
        // clicks; the enable-and-click variant also disables it.
        searchAddressEditText.setCursorVisible(isEnabelEdit);
        searchAddressEditText.setFocusable(isEnabelEdit);
        searchAddressEditText.setFocusableInTouchMode(isEnabelEdit);
    }

    public void setAddressEditViewEnableEditAndClick(boolean isEnabelEdit) {
        setAddressEditViewEnableEdit(isEnabelEdit);
        searchAddressEditText.setEnabled(isEnabelEdit);
    }

    public void setAddressViewEditText(String editText) {
        searchAddressEditText.setText(editText);
    }

    public void setChangeModeListener(CityChangeModeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    /**
     * Expects one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setCityDropViewVisible(int i) {
        cityDropView.setVisibility(i);
    }

    public void setCityViewVisible(boolean visible) {
        selectCityTextView.setVisibility(visible ? VISIBLE : GONE);
        cityDropView.setVisibility(visible ? VISIBLE : GONE);
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Copies the POI and source type but not the city, then refreshes the field text from that
     * POI.
     */
    public void setSolmeLioPointPairValue(SolmeLioPointPair solmeLioPointPair) {
        this.solmeLioPointPair.rpcPoi = solmeLioPointPair.rpcPoi;
        this.solmeLioPointPair.sourceType = solmeLioPointPair.sourceType;
        this.setRpcPoi(solmeLioPointPair.rpcPoi);
    }

    /**
     * Changing from city id 1 to id 2, or setting any city while none is set, clears the stored
     * POI and empties the address field. Setting id 1 again keeps both and only refreshes the
     * label. A null city leaves the text alone but sets both currentCity and the pair city to
     * null.
     */
    public void setRpcCity(RpcCity rpcCity) {
        if (rpcCity != null) {
            if (currentCity == null || currentCity.cityId != rpcCity.cityId) {
                currentCity = rpcCity;
                solmeLioPointPair.rpcPoi = null;
                searchAddressEditText.setText("");
            }
            currentCity = rpcCity;
            setCityText(rpcCity.name);
        }
        currentCity = rpcCity;
        solmeLioPointPair.rpcCity = rpcCity;
    }

    public void setSearchAddressTextWatcher(boolean addTextChangedListener) {
        // Removing before adding keeps the same watcher from being registered twice when this is
        // called repeatedly with true.
        if (addTextChangedListener) {
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
            searchAddressEditText.addTextChangedListener(addressTextWatcher);
        } else {
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
        }
    }

    /**
     * 城市选择模式切换回调
     */
    public interface CityChangeModeListener {
        void onCityHidden();

        void onCityShown();
    }

    /**
     * Attached to the city label in initView; it does nothing while canSelectCity is false, and
     * otherwise swaps the label for the city search field and notifies changeModeListener.
     */
    public View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canSelectCity) {
                return;
            }
            openCityEdit();
        }
    };
}
