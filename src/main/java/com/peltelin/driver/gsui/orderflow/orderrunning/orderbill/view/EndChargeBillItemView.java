/*
 * A single row of the end-of-order charge bill: a label, an editable amount field and a unit,
 * bound to one OrderFeeInfo. bind prepares the field and clears it. After that, each edit goes
 * through afterTextChanged to onEditableChanged, which writes the text into the bound fee's
 * fee_value, notifies the ValueChangeListener and restyles the field. The view keeps the fee
 * object it was given and mutates it, so the caller sees entered values in its own object. bind
 * must run before any text change reaches the watcher.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.DensityUtil;
import com.peltelin.driver.util.NumberFormatUtil;

public class EndChargeBillItemView extends LinearLayout implements TextWatcher {
    private static final int ITEM_MARGIN = 10;
    private static final int TEXT_SIZE_BOLD = 24;
    private static final int TEXT_SIZE_NORMAL = 16;
    private static final int VALUE_PADDING_DP = 8;
    public static final int MODE_EDITABLE = 2;
    public static final int MODE_READONLY = 10;
    /**
     * The fee bound last. Edits are written straight into this object, and it is null until bind
     * runs.
     */
    NOrderEndChargeResponse.OrderFeeInfo feeInfo;
    private LinearLayout itemLayout;
    private TextView labelView;
    private ValueChangeListener listener;
    private String feeId;
    private RelativeLayout valueLayout;
    private EditText valueEdit;
    private TextView unitView;

    public EndChargeBillItemView(Context context) {
        super(context);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public EndChargeBillItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Inflates the row layout into this view and caches its children. The layout must provide all
     * five ids, because the other methods use these views directly.
     */
    void initViews(Context context) {
        inflate(context, R.layout.order_fragment_bill_item, this);
        this.itemLayout = findViewById(R.id.item);
        this.labelView = findViewById(R.id.label);
        this.valueLayout = findViewById(R.id.value_layout);
        this.valueEdit = findViewById(R.id.value);
        this.unitView = findViewById(R.id.unit);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    /**
     * Only this callback does work; the other two exist because TextWatcher requires them and are
     * left empty.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
        onEditableChanged(editable);
    }

    public void setImeOption(final int imeOptions) {
        if (this.valueEdit != null) {
            this.valueEdit.setImeOptions(imeOptions);
        }
    }

    /**
     * Shows the fee's preset value as the hint, in the unfilled 16sp, non-bold style. An empty
     * fee_value leaves whatever hint is already set.
     */
    private void setHint(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo) {
        if (StringUtils.isEmpty(orderFeeInfo.fee_value)) {
            return;
        }
        this.valueEdit.setHint((CharSequence) orderFeeInfo.fee_value);
        this.valueEdit.setTextSize(16.0f);
        this.valueEdit.getPaint().setFakeBoldText(false);
    }

    /**
     * Binds the row to a fee. It sets up the field, remembers the fee and its id, shows the label
     * and empties the field so only the hint is visible.
     */
    public void bind(String feeId, NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo, ValueChangeListener valueChangeListener) {
        this.setupValueEdit(orderFeeInfo, valueChangeListener);
        this.feeInfo = orderFeeInfo;
        this.labelView.setText((CharSequence) orderFeeInfo.fee_label);
        this.feeId = feeId;
        // setupValueEdit has already attached the watcher, so it is removed around the clearing
        // setText. Otherwise clearing would overwrite fee_value with an empty string and call the
        // listener.
        this.valueEdit.removeTextChangedListener((TextWatcher) this);
        this.valueEdit.setText((CharSequence) "");
        this.valueEdit.getPaint().setFakeBoldText(false);
        this.valueEdit.addTextChangedListener((TextWatcher) this);
    }

    /**
     * True only when fee_value is non-empty and parses as a double. For example, "12.5" gives
     * true, while "abc" prints the parse error and gives false.
     */
    private boolean isNumericFee(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo) {
        if (!StringUtils.isEmpty(orderFeeInfo.fee_value)) {
            try {
                Double.parseDouble(orderFeeInfo.fee_value);
                return true;
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Detaches the watcher for the whole update and reattaches it at the end, so nothing done here
     * feeds back into afterTextChanged. Non-empty text is shown at 24sp in fake bold; empty text
     * returns to 16sp plain, matching the hint style.
     */
    private void onEditableChanged(final Editable editable) {
        this.valueEdit.removeTextChangedListener((TextWatcher) this);
        this.updateFeeValue(editable.toString());
        if (!StringUtils.isEmpty(this.valueEdit.getText().toString())) {
            this.valueEdit.setTextSize(24.0f);
            this.valueEdit.getPaint().setFakeBoldText(true);
        } else {
            this.valueEdit.setTextSize(16.0f);
            this.valueEdit.getPaint().setFakeBoldText(false);
        }
        this.valueEdit.addTextChangedListener((TextWatcher) this);
    }

    /**
     * Puts the field into its enabled, filtered, clickable state with the unit visible. The
     * watcher is removed before it is added so a row bound again keeps exactly one, because
     * addTextChangedListener accepts duplicates.
     */
    private void setupValueEdit(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo, ValueChangeListener listener) {
        this.valueEdit.setVisibility(VISIBLE);
        this.setHint(orderFeeInfo);
        this.listener = listener;
        this.valueEdit.setFilters(new InputFilter[]{new ValueInputFilter()});
        this.valueEdit.removeTextChangedListener((TextWatcher) this);
        this.valueEdit.addTextChangedListener((TextWatcher) this);
        this.valueLayout.setPadding(0, 0, DensityUtil.dpToPx(8.0f), 0);
        this.valueEdit.setOnClickListener(new ValueClickListener(this));
        this.unitView.setVisibility(VISIBLE);
        this.valueEdit.setEnabled(true);
        this.itemLayout.setBackgroundResource(R.drawable.bg_end_charge_bill_item_enable);
    }

    /**
     * fee_value is updated before the listener runs, so a listener that reads the fee sees the new
     * text.
     */
    private void updateFeeValue(String fee_value) {
        this.feeInfo.fee_value = fee_value;
        if (this.listener != null) {
            this.listener.onValueChanged();
        }
    }

    /**
     * Returns fee_type as a string, or null before any bind.
     */
    public String getFeeType() {
        if (this.feeInfo != null) {
            return String.valueOf(this.feeInfo.fee_type);
        }
        return null;
    }

    /**
     * Goes through setText while the watcher is attached, so a programmatic value updates
     * fee_value and notifies the listener just like a typed edit.
     */
    public void setBillValue(double value) {
        valueEdit.setText(NumberFormatUtil.format(String.valueOf(value)));
    }

    public interface ValueChangeListener {
        void onValueChanged();
    }
}
