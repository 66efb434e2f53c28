/*
 * Drives a payment cashier page. On create it builds the main view and requests payment details if
 * none came with the launch parameters. Each details response then decides whether to open the
 * bind-card page, open the card list, or start paying. Sub-pages report back through
 * onActivityResult by request code; their results change the selection state in payInfo and
 * trigger a new details request through PayEvents. The payInfo object and the flags
 * selectionChanged, discountRemoved, forceCardList and pendingPayRetry are shared across these
 * steps, and PayCallback ends the flow by finishing the activity with a result code and notifying
 * payCallback.
 */
package app.pay.cashier;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.CydeLiaTask;
import com.fin.pay.pay.model.CydeLiaBalance;
import com.fin.pay.pay.model.CydeLiaCardInfo;
import com.fin.pay.pay.model.CydeLiaCardItem;
import com.fin.pay.pay.model.CydeLiaCouponInfo;
import com.fin.pay.pay.model.CydeLiaDiscount;
import com.fin.pay.pay.model.CydeLiaGetPayInfo;
import com.fin.pay.pay.model.pay.CydeLiaSDKPayParamsWrapper;
import com.fin.pay.pay.net.response.CydeLiaPayInfoResponse;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.CydeLiaMainView;
import com.fin.pay.pay.view.errorstate.CydeLiaErrorStateView;

import cydelia.page.CydeLiaPage;
import h70.PayRequest;
import k70.PageListener;
import pay3.PayInfoView;
import app.payment.PayEvents;
import app.payment.PayManager;
import q70.ChannelResolver;
import q70.MainThread;
import q70.PayLogger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the page and its own PageListener, so the view calls back into the onPay, onBack
 * and coupon methods below.
 */
public class CashierPresenter extends CydeLiaPage<PayInfoView> implements PageListener {
	
	public Activity activity;
	public PayInfoView view;
	public CydeLiaTask.CallBack payCallback;

	public static final int REQUEST_CODE_CARDLIST = 4353;  //跳转到cardlist
	public static final int REQUEST_CODE_PSD = 4354;  //跳转到密码键盘
	/**
	 * Unlike the other codes this is an instance field, but it is still final and set to a
	 * constant, so Java accepts it as a case label in onActivityResult.
	 */
	public final int requestCodePay = 4355;  //跳转到绑卡页
	public static final int REQUEST_CODE_COUPON = 4356;  //跳转到优惠券
	public static final int RESULT_CODE_CANCEL = 4609;
	public static final int RESULT_CODE_PAYFAIL = 4610;
	public static final int RESULT_CODE_PAYSUCCESS = 4611;
	public CydeLiaSDKPayParamsWrapper payParams;
	public CydeLiaGetPayInfo payInfo;
	public String mSelectedDetail;

	public CouponSelectPage couponPage;
	public boolean pendingPayRetry = false;
	/**
	 * Set when the password page reports not enough balance; the next successful details response
	 * then opens the card list once and clears it.
	 */
	public boolean forceCardList = false;

	/**
	 * A null wrapper leaves both mSelectedDetail and payInfo null, which makes onCreate fetch
	 * details with no preselected detail.
	 */
	public CashierPresenter(CydeLiaSDKPayParamsWrapper payParams){
		this.payParams = payParams;
		mSelectedDetail = payParams == null ? null : payParams.selectedDetail;
		payInfo = (payParams == null || payParams.payInfoResponse == null) ? null : payParams.payInfoResponse.payInfo;
	}
	
	@Override
	public void onCreate() {
		if(getHost() != null){
			view = new CydeLiaMainView(getHost());
			this.activity = (Activity) getHost();
		}
		view.showPayMethods(this);
		setView(view);
		// The listener is taken from the CydeLiaTask singleton at creation time; close, success
		// and cancel paths all check it for null before use.
		payCallback = CydeLiaTask.getInstance().getPayListener();
		// Only requests details when the launch parameters carried none; otherwise the page shows
		// the data it was given.
		if(payInfo == null){
			String bindCardToken = null;
			payDetail(true, bindCardToken);  //没有支付详情时先拉取
		}
		view.hideLoading();
	}

	@Override
	public void onDestroy() {
		activity = null;
	}

	@Override
	public void onBack() {
		openCardList();
	}

	@Override
	public void onClose() {
		activity.setResult(RESULT_CODE_CANCEL);
		activity.finish();
		if(payCallback != null){
			payCallback.onCancel();
		}
	}

	/*
	获取支付详情的回调，根据返回结果展示支付界面或错误页
	*/
	public void onPayInfoEvent(CydeLiaPayInfoResponse response) {
	    // payInfo is replaced before the success check, so a failed response also overwrites the
	    // previous details.
	    payInfo = response.payInfo;

		if(response.isSuccess()) {
			if(response.isPaid()) {
				view.showSuccess();
			}else {//根据新返回数据刷新
				view.showPayInfo(response.payInfo, discountRemoved);
				// Passing false means any available bank card makes this false, so the bind-card
				// page opens only when nothing payable remains (see isPaymentSufficient).
				if (isPaymentSufficient(false)) {
					openBindCard();
				} else if (!hasUsableSource() || forceCardList) {
					openCardList();
					forceCardList = false;
				} else {
					startPayFlow();  //默认支付方式
				}
			}

		} else {  //展示支付异常页面
			view.showError(response.error_msg, new CydeLiaErrorStateView.ErrorActionListener() {
				@Override
				public void onRetry() {
					payDetail(true, null);
				}
	
				@Override
				public void onCancel() {
					onClose(); //关闭界面
				}
			});
		}
	}

    @Override
    public void onOpenCoupon(CydeLiaCouponInfo couponInfo) {
		view.showLoading();
		// The current selection, serialised by buildPayDetailJson, is handed to the coupon page;
		// the page is kept so onCouponSelected can forward to it.
		couponPage = new CouponSelectPage(buildPayDetailJson());  //优惠券
		notifyPageEvent(couponPage, REQUEST_CODE_COUPON, couponInfo);  //跳转到优惠券
		
	}
	
	@Override
	public void onPay() {
		// Same decision as after a details response, but with hasSelection true, so cards still
		// pending binding count as needing the bind-card page.
		if(isPaymentSufficient(true)) {
			openBindCard();
		} else if(!hasUsableSource())
		{
			openCardList();
		} else {
			startPayFlow();
		}
	}

    @Override
    public void onCouponSelected(CydeLiaCouponInfo couponInfo) {
	    couponPage.onCouponSelected(couponInfo);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		//处理从绑卡页、银行卡列表、密码页或优惠券页返回的数据
		switch (requestCode){
			case REQUEST_CODE_CARDLIST:  //支付方式列表的结果处理
				switch (resultCode) {
				 // A picked item updates selected flags locally, then details are re-requested
				 // with the new selection JSON.
				 case 8194:  //选中了支付方式，重新拉取支付详情
					CydeLiaCardItem cardItem = (CydeLiaCardItem) intent.getSerializableExtra("key_card_selected");
					if (cardItem != null) {
						selectionChanged = true;
						selectCard(cardItem);  //设置选中状态
						notifyResult(true, null);
					}
					break;
				// Re-requests details with an empty detail string, passing any bind-card token
				// found in the result's extras.
				case 8195:
					pendingPayRetry = true;
					notifyResult(false, parseBindCardToken(intent));
					break;
				}
				break;
			case requestCodePay:  //绑卡页的结果处理
                 // On this result the bind-card token from the extras is sent with an empty
                 // detail, so the server picks the default method.
                 if(resultCode == 131074){
					pendingPayRetry = true;
					payDetail(false, parseBindCardToken(intent));
				}
                 break;		
			case REQUEST_CODE_PSD:  //跳转到密码页的结果处理
				switch (resultCode) {
				case 12290:
					notifyResult(true, null);
					break;
				case 12291:  //余额不够
					// Setting this before showing the error makes the retried details response
					// open the card list instead of paying again.
					forceCardList = true;
					view.showError(getHost().getString(R.string.fin_pay_qrpay_money_not_enough), new CydeLiaErrorStateView.ErrorActionListener() {
						@Override
						public void onRetry() {
							notifyResult(true, null);
						}
	
						@Override
						public void onCancel() {
							onClose();
						}
					});
					break;
				}
				break;
			case REQUEST_CODE_COUPON:  //跳转到优惠券的处理结果处理
				switch (resultCode) {
				case 12290:
					CydeLiaDiscount discount = (CydeLiaDiscount) intent.getSerializableExtra("key_coupon_selected");
					if(discount != null) {
						// If the coupon page returns no discount and there was no valid one
						// before, nothing changed, so no request is made.
						if(TextUtils.isEmpty(discount.unique_id) && isNoValidDiscount()) {//之前就无优惠，不进行后续操作
							return;
						}
						// Only true when both the old and new discount ids are empty; when true,
						// buildPayDetailJson leaves the discount entry out.
						selectionChanged = TextUtils.isEmpty(payInfo.discount.unique_id) && TextUtils.isEmpty(discount.unique_id);
						payInfo.discount = discount;
						// Checks for null rather than empty, so an empty-string id does not count
						// as removal; the flag is passed to showPayInfo.
						discountRemoved = discount.unique_id == null;
						notifyResult(true, null);
					}
				}
				break;
		}

	}

	private void trackEvent(String eventId) {
		trackEventWithParams(eventId, new HashMap<>());
	}

	private void trackEventWithParams(String eventId, HashMap<String, Object> map) {
		OmegaUtils.addOmegaParams(map);
		OmegaUtils.trackEvent(eventId, map);
	}

	/**
	 * True when there are no details, no discount, an empty discount id, or display_type "2".
	 */
	public final boolean isNoValidDiscount() {
		return payInfo == null || payInfo.discount == null || TextUtils.isEmpty(payInfo.discount.unique_id) || "2".equals(payInfo.discount.display_type);
	}

	public final boolean isDiscountSelected() {
		return payInfo.discount != null && "1".equals(payInfo.discount.display_type) && "1".equals(payInfo.discount.selected);
	}

	public final void startPayFlow() {  //需要密码时先用令牌支付或去输入密码，否则直接支付
		// Clears the retry flag set by the card-list and bind-card results, since a payment is now
		// being started.
		pendingPayRetry = false;
		boolean isPayNeedPsd = payInfo.isPasswordRequired();  //密码支付
		String token = PayManager.getInstance().getUserToken();
		if(isPayNeedPsd) {
			// A non-empty stored user token skips the password page and is sent as the pay
			// credential.
			if (!TextUtils.isEmpty(token)) {  //得到令牌，就可以直接支付
				startPay(token);
			} else {  //无令牌，去输入密码
				PasswordPage passwordpage = new PasswordPage();  //密码
				notifyPageEvent(passwordpage, REQUEST_CODE_PSD, payInfo);
			}
		}else{
			// Without a password requirement the payment goes out with an empty token.
			startPayWithoutToken();
		}
	}

	/**
	 * 重新拉取支付详情
	 * @param showError 为true时带上预选的支付明细，否则传空
	 */
	public final void payDetail(boolean showError,String bindCardToken) {
		view.hideLoading();
		if(showError) {
			PayEvents.getInstance().requestPay(mSelectedDetail, bindCardToken);
		}else{
			PayEvents.getInstance().requestPay("", bindCardToken);
		}
	}

	public void finishWithSuccess(){
		if(activity != null) {
			activity.setResult(RESULT_CODE_PAYSUCCESS);
			activity.finish();
		}
		if(payCallback != null){
			payCallback.onSuccess();
		}
	}

	/**
	 * Returns true when there are no details, both lists are empty, or every balance is
	 * unavailable and every available card passes hasSelection && isPendingBind. Example:
	 * hasSelection false, all balances unavailable, one available card gives result false, so the
	 * method returns false; with the same lists and the card pending binding but hasSelection
	 * true, it returns true.
	 */
	public final boolean isPaymentSufficient(boolean hasSelection) {
		if(payInfo == null){
			return true;
		}
		if(isBankCardListEmpty() && isBalanceListEmpty()) {
			return true;
		}
		// Starts true and turns false at the first balance that is not unavailable.
		boolean balanceResult = true;  //所有余额都满足条件时为true
		if(!isBalanceListEmpty()) {
			for (CydeLiaBalance item : payInfo.balance_list) {
				if (!item.isUnavailable()) {
					balanceResult = false;
					break;
				}
			}
		}
		// Cards are only checked when no balance is usable; otherwise balanceResult, already
		// false, is returned.
		if(!isBankCardListEmpty() && balanceResult) {
			boolean result;
			for (CydeLiaCardInfo item : payInfo.bank_card_list) {
				if (!item.isUnavailable()) {
					result = hasSelection && item.isPendingBind();
					if (!result) {
						return false;
					}
				}
			}
			return true;
		}
		return balanceResult;
	}

	/**
	 * 是否有可用的支付余额或卡片
	 */
	public final boolean hasUsableSource() {
		// Returns true at the first balance that is enabled or selected; a null list is skipped.
		if (payInfo.balance_list != null)
		for (CydeLiaBalance balance : payInfo.balance_list) {
			if (balance.isEnabled() || balance.isSelected()) {
				return true;
			}
		}
		if (payInfo.bank_card_list != null)
		for (CydeLiaCardInfo card : payInfo.bank_card_list) {
			// A card still pending binding never counts, even if enabled or selected.
			if ((card.isEnabled() || card.isSelected()) && !card.isPendingBind()) {
				return true;
			}
		}
		return false;
	}

	public final boolean isBalanceListEmpty() {
		return payInfo.balance_list == null || payInfo.balance_list.size() == 0;
	}

	public final boolean isBankCardListEmpty() {
		return payInfo.bank_card_list == null || payInfo.bank_card_list.size() == 0;
	}

	public final String getBindCardUrl() {
		if (payInfo == null) return null;
		if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
			return payInfo.extra_info.bindCardInfo.bind_card_url;
		}
		return null;
	}

	public final void openBindCard() {  //打开绑卡页面
		String url = getBindCardUrl();
		// An empty or null URL only logs; no page opens and no tracking event is sent.
		if(TextUtils.isEmpty(url)){
			PayLogger.error("checkPayStatus mPayInfo err!");
		}else {
			openWebForResult((Activity)getHost(), url, requestCodePay);  //开通银行卡界面
			{
				//上报绑卡点击
				String channel_id = ChannelResolver.resolveGlobalChannelId();
				HashMap<String, Object> map = new HashMap<>();
				map.put("channel_id", channel_id);
				trackEventWithParams("fin_pay_xzf_card_en", map);
			}
		}
	}

	public final void openCardList() {  //跳转到支付方式列表
		notifyPageEvent(new CardSelectPage(), REQUEST_CODE_CARDLIST, payInfo);
	}

	public final void startPayWithoutToken() {
		startPay("");
	}

		public final void startPay(String pwd) {
			PayLogger.info("startPay: ");
			view.hideLoading();
			// The callback keeps the token so a failure retry can resend the same credential.
			PayRequest.getInstance().request(new PayCallback(pwd));
			// The chosen pay type detail is reported only when extra_info is present; the request
			// above is sent either way.
			if (payInfo != null && payInfo.extra_info != null) {  //上报发起支付时的支付方式
				PayEvents.getInstance().requestPayWithDetail(pwd, payInfo.extra_info.pay_type_detail);
			}
		}
		
	private class PayCallback implements PayRequest.PayRequestCallback {

		private final String token;

		public PayCallback(String token) {
			this.token = token;
		}

		@Override
		public void onSuccess() {
			CashierPresenter.this.trackEvent("fin_pay_xzf_sus_sw");
			// The success steps are posted to MainThread with zero delay; the listener is notified
			// before the activity result is set and the activity finishes.
			MainThread.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(payCallback != null){
						payCallback.onSuccess();
					}
					activity.setResult(RESULT_CODE_PAYSUCCESS);
					activity.finish();
				}
			},0L);
		}

		@Override
		public void onFailure(int errorCode, String msg) {
			view.showError(msg, new CydeLiaErrorStateView.ErrorActionListener() {
				@Override
				public void onRetry() {
					// Error code 444 re-fetches details with the preselected detail; any other
					// code retries the payment with the same token.
					if(errorCode == 444) {
						payDetail(true,null);//重新拉取支付详情
					} else {
						startPay(token);//用原令牌重新支付
					}
				}

				@Override
				public void onCancel() {
					onClose();
				}
			});
		}

		@Override
		public void onQueryError(int errorCode, String msg) {
			// An empty message is replaced by the query-error string resource before the error
			// view is shown.
			if(TextUtils.isEmpty(msg)){
				msg = activity.getResources().getString(R.string.fin_pay_query_error);
			}
			
			view.showError(msg, new CydeLiaErrorStateView.ErrorActionListener() {
				@Override
				public void onRetry() {
					// Retry here does not resend; it hides loading and cancels the pending pay
					// request.
					view.hideLoading();
					PayRequest.getInstance().cancel();
				}

				@Override
				public void onCancel() {
					onClose();
				}
			});
		}
	}

	public final String buildPayDetailJson() {
		JSONArray jsonArray = new JSONArray();
		// Builds an array of selected items. Example: one selected balance and one selected card
		// give [{"detail_type":b},{"detail_type":c,"card_id":id}].
		if (payInfo != null && (payInfo.bank_card_list != null || payInfo.balance_list != null)) {
            try {
                if (payInfo.balance_list != null)
                for (CydeLiaBalance balanceItem : payInfo.balance_list) {
                    if (balanceItem.isSelected()) {
                        JSONObject detailJson = new JSONObject();
                        detailJson.put("detail_type", balanceItem.detail_type);
                        jsonArray.put(detailJson);
                    }
                }

                if (payInfo.bank_card_list != null)
                for (CydeLiaCardInfo cardItem : payInfo.bank_card_list) {
                    if (cardItem.isSelected()) {
                        JSONObject detailJson = new JSONObject();
                        detailJson.put("detail_type", cardItem.detail_type);
                        detailJson.put("card_id", cardItem.card_id);
                        jsonArray.put(detailJson);
                    }
                }
                // The discount entry uses detail_type "2" and is left out after a card change or
                // an empty-to-empty coupon result, which set selectionChanged.
                if (!selectionChanged && payInfo.discount != null && payInfo.discount.isSelected()) {
                    JSONObject detailJson = new JSONObject();
                    detailJson.put("detail_type", "2");
                    detailJson.put("unique_id", TextUtils.isEmpty(payInfo.discount.unique_id) ? "" : payInfo.discount.unique_id);
                    jsonArray.put(detailJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// An empty array becomes null rather than "[]", so callers may send a null detail.
		if (jsonArray.length() == 0) {
			return null;
		}
		return jsonArray.toString();
	}

	public final void notifyResult(boolean hasSelectionChanged, String bindCardToken) {  //重新拉取支付详情
		view.showFailure();
		// When false, an empty detail string is sent so the server chooses; when true, the local
		// selection JSON is sent.
		if (hasSelectionChanged) {
			PayEvents.getInstance().requestPay(buildPayDetailJson(), bindCardToken);
		} else {
			PayEvents.getInstance().requestPay("", bindCardToken);
		}
	}

	public final void selectCard(CydeLiaCardItem cardItem) {  //更新余额和银行卡的选中状态
		if (cardItem == null || payInfo == null) {
			return;
		}
		// Balances match on account_id and cards on card_id; the matching item gets "1" and every
		// other item in that list gets "0", and the other list is left alone.
		if (cardItem.isBalance()) {  //钱包列表
			List<CydeLiaBalance> balances = payInfo.balance_list;
			if (balances != null && balances.size() > 0) {
				for (CydeLiaBalance balanceItem : payInfo.balance_list) {
					if (cardItem.account_id.equals(balanceItem.account_id)) {
						balanceItem.selected = "1";
					} else {
						balanceItem.selected = "0";
					}
				}
			}
		}
		if (cardItem.isBankCard()) {  //银行账户
			List<CydeLiaCardInfo> cards = payInfo.bank_card_list;
			if (cards != null && cards.size() > 0) {
				for (CydeLiaCardInfo cardInfoItem : payInfo.bank_card_list) {
					if (cardItem.card_id.equals(cardInfoItem.card_id)) {
						cardInfoItem.selected = "1";
					} else {
						cardInfoItem.selected = "0";
					}
				}
			}
		}
	}

	public final String parseBindCardToken(Intent intent) {
		String token = null;
		// Reads the "extraData" string as JSON; malformed JSON is caught and the token stays null.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("extraData"))){
			try {
				JSONObject extraDataObj = new JSONObject(intent.getStringExtra("extraData"));
				// optString returns an empty string when the key is missing, so a missing key
				// gives "" rather than null.
				token = extraDataObj.optString("bindCardToken");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return token;
	}

   //获取优惠券信息
    @Override
    public void onCouponInfoRequested() {
		view.hideLoading();
		// Sends the current selection JSON, which may be null, with the event name and a fixed
		// argument of 1.
		PayEvents.getInstance().sendEvent("didipay_event_get_coupon_info_main_view", buildPayDetailJson(), 1);
    }

	/**
	 * Set by a card pick or a coupon result; while true, buildPayDetailJson leaves out the
	 * discount entry.
	 */
	public boolean selectionChanged = false;
	/**
	 * Passed to showPayInfo with each successful details response; set only from the coupon
	 * result.
	 */
	public boolean discountRemoved = false;

}
