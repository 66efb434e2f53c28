/*
 * Card picker for a payment flow. It shows a CydeLiaCardListView, stores the pay info passed to
 * onReceiveData, and sends results to its caller under code 4353. Choosing a selectable card
 * returns that card as an Intent extra. Binding or signing a card opens a web URL from
 * payInfo.extra_info.bindCardInfo. If that page returns result code 131074,
 * RESULT_CODE_BIND_SUCCESS is relayed with the returned data. onReceiveData must run before
 * bindCard or signCard, because both read payInfo directly.
 */
package app.pay.cashier;

import android.app.Activity;
import android.content.Intent;

import com.fin.pay.pay.model.CydeLiaCardItem;
import com.fin.pay.pay.model.CydeLiaGetPayInfo;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.CydeLiaCardListView;

import java.util.HashMap;

import pageview.CardListView;
import support.ChannelResolver;

public class CardSelectPage extends BaseCardPage {
	public static final int RESULT_CODE_CLOSE = 0x2001;
	public static final int RESULT_CODE_CARD_SELECTED = 0x2002;
	public static final int RESULT_CODE_BIND_SUCCESS = 0x2003;
	public static final String KEY_CARD_SELECTED = "key_card_selected";
	
	/**
	 * onActivityResult treats both of these request codes the same way.
	 */
	public final int bindCardRequestCode = 0x3001;
	public final int signCardRequestCode = 0x3002;
	public CydeLiaGetPayInfo payInfo;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == bindCardRequestCode
				|| requestCode == signCardRequestCode)
				&& resultCode == 131074) {
			returnResult(this, 4353,
					RESULT_CODE_BIND_SUCCESS, data, false);
		}
	}
	
	@Override
	public CardListView createView() {
		return new CydeLiaCardListView(getContext());
	}

	@Override
	public void bindCard() {
		// Without bindCardInfo there is no URL to open, so the tap is ignored and no event is
		// tracked.
		if (payInfo.extra_info == null || payInfo.extra_info.bindCardInfo == null) {
			return;
		}
		openUrl((Activity) getContext(), payInfo.extra_info.bindCardInfo.bind_card_url, bindCardRequestCode);
		String globalId = ChannelResolver.resolveGlobalChannelId();
		HashMap<String, Object> params = new HashMap<>();
		params.put("channel_id", globalId);
		trackEvent("fin_pay_xzf_card_en", params);
	}
	
	/**
	 * The caller's map is changed in place: OmegaUtils adds its common fields before the event is
	 * sent.
	 */
	public final void trackEvent(String eventID, HashMap<String, Object> params) {
		OmegaUtils.addOmegaParams(params);
		OmegaUtils.trackEvent(eventID, params);
	}

	@Override
	public void onCardSelected(CydeLiaCardItem cardItem) {
		// A card that cannot be selected is ignored, so no result is sent and the page stays open.
		if (!cardItem.isSelectable()) {
			return;
		}
		Intent data = new Intent();
		data.putExtra(KEY_CARD_SELECTED, cardItem);
		returnResult(this, 4353, 
				RESULT_CODE_CARD_SELECTED, data, true);
	}

	@Override
	public void onClose() {
		// At the root of the page stack the close goes to the caller as RESULT_CODE_CLOSE.
		// Otherwise the hosting Activity is finished and this page sends no result.
		if (pageStack.isRoot()) {
			returnResult(this, 4353, 
					RESULT_CODE_CLOSE, null, true);
		} else {
			((Activity)getContext()).finish();
		}
	}

	@Override
	public void signCard(String sign) {
		if (payInfo.extra_info == null || payInfo.extra_info.bindCardInfo == null) {
			return;
		}
		// The id is appended as "&cardId=", so card_sign_url must already contain a query, e.g.
		// "...?x=1" becomes "...?x=1&cardId=42".
		openUrl((Activity) getContext(), payInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + sign, signCardRequestCode);
	}

	@Override
	public void onReceiveData(Object obj) {
		super.onReceiveData(obj);
		// The base class handles the object first. Anything that is not a CydeLiaGetPayInfo throws
		// ClassCastException here.
		payInfo = (CydeLiaGetPayInfo) obj;
	}
}
