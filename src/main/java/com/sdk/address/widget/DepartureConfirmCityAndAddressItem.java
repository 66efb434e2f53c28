/*
 * A departure search row that pairs a city selector with an address field and keeps a shared
 * SolmeLioPointPair in step with what is shown. Each constructor creates the pair and then calls
 * initView, which inflates the layout and looks up the child views; every other method assumes
 * those views exist. City state flows through setRpcCity, setRpcCityAndText and setReversePoi into
 * currentRpcCity and the pair's rpcCity. The chosen poi flows through setPoi or
 * setSolmeLioPointPairValue into the pair and the address text. The city part switches between a
 * label and an edit field, gated by showSelectCity and canSelectCity from the SolmeLioParam.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class DepartureConfirmCityAndAddressItem extends RelativeLayout {

    /**
     * Callbacks for switching between the city label and the city edit field; in this class only
     * onCityEditMode is invoked, from onCityTextClick.
     */
    public interface ChangeModeListener {
        void onCityTextMode();
        void onCityEditMode();
    }

    public static final String TAG = "PoiSearchCityAddresItem";
    /**
     * Kept both here and in solmeLioPointPair.addressType; the param constructor and
     * setSelectParam write both.
     */
    public int addressType = 0;
    public RpcCity currentRpcCity = null;
    /**
     * Overwritten by every getSearchTargetAddress call.
     */
    public RpcPoiBaseInfo targetAddress = new RpcPoiBaseInfo();
    public ImageView searchAddressImageView = null;
    public TextView textSelectCityView = null;
    public ImageView cityDropView = null;
    public EditText searchCityEditText = null;
    public View dividerLine = null;
    public SolmeLioEditTextErasable searchAddressEditText = null;
    public ChangeModeListener changeModeListener = null;
    public SolmeLioParam selectParam = null;
    public boolean isAddressEnabeEdit = true;
    /**
     * Kept so setSearchAddressTextWatcher can later detach and reattach this same watcher.
     */
    public TextWatcher searchAddressTextWatcher = null;
    public TextWatcher searchCityTextWatcher = null;
    public SolmeLioPointPair solmeLioPointPair = null;
    /**
     * showSelectCity gates whether the city views may be shown at all; canSelectCity only decides
     * whether tapping the city label enters edit mode.
     */
    public boolean showSelectCity = true;
    public boolean canSelectCity = true;
    public PoiAddressItemBgView bgView = null;

    public View addressLinerLayout = null;

    /**
     * Field initializers run after super(context) returns, so getResources is already usable here.
     */
    @ColorInt
    public int defaultBgColor = getResources().getColor(R.color.poi_address_item_default_bg);
    @ColorInt
    public int focusBgColor = getResources().getColor(R.color.poi_address_item_focus_bg);

    public DepartureConfirmCityAndAddressItem(Context context) {
        super(context);
        solmeLioPointPair = new SolmeLioPointPair();
        initView();
    }

    /**
     * param must be non-null. The row gets LinearLayout params that make it full width and 36dp
     * tall, with 4dp top and bottom margins. Clipping is turned off so children may draw outside
     * the row bounds.
     */
    public DepartureConfirmCityAndAddressItem(Context context, int addressType, SolmeLioParam param) {
        super(context);
        this.addressType = addressType;
        selectParam = param;
        showSelectCity = param.showSelectCity;
        canSelectCity = param.canSelectCity;
        solmeLioPointPair = new SolmeLioPointPair();
        solmeLioPointPair.addressType = addressType;
        int height = AddressUtils.dpToPx(getContext(), 36.0F);
        int padding = AddressUtils.dpToPx(getContext(), 4.0F);
        MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0,padding,0,padding);
        setLayoutParams(layoutParams);
        setClipChildren(false);
        initView();
    }

    public DepartureConfirmCityAndAddressItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        solmeLioPointPair = new SolmeLioPointPair();
        initView();
    }

    /**
     * Leaves cityDropView as it is; setCityViewVisible also hides that arrow.
     */
    public void hideSearchViews() {
        textSelectCityView.setVisibility(GONE);
        searchCityEditText.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }

    /**
     * A null city shows the default name from resources but still clears currentRpcCity, so
     * isCityEmpty then returns true.
     */
    public void setRpcCityAndText(RpcCity cityInfo) {
        if (cityInfo != null) {
            setCityText(cityInfo.name);
        } else {
            setCityText(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
        currentRpcCity = cityInfo;
        solmeLioPointPair.rpcCity = currentRpcCity;
    }

    /**
     * With autoWatcher false the watcher is only stored, to be attached later by
     * setSearchAddressTextWatcher(true).
     */
    public void addSearchAddressTextWatcher(TextWatcher textWatcher, boolean autoWatcher) {
        searchAddressTextWatcher = textWatcher;
        if (autoWatcher) {
            searchAddressEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Unlike setRpcPoi, this neither moves the cursor nor applies the search hint when no poi is
     * set.
     */
    public void refreshSearchAddressText() {
        if (getRpcPoi() == null || getRpcPoi().base_info == null) {
            searchAddressEditText.setText("");
            return;
        }
        searchAddressEditText.setText(getRpcPoi().base_info.displayname);
    }

    /**
     * Only updates the text field; callers set the pair's poi. The cursor goes to the end of the
     * name, and an empty poi falls back to the param's search hint when one is given.
     */
    private void setRpcPoi(RpcPoi poi) {
        AddressUtils.logDebug(TAG, "setRpcPoi");
        if (poi != null && poi.base_info != null) {
            setAddressViewEditText(poi.base_info.displayname);
            searchAddressEditText.setSelection(searchAddressEditText.getText().length());
        } else {
            setAddressViewEditText("");
            if (null != selectParam && !TextUtils.isEmpty(selectParam.searchHint)) {
                setAddressViewEditTextHint(selectParam.searchHint);
            }
        }
    }

    /**
     * Called from initView and again from setSelectParam, so the start icon and hint are restored
     * after a param change.
     */
    public final void setStartTagHint() {
        searchAddressImageView.setImageResource(R.drawable.poi_one_address_start_tag);
        searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_from));
    }

    /**
     * Does nothing when showSelectCity is false; cityDropView visibility is left unchanged here.
     */
    public void showCityEditText() {
        if (showSelectCity) {
            textSelectCityView.setVisibility(GONE);
            searchCityEditText.setVisibility(VISIBLE);
        }
    }

    /**
     * Run by every constructor before any other method can touch the views.
     */
    public final void initView() {
        inflate(getContext(), R.layout.departure_search_city_and_address_item, this);
        addressLinerLayout = findViewById(R.id.departure_city_address_liner_layout);
        searchAddressImageView = findViewById(R.id.search_address_item_image_view);
        textSelectCityView = findViewById(R.id.poi_select_text_select_city);
        // cityTextClickListener is a field initializer, so it is already set when the constructor
        // reaches this call.
        textSelectCityView.setOnClickListener(cityTextClickListener);
        cityDropView = findViewById(R.id.way_point_city_drop_view);
        dividerLine = findViewById(R.id.view_divider_line);
        searchCityEditText = findViewById(R.id.poi_select_edit_search_city);
        searchAddressEditText = findViewById(R.id.poi_select_edit_search_address);
        setStartTagHint();
        // The background of addressLinerLayout must be a LayerDrawable or this cast throws
        // ClassCastException; its first layer's insets are zeroed.
        LayerDrawable layerDrawable = (LayerDrawable) addressLinerLayout.getBackground();
        layerDrawable.setLayerInset(0,0,0,0,0);
    }

    public void requestSearchAddressFocus() {
        searchAddressEditText.requestFocus();
    }

    /**
     * Reverses onCityTextClick's switch, but it is gated by showSelectCity and sends no listener
     * callback.
     */
    public void showCityText() {
        if (showSelectCity) {
            textSelectCityView.setVisibility(VISIBLE);
            cityDropView.setVisibility(VISIBLE);
            searchCityEditText.setVisibility(GONE);
        }
    }

    /**
     * Validity is decided by hasValidPoi on the pair.
     */
    public boolean isPoiEmpty() {
        return null == solmeLioPointPair || !solmeLioPointPair.hasValidPoi();
    }

    public void selectAllAddressText() {
        Selection.selectAll(searchAddressEditText.getText());
    }

    public boolean isCityEmpty() {
        return null == currentRpcCity;
    }

    /**
     * Shows the name after AddressUtils.trimCitySuffix; currentRpcCity is not touched.
     */
    public final void setCityText(String cityName) {
        textSelectCityView.setText(AddressUtils.trimCitySuffix(getContext(), cityName));
    }

    public void addSearchCityTextWatcher(TextWatcher textWatcher, boolean autoWatcher) {
        searchCityTextWatcher = textWatcher;
        if (autoWatcher) {
            searchCityEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * setRpcPoi runs first, so any watcher on the address field fires while the pair still holds
     * the previous poi and sourceType.
     */
    public void setPoi(RpcPoi poi, int lastSearchType) {
        setRpcPoi(poi);
        solmeLioPointPair.rpcPoi = poi;
        solmeLioPointPair.sourceType = lastSearchType;
    }

    /**
     * Each view is null-checked. The label and drop arrow are hidden, the edit field is shown and
     * focused, and the listener is told about edit mode.
     */
    public void onCityTextClick() {
        if (null != textSelectCityView) {
            textSelectCityView.setVisibility(GONE);
        }
        if (null != cityDropView) {
            cityDropView.setVisibility(GONE);
        }
        if (null != searchCityEditText) {
            searchCityEditText.setVisibility(VISIBLE);
            searchCityEditText.requestFocus();
        }
        if (changeModeListener != null) {
            changeModeListener.onCityEditMode();
        }
    }

    /**
     * True only when a city is set and the pair holds a valid poi.
     */
    public boolean isCityAndPoiReady() {
        return !isCityEmpty() && !isPoiEmpty();
    }

    /**
     * Clears the label text so its hint shows: the trimmed current city name, or the default name
     * when no city is set.
     */
    public void resetCityText() {
        textSelectCityView.setText(null);
        if (currentRpcCity != null) {
            textSelectCityView.setHint(AddressUtils.trimCitySuffix(getContext(), currentRpcCity.name));
        } else {
            textSelectCityView.setHint(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
    }

    public void setReversePoi(RpcPoi rpcPoi, int lastSearchType) {
        AddressUtils.logDebug(TAG, "updateReverseRpcPoi");
        setPoi(rpcPoi, lastSearchType);
        if (rpcPoi != null && rpcPoi.base_info != null) {
            // the city is only updated when the poi lies in another city than the current one
            RpcCity cityInfo = AddressUtils.convertPoiInfoToCity(rpcPoi.base_info);
            // The variable holds the isSameCity result, so the log prints its negation and the
            // city is replaced only when isSameCity returns false.
            boolean isCityChanged = AddressUtils.isSameCity(cityInfo, currentRpcCity);
            AddressUtils.logDebug(TAG, "updateCityOnly--isCityChanged==" + !isCityChanged);
            if (!isCityChanged) {
                setRpcCityAndText(cityInfo);
            }
        }
    }


    /**
     * param must be non-null. When showSelectCity is true nothing is re-shown here, so views
     * hidden by an earlier call stay hidden.
     */
    public void setSelectParam(SolmeLioParam param) {
        selectParam = param;
        showSelectCity = param.showSelectCity;
        canSelectCity = param.canSelectCity;
        if (!showSelectCity) {
            hideSearchViews();
        }
        addressType = param.addressType;
        solmeLioPointPair.addressType = addressType;
        setStartTagHint();
    }

    public View getAddressLinerLayout() {
        return addressLinerLayout;
    }

    public int getAddressType() {
        return addressType;
    }

    public PoiAddressItemBgView getBgView() {
        return bgView;
    }

    public RpcCity getCurrentRpcCity() {
        return currentRpcCity;
    }

    public View getDividerLine() {
        return dividerLine;
    }

    public ImageView getImageView() {
        return searchAddressImageView;
    }


    /**
     * Returns the shared pair itself, so changes the caller makes to it affect this item.
     */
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

    /**
     * With no poi, or with a poi whose hasBaseInfo is false, the result is built from
     * currentRpcCity by convertCityToPoiInfo. Otherwise it is the poi's own base_info. Either way
     * it is also stored in targetAddress.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (getRpcPoi() == null || !getRpcPoi().hasBaseInfo()) {
            targetAddress = AddressUtils.convertCityToPoiInfo(currentRpcCity, getContext());
        } else {
            targetAddress = getRpcPoi().base_info;
        }

        return targetAddress;
    }

    public TextView getTextSeclectCityView() {
        return textSelectCityView;
    }

    /**
     * Only removes focusability and hides the cursor, and the view stays enabled;
     * setAddressEditViewEnableEditAndClick also disables it.
     */
    public void setAddressEditViewEnableEdit(boolean isEnableEdit) {
        isAddressEnabeEdit = isEnableEdit;
        searchAddressEditText.setCursorVisible(isEnableEdit);
        searchAddressEditText.setFocusable(isEnableEdit);
        searchAddressEditText.setFocusableInTouchMode(isEnableEdit);
    }

    public void setAddressEditViewEnableEditAndClick(boolean isEnableEdit) {
        setAddressEditViewEnableEdit(isEnableEdit);
        searchAddressEditText.setEnabled(isEnableEdit);
    }

    /**
     * A null or empty hint falls back to the destination-location hint resource.
     */
    public void setAddressTextViewDisable(String hintText) {
        searchAddressEditText.setText(null);
        searchAddressEditText.setHint(TextUtils.isEmpty(hintText) ? getResources().getString(R.string.poi_one_address_select_destination_location_address) : hintText);
    }


    public void setAddressViewEditText(String text) {
        searchAddressEditText.setText(text);
    }

    public void setAddressViewEditTextHint(String hint) {
        searchAddressEditText.setHint(hint);
    }


    public void setChangeModeListener(ChangeModeListener listener) {
        changeModeListener = listener;
    }

    public void setCityDropViewVisible(int visible) {
        cityDropView.setVisibility(visible);
    }

    public void setCityViewVisible(boolean show) {
        textSelectCityView.setVisibility(show ? VISIBLE : GONE);
        cityDropView.setVisibility(show ? VISIBLE : GONE);
        dividerLine.setVisibility(show? VISIBLE : GONE);
    }

    /**
     * value must be non-null. Copies rpcPoi and sourceType into the existing pair rather than
     * replacing it, so its addressType and rpcCity are kept.
     */
    public void setSolmeLioPointPairValue(SolmeLioPointPair value) {
        solmeLioPointPair.rpcPoi = value.rpcPoi;
        solmeLioPointPair.sourceType = value.sourceType;
        setRpcPoi(value.rpcPoi);
    }

    /**
     * Example: a current cityId of 1 and a new city with cityId 2 drops the pair's poi and clears
     * the address text, while the same cityId keeps the poi and only refreshes the label. A null
     * city sets currentRpcCity and the pair's city to null without touching the label or the poi.
     */
    public void setRpcCity(RpcCity rpcCity) {
        if (rpcCity != null) {
            if (currentRpcCity == null || currentRpcCity.cityId != rpcCity.cityId) {
                currentRpcCity = rpcCity;
                solmeLioPointPair.rpcPoi = null;
                searchAddressEditText.setText("");
            }
            currentRpcCity = rpcCity;
            setCityText(rpcCity.name);
        }
        currentRpcCity = rpcCity;
        solmeLioPointPair.rpcCity = currentRpcCity;
    }

    /**
     * Removing before adding keeps the watcher from being registered twice, because TextView
     * allows duplicates and would call it once per registration.
     */
    public void setSearchAddressTextWatcher(boolean autoWatcher) {
        if (autoWatcher) {
            searchAddressEditText.removeTextChangedListener(searchAddressTextWatcher);
            searchAddressEditText.addTextChangedListener(searchAddressTextWatcher);
        } else {
            searchAddressEditText.removeTextChangedListener(searchAddressTextWatcher);
        }
    }

    public void setSearchCityTextWatcher(boolean autoWatcher) {
        if (autoWatcher) {
            searchCityEditText.removeTextChangedListener(searchCityTextWatcher);
            searchCityEditText.addTextChangedListener(searchCityTextWatcher);
        } else {
            searchCityEditText.removeTextChangedListener(searchCityTextWatcher);

        }
    }
    /**
     * Taps on the city label are ignored while canSelectCity is false.
     */
    public OnClickListener cityTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canSelectCity) {
                return;
            }
            onCityTextClick();
        }
    };

}
