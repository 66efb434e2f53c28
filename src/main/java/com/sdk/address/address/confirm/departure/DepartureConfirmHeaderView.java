/*
 * Inflates a header holding one DepartureConfirmCityAndAddressItem and connects its address and
 * city inputs to a SolmeLioListener. bindSolmeLioParam stores a clone of the param and then calls
 * initListeners, which registers the two text watchers, the change-mode listener and the city-view
 * click handler; all of these read that stored clone. Address edits copy the item's search target
 * into the param and pass the text to onPoiSelected, while city edits pass their text to
 * onSuggestionClick. mapDisplayMode feeds the tracking calls, and currentCity, taken from the
 * start POI, becomes the item's default city.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import solmelio.SolmeLioListener;
import com.peltelin.driver.util.DeviceUtil;
import com.sdk.address.R;
import com.sdk.address.util.AddressTrackUtil;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;

/**
 * Header row of the departure-confirm page, holding a single start-address item. solmeLioListener
 * and startOnlyListener must be set before any text change or click reaches them, since the
 * callbacks use them without a null check.
 */
public class DepartureConfirmHeaderView extends ConstraintLayout {
  /**
   * Log tag, used by setCitySelected.
   */
  public static final String TAG = "DepartureConfirmHeader";
  public SolmeLioListener solmeLioListener = null;
  /**
   * Assigned once in initView from the inflated layout; most methods dereference it without a null
   * check, so that layout must contain the poi_select_start view.
   */
  public DepartureConfirmCityAndAddressItem addressItem = null;
  /**
   * Holds the clone made in bindSolmeLioParam; the watchers and click handlers read and write this
   * field, not the argument passed to bind.
   */
  public SolmeLioParam solmeLioParam = null;
  /**
   * Set in bindSolmeLioParam only when the param has a start POI address, and otherwise keeps its
   * earlier value, which is null on the first bind.
   */
  public RpcCity currentCity = null;

  public boolean mapDisplayMode = true;
  public boolean isAirportMode = false;

  /**
   * Called when the address field is clicked while the item's isAddressEnabeEdit flag is false.
   */
  public OnStartOnlyListener startOnlyListener = null;

  public interface OnStartOnlyListener {

    void onStartOnlyClick();
  }

  public DepartureConfirmHeaderView(Context context) {
    super(context);
    initView();
  }

  public DepartureConfirmHeaderView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Passing this as the root attaches the layout to this view and returns this view, so the
    // findViewById below searches the inflated children.
    View rootView =
        inflater.inflate(R.layout.departure_confirm_city_address_header, this);
    addressItem = (DepartureConfirmCityAndAddressItem) rootView
        .findViewById(R.id_2.poi_select_start);
  }

  /**
   * Installed only when the param both shows and allows city selection; address mode dismisses
   * through the listener, while city mode tracks the switch first and then clears.
   */
  public DepartureConfirmCityAndAddressItem.ChangeModeListener changeModeListener
      = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
    @Override
    public void onAddressTextMode() {
      solmeLioListener.onDismiss();
    }

    @Override
    public void onCityTextMode() {
      AddressTrackUtil.trackPickupConfirmSwitchCity(mapDisplayMode, solmeLioParam,
          addressItem.getCurrentRpcCity());
      solmeLioListener.onClear();
    }
  };

  /**
   * 设置默认的地址选择控件的右间距
   */
  private void setSearchItemRightMargin(int dpPadding) {
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) addressItem.getLayoutParams();
    params.rightMargin = AddressUtils.dpToPx(getContext(), dpPadding);
    addressItem.setLayoutParams(params);
  }

  /**
   * 清除 header 的padding值
   */
  public void resetPadding() {
    setPadding(0, 0, 0, 0);
    applyMargins(1, 0, 0, 0, 0);
  }

  /**
   * 更新地址选择的City
   */
  public void updateCity(RpcCity rpcCity) {
    AddressUtils.logDebug("DepartureConfirmHeader", "zrz2018--updateCity--befor");
    // Guards against addressItem being null; the other methods here do not.
    if (addressItem != null) {
      addressItem.setRpcCity(rpcCity);
      addressItem.showCityText();
    }
  }

  /**
   * 清除headerview中address view的内容
   */
  public void clearAddressView() {
    addressItem.resetAddressView();
  }

  /**
   * 设置header的底部padding
   *
   * @param px 底部padding值
   */
  public void setBottomPadding(int px) {
    // Replaces all four paddings, so left, top and right become 0.
    setPadding(0, 0, 0, px);
    applyMargins(1, 0, 0, 0, px);
  }


  public void applyMargins(int l, int t, int r, int b, int px) {
  }

  /**
   * 设置焦点
   *
   * @param isFocus true时需要设置焦点，false时不做处理
   */
  public void setSearchFocus(boolean isFocus) {
    // With false, the current focus and keyboard state stay as they are.
    if (isFocus) {
      addressItem.getSearchAddressEditTextErasable().setFocusable(true);
      addressItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
      addressItem.getSearchAddressEditTextErasable().requestFocus();
      // The keyboard request is posted to run 100 ms later, after this method has returned,
      // instead of directly after requestFocus.
      postDelayed(new Runnable() {
        public void run() {
          InputMethodManager inputManager = (InputMethodManager)
              DeviceUtil.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
          inputManager.showSoftInput(addressItem.getSearchAddressEditTextErasable(), 0);
        }
      }, 100);
    }
  }

  public void bindSolmeLioParam(final SolmeLioParam solmeLioParam) {
    this.solmeLioParam = solmeLioParam.clone();
    // initListeners reads this.solmeLioParam, so it must run after the clone is stored.
    initListeners();
    // With editing off, a click on the field reaches startOnlyListener through the handler below,
    // as long as the item reports isAddressEnabeEdit as false.
    addressItem.setAddressEditViewEnableEdit(false);
    // An empty hint leaves the layout's own hint in place.
    if (!TextUtils.isEmpty(solmeLioParam.searchHint)) {
      addressItem.setAddressViewEditTextHint(solmeLioParam.searchHint);
    }

    addressItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        AddressTrackUtil.trackPickupConfirmPoiClick(mapDisplayMode,
            DepartureConfirmHeaderView.this.solmeLioParam, addressItem.getRpcPoi());
        if(!addressItem.isAddressEnabeEdit) {
         startOnlyListener.onStartOnlyClick();
        }
      }
    });

    //维护一个地址对应城市的信息
    if (solmeLioParam.hasStartPoiAddress()) {
      // First tries to build the city from the POI's base_info; only if that returns null does it
      // fall back to the pair's own rpcCity.
      currentCity = AddressUtils.convertPoiInfoToCity(
          solmeLioParam.startPoiAddressPair.rpcPoi.base_info);
      if (currentCity == null) {
        currentCity = solmeLioParam.startPoiAddressPair.rpcCity;
      }
    }

    addressItem.getSearchAddressEditTextErasable().setClearListener(
        new SolmeLioEditTextErasable.ClearListener() {
          @Override
          public void onClear() {
            // Tracks the text that was in the field, or "" when it is empty or null.
            Editable currentContent =
                addressItem.getSearchAddressEditTextErasable().getText();
            AddressTrackUtil.trackIndvPickupClear(DepartureConfirmHeaderView.this.solmeLioParam,
                TextUtils.isEmpty(currentContent) ? "" : currentContent.toString());
          }
        });

    // The default city is set only when one was found above.
    if (currentCity != null) {
      addressItem.setDefaultCity(currentCity);
    }
  }

  public void initListeners() {
    addressItem.addSearchAddressTextWatcher(addressSearchWatcher, false);
    addressItem.addSearchCityTextWatcher(citySearchWatcher, true);
    // Fixes addressType to 1 on the clone before the item receives it; both watchers pass this
    // value as the first argument to the listener.
    solmeLioParam.addressType = 1;
    addressItem.setSelectParam(solmeLioParam);
    // Both flags must be true; otherwise no change-mode listener is set from here.
    if (solmeLioParam.showSelectCity && solmeLioParam.canSelectCity) {
      addressItem.setChangeModeListener(changeModeListener);
    }
    addressItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The steps run in this order: track the switch, hand the city EditText to the listener
        // with focus true, switch the item's address watcher, then clear.
        AddressTrackUtil.trackPickupConfirmSwitchCity(mapDisplayMode, solmeLioParam,
            addressItem.getCurrentRpcCity());
        EditText etInputSearch = addressItem.getSearchCityEditTextErasable();
        solmeLioListener.onSearchFocus(true, etInputSearch);
        addressItem.setSearchAddressTextWatcher(true);
        solmeLioListener.onClear();
      }
    });

  }

  public TextWatcher addressSearchWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
      AddressUtils.logDebug("DepartureConfirmHeader", "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + editable);
      if (addressItem != null) {
        // city_id and searchTargetAddress change only when the item has a search target; otherwise
        // the values from an earlier edit or from the bound param stay.
        if (addressItem.getSearchTargetAddress() != null) {
          solmeLioParam.city_id = addressItem.getSearchTargetAddress().city_id;
          solmeLioParam.searchTargetAddress = addressItem.getSearchTargetAddress();
        }
        // A null editable is sent as "".
        solmeLioListener.onPoiSelected(solmeLioParam.addressType,
            solmeLioParam,
            editable == null ? "" : editable.toString()
        );
      }
    }
  };

  public TextWatcher citySearchWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Sends the full city text after every change, under the fixed addressType.
      String searchContent = editable.toString();
      solmeLioListener.onSuggestionClick(solmeLioParam.addressType, searchContent);
    }
  };

  /**
   * 进入机场模式
   */
  public void enterAirportMode() {
    // Only this method sets isAirportMode.
    isAirportMode = true;
    addressItem.setAirportMode();
  }

  /**
   * Returns the same item as getStartPoiSearchItem, because the header holds only one item.
   */
  public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
    return addressItem;
  }

  public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
    return addressItem;
  }


  /**
   * One flag drives three things: whether the city view is clickable, whether the address view can
   * be edited and clicked, and whether the city drop view is VISIBLE or GONE.
   */
  public void setAddressCityEditViewEnableEditAndClick(boolean enableOrNot) {
    addressItem.getTextSeclectCityView().setClickable(enableOrNot);
    addressItem.setAddressEditViewEnableEditAndClick(enableOrNot);
    if (enableOrNot) {
      addressItem.setCityDropViewVisible(View.VISIBLE);
    } else {
      addressItem.setCityDropViewVisible(View.GONE);
    }
  }

  public void setCitySelected(RpcCity rpcCity) {
    AddressUtils.logDebug(TAG, "zrz2018-setCitySelected()--currentCity!=null" + (rpcCity != null));
    // Delegates to updateCity, which does nothing when addressItem is null.
    updateCity(rpcCity);
  }

  public void setMapDisplayMode(boolean mapDisplayMode) {
    this.mapDisplayMode = mapDisplayMode;
  }

  public void setOnStartOnlyHeaderViewListener(OnStartOnlyListener listener) {
    startOnlyListener = listener;
  }

  /**
   * Shows the address view first, then puts the airport names into it as disabled text.
   */
  public void setPickAirportHeader(String airportNames) {
    addressItem.showAddressView();
    addressItem.setAddressTextViewDisable(airportNames);
  }


  public void setSolmeLioHeaderViewListener(SolmeLioListener listener) {
    solmeLioListener = listener;
  }
}
