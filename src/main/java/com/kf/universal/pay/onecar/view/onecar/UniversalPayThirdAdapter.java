/*
 * Feeds a vertical list of pay-method rows, binding each item either into a CydeLiaView layout or
 * into a plain row with icon, title, description and check corner. Host code pushes amounts, pay
 * params and the display id through setters, then replaces the whole list with setItems. Selection
 * is kept in each item's status. setLoadingItem moves status 1 to the tapped position and sets the
 * shared loading flag, which blocks plain-row taps until setItems clears it. CydeLiaView pay
 * outcomes go to cydeLiaListener, while plain-row taps and CydeLiaView selection both go to
 * payMethodClickListener.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.tools.utils.DensityUtil;
import com.fin.pay.pay.model.pay.CydeLiaSDKCode;
import com.fin.pay.pay.model.pay.CydeLiaViewParams;
import com.fin.pay.pay.view.CydeLiaView;
import com.google.gson.JsonObject;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.CydeLiaViewCallback;

import model.CydeLiaResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lists pay methods; the item with id 182 is drawn by a CydeLiaView and every other item as a plain
 * third-party row. Status 1 marks the selected item throughout.
 */
public class UniversalPayThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CydeLiaDelegate {
    /**
     * Returned by getItemViewType and read back in onCreateViewHolder to pick the layout and
     * holder class.
     */
    public static final int VIEW_TYPE_FIN = 0;
    public static final int VIEW_TYPE_THIRD = 1;
    public Context context;
    @NonNull
    public List<UniversalPayItemModel> items = new ArrayList<>();
    public OnPayMethodClickListener payMethodClickListener;
    public CydeLiaListener cydeLiaListener;
    /**
     * Copied into a fresh CydeLiaViewParams on every bind, so a new value reaches the CydeLiaView
     * only when that row is rebound.
     */
    public long discountAmount;
    public long payAmount;
    //限制多次加载
    public boolean loading;
    /**
     * Null until a row with id 182 has been bound; setLoadingItem, setItems and getSelectedDetail
     * each check for null before using it.
     */
    public CydeLiaView cydeLiaView;

    /**
     * May be null; onCreateViewHolder, onBindViewHolder and updateSelectCorner each check before
     * reading it.
     */
    public UniversalPayParams payParams;
    /**
     * Picks where order_id comes from on bind: 1 uses payParams.oid, 2 uses item.orderId with oid
     * as the fallback, and any other value sends an empty order_id.
     */
    public int displayId;

    public UniversalPayThirdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setCydeLiaListener(@Nullable CydeLiaListener cydeLiaListener) {
        this.cydeLiaListener = cydeLiaListener;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public final void setCydeLiaView(CydeLiaView view) {
        cydeLiaView = view;
    }

    /**
     * Returns the id of the first non-null item whose status is 1, so an empty list or a list with
     * no selection gives -1.
     */
    public int getSelectId() {
        for (UniversalPayItemModel item : items) {
            if (item != null && item.getStatus() == 1) {
                return item.id;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only id 182 gets the CydeLiaView layout; any other id, including ones not listed in
        // setIconByPayType, falls through to the third-party row.
        if (items.get(position).id == 182) {
            return VIEW_TYPE_FIN;
        }
        return VIEW_TYPE_THIRD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FIN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_fin_item, parent, false);
            // Read only when the holder is created, so a recycled holder keeps the check drawables
            // it was built with even if payParams changes later.
            boolean isNewVersion = payParams != null && payParams.isNewVersion;
            return new UniversalPayViewHolder.CydeLiaViewHolder(view, isNewVersion);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.universal_pay_third_item, parent, false);
        return new UniversalPayViewHolder.ThirdPayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UniversalPayItemModel item = items.get(position);
        // A null entry is skipped, leaving the recycled holder showing whatever it last displayed.
        if (item == null) {
            return;
        }
        if (holder instanceof UniversalPayViewHolder.CydeLiaViewHolder) {
            final UniversalPayViewHolder.CydeLiaViewHolder finHolder = (UniversalPayViewHolder.CydeLiaViewHolder) holder;
            // The adapter keeps only the CydeLiaView that was bound most recently; setLoadingItem
            // and setItems toggle clickability on that one.
            setCydeLiaView(finHolder.cydeLiaView);
            finHolder.cydeLiaView.setTitle(item.name);
            // Snapshot taken at bind time: onPayResult tests this value, while onCancel reads the
            // item's status when the callback fires.
            final boolean wasSelected = (item.getStatus() == 1);
            finHolder.cydeLiaView.setChecked(wasSelected);
            CydeLiaViewParams params = new CydeLiaViewParams();
            params.pay_amount = payAmount;
            params.discount_amount = discountAmount;
            params.merchant_id = item.merchantId;
            params.limit_pay = item.limitPay;
            // Both timestamp and noncestr are built from the current millisecond clock, so every
            // rebind sends new values.
            params.timestamp = String.valueOf(System.currentTimeMillis());
            params.noncestr = String.valueOf(System.currentTimeMillis());
            // An empty or null cashierAppId falls back to the fixed product line "430".
            params.product_line = TextUtils.isEmpty(item.cashierAppId) ? "430" : item.cashierAppId;
            params.currency = "CNY";
            params.trade_source = "1";
            params.device_no = SystemUtil.getIMEI();
            // Stays empty when payParams is null, so displayId 1 then sends an empty order_id, and
            // displayId 2 does too when item.orderId is also empty.
            String outTradeId = "";
            if (payParams != null) {
                params.token = payParams.outToken;
                params.city_id = payParams.cityId;
                outTradeId = payParams.oid;
            }
            if (displayId == 1) {
                // 使用oid
                params.order_id = outTradeId;
            } else if (displayId == 2) {
                // 使用orderId，若获取不到orderId，使用oid兜底
                params.order_id = TextUtils.isEmpty(item.orderId) ? outTradeId : item.orderId;
            } else {
                params.order_id = "";
            }
            // Produces JSON text with the single key sale_scene taken from the item.
            JsonObject couponJson = new JsonObject();
            couponJson.addProperty("sale_scene", item.saleScene);
            params.coupon_extra_data = couponJson.toString();

            params.display_id = displayId;

            // The same fixed key/value map is rebuilt on every bind and handed to the view through
            // params.
            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("utmSource", "pigApp");
            extInfo.put("utmMedium", "pigPay");
            extInfo.put("utmCampaign", "checkstand");
            extInfo.put("utmContent", "addNewCard");
            extInfo.put("channelId", "YOUR_CHANNEL_ID");
            params.extInfo = extInfo;

            // Each bind registers a new callback that captures this item and position, so the
            // callback always reports against the most recent binding.
            finHolder.cydeLiaView.bindPayParams(params, new CydeLiaViewCallback() {
                @Override
                public void onPayResult(CydeLiaSDKCode result, CydeLiaResult data) {
                    if (wasSelected && cydeLiaListener != null) {
                        // Only code 2 counts as success; a null result or any other code is
                        // reported as a failure, and nothing is reported unless the row was
                        // selected at bind time.
                        if (result != null && result.getCode() == 2) {
                            cydeLiaListener.onPaySuccess(data);
                        } else {
                            cydeLiaListener.onPayFailed();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (cydeLiaListener != null && item.getStatus() == 1) {
                        cydeLiaListener.onPayCancel();
                    }
                }

                @Override
                public void onSelectChanged(boolean isSelected) {
                    // Deselection events are ignored, and the position passed is the one captured
                    // at bind.
                    if (isSelected && payMethodClickListener != null) {
                        payMethodClickListener.onPayMethodClick(position, item);
                    }
                }
            });
        } else {
            final UniversalPayViewHolder.ThirdPayViewHolder thirdHolder = (UniversalPayViewHolder.ThirdPayViewHolder) holder;
            if (thirdHolder == null) {
                return;
            }
            // Holders are recycled, so enabled and selected states are reset here first and then
            // set again by the status switch below.
            Context context = thirdHolder.root.getContext();
            thirdHolder.root.setEnabled(true);
            thirdHolder.root.setSelected(false);
            updateSelectCorner(thirdHolder);
            thirdHolder.selectCorner.setEnabled(true);
            thirdHolder.selectCorner.setSelected(false);

            thirdHolder.root.setContentDescription(item.name);
            // Restores full alpha and the default title color in case a recycled row was drawn
            // differently before.
            thirdHolder.icon.setImageAlpha(255);
            thirdHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            loadPayIcon(thirdHolder.icon, item);
            setTextOrHide(thirdHolder.title, item.name);
            // For id 308, descFirstLine goes into content with the separator line shown when it is
            // non-empty; every other id shows it in message instead, and both the line and content
            // are hidden.
            switch (item.id) {
                case 308:
                    thirdHolder.line.setVisibility(TextUtils.isEmpty(item.descFirstLine) ? View.GONE : View.VISIBLE);
                    setTextOrHide(thirdHolder.content, item.descFirstLine);
                    thirdHolder.message.setVisibility(View.GONE);
                    break;
                default:
                    thirdHolder.line.setVisibility(View.GONE);
                    setTextOrHide(thirdHolder.message, item.descFirstLine);
                    thirdHolder.content.setVisibility(View.GONE);
                    break;
            }
            // Status 0 or 4 disables the row and corner; 1 marks them selected; any other status,
            // such as 2 written by setLoadingItem, keeps the enabled, unselected defaults set
            // above.
            switch (item.getStatus()) {
                case 0:
                case 4:
                    // 按钮置灰
                    thirdHolder.root.setEnabled(false);
                    thirdHolder.selectCorner.setEnabled(false);
                    break;
                case 1:
                    // 已选状态
                    thirdHolder.root.setSelected(true);
                    thirdHolder.selectCorner.setSelected(true);
                    break;
                default:
                    break;
            }
            thirdHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while loading is true; a root disabled for status 0 or 4
                    // does not deliver click events in the first place.
                    if (payMethodClickListener != null && !loading) {
                        payMethodClickListener.onPayMethodClick(position, item);
                    }
                }
            });
        }
    }

    /**
     * Null or empty text hides the view and leaves its old text in place; any other text shows the
     * view and sets it.
     */
    public final void setTextOrHide(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    /**
     * With null payParams the corner keeps its current image and size. Large mode uses a 20dp
     * corner with its own selector; otherwise the corner is 14dp and uses the new or old selector
     * depending on isNewVersion.
     */
    public final void updateSelectCorner(UniversalPayViewHolder.ThirdPayViewHolder thirdHolder) {
        if (payParams == null) {
            return;
        }
        if (payParams.isLargeTalreTec()) {
            thirdHolder.selectCorner.setImageResource(R.drawable.hh_universal_pay_third_checkbox_selector);
            ViewGroup.LayoutParams lp = thirdHolder.selectCorner.getLayoutParams();
            lp.width = DensityUtil.dp2px(20);
            lp.height = DensityUtil.dp2px(20);
            thirdHolder.selectCorner.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = thirdHolder.selectCorner.getLayoutParams();
            lp.width = DensityUtil.dp2px(14);
            lp.height = DensityUtil.dp2px(14);
            thirdHolder.selectCorner.setLayoutParams(lp);
            if (payParams.isNewVersion) {
                thirdHolder.selectCorner.setImageResource(R.drawable.universal_pay_third_checkbox_selector_new);
            } else {
                thirdHolder.selectCorner.setImageResource(R.drawable.universal_pay_third_checkbox_selector);
            }
        }
    }

    /**
     * Ids 127, 133 and 194 share one icon, 128 and 134 share another, and 308 and 408 share a
     * third. Ids not listed leave the current image, which on a recycled holder may be the
     * previous row's icon.
     */
    public final void setIconByPayType(ImageView imageView, int id) {
        switch (id) {
            case 127:
            case 133:
            case 194:
                imageView.setImageResource(R.mipmap.pay_icon_wechat);
                break;
            case 128:
            case 134:
                imageView.setImageResource(R.mipmap.pay_icon_alipay);
                break;
            case 118:
                imageView.setImageResource(R.mipmap.pay_icon_yufu);
                break;
            case 126:
                imageView.setImageResource(R.mipmap.pay_icon_balance);
                break;
            case 308:
            case 408:
                imageView.setImageResource(R.mipmap.pay_icon_month);
                break;
            default:
                break;
        }
    }

    /**
     * Loads iconURL through Glide when it is non-empty. The local icon chosen by id is used when
     * the URL is empty or when the Glide call itself throws.
     */
    public final void loadPayIcon(ImageView imageView, @NonNull UniversalPayItemModel item) {
        if (!TextUtils.isEmpty(item.iconURL)) {
            try {
                Glide.with(imageView.getContext()).load(item.iconURL).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                setIconByPayType(imageView, item.id);
            }
        } else {
            setIconByPayType(imageView, item.id);
        }
    }

    /**
     * Example: statuses [1, 3, 0] with position 2 become [2, 3, 1]. The target gets status 1
     * whatever its previous status was, and every row is notified so it rebinds. This also makes
     * the CydeLiaView unclickable until setItems runs.
     */
    public void setLoadingItem(int position) {
        loading = true;
        if (cydeLiaView != null) {
            cydeLiaView.setPayMethodClickable(false);
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final UniversalPayItemModel item = items.get(i);
            if (i == position) {
                item.setStatus(1);
            } else {
                if (item.getStatus() == 1) {
                    item.setStatus(2);
                }
            }
            notifyItemChanged(i);
        }
    }

    public void setOnPayMethodClickListener(OnPayMethodClickListener listener) {
        this.payMethodClickListener = listener;
    }

    /**
     * Clears loading and makes the CydeLiaView clickable again, then keeps the caller's list
     * object itself and rebinds every row.
     */
    public void setItems(List<UniversalPayItemModel> items) {
        loading = false;
        if (cydeLiaView != null) {
            cydeLiaView.setPayMethodClickable(true);
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public String getSelectedDetail() {
        // Returns an empty string until a CydeLiaView has been bound.
        return cydeLiaView != null ? cydeLiaView.getSelectedDetail() : "";
    }

    /**
     * 提示曝光打点
     * @param guideModel 签约引导model
     */
    public final void reportFreeCodeTip(SignGuideModel guideModel) {
        // Needs a non-null guideModel; the status sent with the event is always 0.
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", guideModel.getChannelId());
        params.put("status", 0);
        OmegaUtils.trackEventWithParams("kf_end_free_code_tip_sw", params);
    }

}
