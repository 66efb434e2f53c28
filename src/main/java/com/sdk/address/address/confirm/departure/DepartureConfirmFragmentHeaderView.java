/*
 * Header view for a departure-confirm screen that hosts one city-and-address search item and
 * relays its edits and focus changes to a SolmeLioHeaderViewListener. Both constructors build the
 * same city-mode listener and two text watchers, then inflate the layout and find the item.
 * bindSolmeLioParam stores a clone of the search parameters and calls setupListeners to attach the
 * watchers and focus handlers. When the start is fixed, it also locks the address field and routes
 * clicks to the StartOnlyHeaderListener. Address edits copy the item's target city into the stored
 * clone before notifying listeners.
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

import solmelio.SolmeLioHeaderViewListener;

import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.util.AddressTrackUtil;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;

public class DepartureConfirmFragmentHeaderView extends ConstraintLayout {
    public static final String TAG = "DepartureConfirmHeader";
    /**
     * Receives onPoiSelected, onSuggestionClick, onClear, onDismiss and onCityFocusChanged from
     * the watchers and focus handlers below.
     */
    public SolmeLioHeaderViewListener solmeLioHeaderViewListener;

    public OnDepartureConfirmTextChangeListener onDepartureConfirmTextChangeListener;
    public DepartureConfirmCityAndAddressItem startPoiSearchItem;
    /**
     * Holds the clone made in bindSolmeLioParam, not the caller's object. The watchers and focus
     * handlers write city_id, searchTargetAddress and addressType into this stored copy.
     */
    public SolmeLioParam solmeLioParam;

    /**
     * Written only by bindSolmeLioParam when the start is fixed; otherwise it keeps whatever value
     * an earlier bind left.
     */
    public RpcCity currentCity;
    public boolean mapDisplayMode;
    /**
     * Set to true by prepareRefresh and back to false whenever the address field gains focus.
     */
    public boolean refreshOnFocus;
    
    /**
     * Installed on the item only when both showSelectCity and canSelectCity are true on the bound
     * param.
     */
    public DepartureConfirmCityAndAddressItem.ChangeModeListener cityTextModeListener;
    public StartOnlyHeaderListener startOnlyHeaderViewListener;
    
    /**
     * Called when the address field is clicked while it is not editable, which bindSolmeLioParam
     * sets up for a fixed start.
     */
    public interface StartOnlyHeaderListener {
        void onHeaderAction();
    }
    
    /**
     * Registered on the address field in setupListeners; it passes every change, including an
     * empty one, to onPoiSelected.
     */
    public TextWatcher addressTextWatcher;
    
    /**
     * Forwards every city edit to onSuggestionClick using the param's addressType, which
     * setupListeners sets to 1.
     */
    public TextWatcher cityTextWatcher;

    /**
     * The listener and watcher bodies call solmeLioHeaderViewListener and solmeLioParam without
     * null checks. Both must be set before the user can edit or focus the fields.
     */
    public DepartureConfirmFragmentHeaderView(Context context) {
        super(context);
        solmeLioHeaderViewListener = null;
        onDepartureConfirmTextChangeListener = null;
        startOnlyHeaderViewListener = null;
        
        startPoiSearchItem = null;
        
        solmeLioParam = null;
        currentCity = null;
        
        // Both constructors start with mapDisplayMode true and refreshOnFocus false.
        mapDisplayMode = true;
        refreshOnFocus = false;
        
        cityTextModeListener = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
            @Override
            public void onCityTextCancel() {
                // Leaving city text mode without a choice dismisses the header listener's results.
                solmeLioHeaderViewListener.onDismiss();
            }
            
            @Override
            public void onCityTextMode() {
                // Entering city text mode records a switch-city event with the item's current
                // city, then asks the listener to clear.
                AddressTrackUtil.trackSwitchCity(solmeLioParam, startPoiSearchItem.getCurrentRpcCity());
                solmeLioHeaderViewListener.onClear();
            }
        };
        
        addressTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AddressUtils.logDebug(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + s);
                if (startPoiSearchItem != null) {
                    // The city and target address are copied only when the item has a target.
                    // Otherwise the param keeps its previous city_id.
                    if (startPoiSearchItem.getSearchTargetAddress() != null) {
                        solmeLioParam.city_id = startPoiSearchItem.getSearchTargetAddress().city_id;
                        solmeLioParam.searchTargetAddress = startPoiSearchItem.getSearchTargetAddress();
                    }
                    
                    // This runs for every change, so clearing the field still calls onPoiSelected,
                    // with "" when the editable is null.
                    solmeLioHeaderViewListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam,
                            s == null ? "" : s.toString());
                }
                // The secondary listener gets only non-empty text, and only when the param has a
                // searchTextCallback. For example, deleting the last character calls onPoiSelected
                // with "" above but returns here without calling onAddressTextChanged.
                if (solmeLioParam == null || solmeLioParam.searchTextCallback == null || TextUtils.isEmpty(s) ||
                        onDepartureConfirmTextChangeListener == null) {
                    return;
                }
                onDepartureConfirmTextChangeListener.onAddressTextChanged(s.toString());
            }
        };
        
        cityTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                solmeLioHeaderViewListener.onSuggestionClick(solmeLioParam.addressType, text);
            }
        };
        
        // initViews runs last, so startPoiSearchItem is found before any public method can be
        // called.
        initViews();
    }

    public DepartureConfirmFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        // Same setup as the single-argument constructor, with attrs passed on for XML inflation.
        super(context, attrs);
        solmeLioHeaderViewListener = null;
        onDepartureConfirmTextChangeListener = null;
        startOnlyHeaderViewListener = null;
        
        startPoiSearchItem = null;
        
        solmeLioParam = null;
        currentCity = null;
        
        mapDisplayMode = true;
        refreshOnFocus = false;
        
        // Each constructor creates its own listener and watcher instances, so a change to one
        // block has to be repeated in the other to keep both construction paths the same.
        cityTextModeListener = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
            @Override
            public void onCityTextCancel() {
                solmeLioHeaderViewListener.onDismiss();
            }
            
            @Override
            public void onCityTextMode() {
                AddressTrackUtil.trackSwitchCity(solmeLioParam, startPoiSearchItem.getCurrentRpcCity());
                solmeLioHeaderViewListener.onClear();
            }
        };
        
        addressTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AddressUtils.logDebug(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + s);
                if (startPoiSearchItem != null) {
                    if (startPoiSearchItem.getSearchTargetAddress() != null) {
                        solmeLioParam.city_id = startPoiSearchItem.getSearchTargetAddress().city_id;
                        solmeLioParam.searchTargetAddress = startPoiSearchItem.getSearchTargetAddress();
                    }
                    
                    solmeLioHeaderViewListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam,
                            s == null ? "" : s.toString());
                }
                if (solmeLioParam == null || solmeLioParam.searchTextCallback == null || TextUtils.isEmpty(s) ||
                        onDepartureConfirmTextChangeListener == null) {
                    return;
                }
                onDepartureConfirmTextChangeListener.onAddressTextChanged(s.toString());
            }
        };
        
        cityTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                solmeLioHeaderViewListener.onSuggestionClick(solmeLioParam.addressType, text);
            }
        };
        
        initViews();
    }

    private void initViews() {
        // The two-argument inflate attaches the inflated layout to this view as its root.
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header, this);
        startPoiSearchItem = findViewById(R.id.poi_select_start);
    }

    /**
     * A false argument does nothing, and focus is never cleared here.
     */
    public void focusSearchEdit(boolean focus) {
        if (focus) {
            startPoiSearchItem.getSearchAddressEditTextErasable().setFocusable(true);
            startPoiSearchItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            // The field is made focusable in both touch and non-touch modes before focus is
            // requested, so the request can take effect.
            startPoiSearchItem.getSearchAddressEditTextErasable().requestFocus();
            // The soft keyboard request is posted to run 100 ms after focus was requested, through
            // the view's message queue.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) SystemServiceUtil.getSystemService(getContext(), "input_method"))
                            .showSoftInput(startPoiSearchItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100);
        }
    }

    private void setSearchItemRightMargin(int i) {
        // The cast requires the item's parent to supply LinearLayout.LayoutParams; any other type
        // throws ClassCastException. The dp argument is converted to pixels before it is stored.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startPoiSearchItem.getLayoutParams();
        layoutParams.rightMargin = AddressUtils.dpToPx(getContext(), i);
        startPoiSearchItem.setLayoutParams(layoutParams);
    }

    public void setOnStartOnlyHeaderViewListener(StartOnlyHeaderListener startOnlyHeaderListener) {
        startOnlyHeaderViewListener = startOnlyHeaderListener;
    }

    public void setSolmeLioHeaderViewListener(SolmeLioHeaderViewListener solmeLioHeaderViewListener) {
        this.solmeLioHeaderViewListener = solmeLioHeaderViewListener;
    }

    /**
     * Does nothing if the item has not been found. Otherwise it sets the city and switches the
     * item to show the city text.
     */
    public void updateCity(RpcCity rpcCity) {
        AddressUtils.logDebug(TAG, "zrz2018--updateCity--befor");
        if (startPoiSearchItem != null) {
            startPoiSearchItem.setRpcCity(rpcCity);
            startPoiSearchItem.showCityText();
        }
    }

    public void refreshStartItem() {
        startPoiSearchItem.refresh();
    }

    public void setInnerPadding(int i, int i2, int i3, int i4, int i5) {
    }

    /**
     * Marks that a refresh is pending and resets the item's fields.
     */
    public void prepareRefresh() {
        refreshOnFocus = true;
        startPoiSearchItem.reset();
    }

    public void bindSolmeLioParam(SolmeLioParam solmeLioParam) {
        // Only the clone is stored. From here on the parameter, which shadows the field, is read
        // for isStartFixed and the start pair, while the clear listener reads the stored copy
        // through the outer instance.
        this.solmeLioParam = solmeLioParam.clone();
        // This must run after the copy is stored, because setupListeners dereferences
        // solmeLioParam.
        setupListeners();
        if (solmeLioParam.isStartFixed()) {
            startPoiSearchItem.setAddressEditViewEnableEdit(false);
            startPoiSearchItem.getSearchAddressEditTextErasable().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is forwarded only while the item reports it is not editable, and
                    // startOnlyHeaderViewListener must be set by then.
                    if (!startPoiSearchItem.isAddressEnabeEdit) {
                        startOnlyHeaderViewListener.onHeaderAction();
                    }
                }
            });
            // The city derived from the start POI's base info takes priority. The pair's own
            // rpcCity is the fallback when the conversion gives null.
            currentCity = AddressUtils.convertPoiInfoToCity(solmeLioParam.startPoiAddressPair.rpcPoi.base_info);
            if (currentCity == null) {
                currentCity = solmeLioParam.startPoiAddressPair.rpcCity;
            }
            startPoiSearchItem.setSolmeLioPointPairValue(solmeLioParam.startPoiAddressPair);
        }
        // On clear, a tracking event records the text that was in the field at that moment, or ""
        // when the field was empty.
        startPoiSearchItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                Editable editableText = startPoiSearchItem.getSearchAddressEditTextErasable().getText();
                String text = "";
                if (!TextUtils.isEmpty(editableText)) {
                    text = editableText.toString();
                }
                AddressTrackUtil.trackIndvPickupClear(DepartureConfirmFragmentHeaderView.this.solmeLioParam, text);
            }
        });
        // When the start is not fixed, this applies any city left from an earlier bind, or nothing
        // if there was none.
        if (currentCity != null) {
            startPoiSearchItem.setCurrentCity(currentCity);
        }
    }

    public void resetPadding() {
        // Resets this view's own padding to zero on all sides.
        setPadding(0, 0, 0, 0);
        setInnerPadding(1, 0, 0, 0, 0);
    }

    /**
     * Needs solmeLioParam to be set first, since it is read below, and needs the item from
     * initViews.
     */
    public void setupListeners() {
        startPoiSearchItem.addSearchAddressTextWatcher(addressTextWatcher, false);
        startPoiSearchItem.addSearchCityTextWatcher(cityTextWatcher, true);
        // The address type on the stored copy is forced to 1 before the param is handed to the
        // item, so both watchers and the focus handler report type 1.
        solmeLioParam.addressType = 1;
        startPoiSearchItem.setPoiParam(solmeLioParam);
        if (solmeLioParam.showSelectCity && solmeLioParam.canSelectCity) {
            startPoiSearchItem.setChangeModeListener(cityTextModeListener);
        }
        startPoiSearchItem.getSearchAddressEditTextErasable().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus the pending-refresh flag is cleared. The steps below run only
                // when the item already has a city.
                if (hasFocus) {
                    AddressUtils.logDebug(TAG, "zrz2018----onFocusChange--mStartPoiSearchItem.getAddressType()=="
                            + startPoiSearchItem.getAddressType()
                            + "--mStartPoiSearchItem.isCityEmpty()=" + startPoiSearchItem.isCityEmpty());
                    refreshOnFocus = false;
                    if (startPoiSearchItem != null && !startPoiSearchItem.isCityEmpty()) {
                        // Here a non-empty city is taken as enough to read the item's target
                        // address without a null check.
                        solmeLioParam.city_id = startPoiSearchItem.getSearchTargetAddress().city_id;
                        solmeLioParam.searchTargetAddress = startPoiSearchItem.getSearchTargetAddress();
                        
                        Editable editableText = startPoiSearchItem.getSearchAddressEditTextErasable().getText();
                        // The clear icon is shown only when the field has text, and onPoiSelected
                        // gets the current text or "".
                        startPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(editableText));
                        solmeLioHeaderViewListener.onPoiSelected(
                                solmeLioParam.addressType, solmeLioParam, editableText != null ? editableText.toString() : "");
                        // The address watcher is enabled before the listener is told to dismiss.
                        startPoiSearchItem.setSearchAddressTextWatcher(true);
                        solmeLioHeaderViewListener.onDismiss();
                    }
                    // Runs whether or not a city was set, so focus is requested again and the
                    // keyboard is scheduled each time the field gains focus.
                    focusSearchEdit(true);
                    return;
                }
                // On losing focus, the watcher is turned off, the clear icon is hidden and the
                // city views are shown again.
                startPoiSearchItem.setSearchAddressTextWatcher(false);
                startPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(false);
                startPoiSearchItem.showCityViews();
            }
        });
        startPoiSearchItem.getSearchCityEditTextErasable().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText searchCityEditTextErasable = startPoiSearchItem.getSearchCityEditTextErasable();
                // The header listener is told about the city field's focus on both gain and loss,
                // before this handler's own steps.
                solmeLioHeaderViewListener.onCityFocusChanged(hasFocus, searchCityEditTextErasable);
                if (hasFocus) {
                    // Gaining city focus enables the address watcher and asks the listener to
                    // clear its results.
                    startPoiSearchItem.setSearchAddressTextWatcher(true);
                    solmeLioHeaderViewListener.onClear();
                    return;
                }
                // Losing focus empties the city text. If cityTextWatcher is on this field, that
                // also sends onSuggestionClick with "".
                searchCityEditTextErasable.setText("");
                startPoiSearchItem.setSearchAddressTextWatcher(false);
                startPoiSearchItem.showCityText();
            }
        });
    }

    public void setBottomPadding(int i) {
        // Only bottom padding is kept; top, left and right are set to zero.
        setPadding(0, 0, 0, i);
        setInnerPadding(1, 0, 0, 0, i);
    }

    /**
     * There is only one search item, so this and getStartPoiSearchItem return the same view.
     */
    public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return startPoiSearchItem;
    }

    public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
        return startPoiSearchItem;
    }

    public void setAddressCityEditViewEnableEditAndClick(boolean enabled) {
        // City selection clicks and address editing are switched on or off together.
        startPoiSearchItem.getTextSeclectCityView().setClickable(enabled);
        startPoiSearchItem.setAddressEditViewEnableEditAndClick(enabled);
        // The drop view is shown only while editing is allowed.
        startPoiSearchItem.setCityDropViewVisible(enabled ? View.VISIBLE : View.GONE);
    }

    public void setCitySelected(RpcCity rpcCity) {
        // Logs whether a city was given, then delegates to updateCity.
        AddressUtils.logDebug(TAG, "zrz2018-setCitySelected()--currentCity!=null" + (rpcCity != null));
        updateCity(rpcCity);
    }

    public void setMapDisplayMode(boolean mapDisplayMode) {
        this.mapDisplayMode = mapDisplayMode;
    }

    public void setOnDepartureConfirmTextChangeListener(OnDepartureConfirmTextChangeListener listener) {
        onDepartureConfirmTextChangeListener = listener;
    }
    
    public void setPickAirportHeader(String titleString) {
        // The search views are cleared before the title is shown as disabled address text.
        startPoiSearchItem.clearSearchViews();
        startPoiSearchItem.setAddressTextViewDisable(titleString);
    }

    /**
     * Called with non-empty address text, and only when the bound param has a searchTextCallback.
     */
    public interface OnDepartureConfirmTextChangeListener {
        void onAddressTextChanged(String searchStr);
    }

}
