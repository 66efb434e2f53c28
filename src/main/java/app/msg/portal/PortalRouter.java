/*
 * Routes a tapped message item (a HomeMsg) to the page it points at, with every member static and
 * no shared state. handleJump picks a URL and a portal type from the action button, the bottom bar
 * or the card itself. A non-empty URL opens either a native page by URI or a web page through
 * openPortalUrl. An empty URL falls to handlePortalType, which switches on the numeric type to
 * open the message box, settings, driver info, an order detail, a one-key report or the card URL.
 * Several branches read entity.mExtendValue as JSON whose shape depends on the portal type.
 */
package app.msg.portal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.NativePageRouter;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.OneKeyReporter;
import com.didi.sdk.business.api.WebPageParams;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.serving.ServingDelegate;

import app.listenmode.FragmentTitleResolver;

import settings.SettingsNavigator;

public final class PortalRouter {

    public static final int VERSION = 1;

    public static final String FLAG_OID    = "oid";
    public static final String FLAG_TYPE   = "type";

    /**
     * Portal type codes, compared against HomeMsg.mPortalType or a button's or bottom bar's mType;
     * only some of them have a case in handlePortalType, and the rest reach its default and do
     * nothing.
     */
    public static final int PORTAL_TYPE_ORDER_DETAIL        = 0;
    public static final int PORTAL_TYPE_H5                  = 1;
    public static final int PORTAL_TYPE_MSG_LIST            = 2;
    public static final int PORTAL_TYPE_HONOUR              = 3;
    public static final int PORTAL_TYPE_TRAFIC              = 4;
    public static final int PORTAL_TYPE_NAVI                = 5;
    public static final int PORTAL_TYPE_INSTRUCT            = 6;
    public static final int PORTAL_TYPE_SET                 = 7;
    public static final int PORTAL_TYPE_HELPER              = 8;
    public static final int PORTAL_TYPE_PAYMENT             = 9;
    public static final int PORTAL_TYPE_WEBPAGE             = 10;
    public static final int PORTAL_TYPE_DRIVER_INFO         = 11;
    public static final int PORTAL_TYPE_HONOUR_2            = 13;
    public static final int PORTAL_TYPE_ORDERMAP            = 14;
    public static final int PORTAL_TYPE_MODEL_SET           = 15;
    public static final int PORTAL_TYPE_ORDER_DETAIL_DMC     = 99;
    public static final int PORTAL_TYPR_ADVERT              = 16;
    public static final int PORTAL_TYPR_ONE_KEY_REPORT      = 1001; //一键报障

    //端内加载自定义页面跳转 18
    public static final int PORTAL_TYPE_VIEW_NATIVE         = 18;

    /**
     * Shares the value 1001 with PORTAL_TYPR_ONE_KEY_REPORT and is not referenced inside this
     * class.
     */
    public static final int SCENE_TYPE_DISPATCH             = 1001;

    /**
     * Opens url in the in-app web container using the application context, not a caller's; a null
     * or empty url does nothing. Both branches read entity.mTitle, so entity must be non-null.
     */
    public static void openPortalUrl(String url,final int portalType, HomeMsg entity) {
        if (TextUtil.isEmpty(url)) {
            return;
        }

        if (PORTAL_TYPR_ADVERT != portalType) {
            //普通h5页面跳转实现
            FragmentPageResolver.getInstance().openWebPage(AppEnvironment.getInstance().getAppContext(), url,
                    new WebPageParams.Options.Builder().setTitle(entity.mTitle).setShowTitleBar(isShowH5TitleBar(entity)).build());
        } else {
            // For adverts, the account phone, when present, is hashed and upper-cased into a
            // "t=<hash>" query; with no phone dt stays null and is passed to setExtraQuery as
            // null.
            String phone = AccountService.getInstance().getPhone();
            String dt = null;
            if (!TextUtils.isEmpty(phone)) {
                dt = "t=" + com.didichuxing.foundation.util.HashUtil.hash(phone).toUpperCase();
            }
            //广告页面跳转实现
            FragmentPageResolver.getInstance().openWebPage(AppEnvironment.getInstance().getAppContext(), url,
                    new WebPageParams.Options.Builder().setTitle(entity.mTitle)
                            .setExtraQuery(dt).build());

        }
    }

    /**
     * Defaults to showing the bar and hides it only when mExtendValue is a JSON object whose
     * showTitleBar is 0. {"showTitleBar":0} gives false; {"showTitleBar":1}, a missing key (get
     * returns null, so getAsInt throws), null or malformed text all end in true.
     */
    public static boolean isShowH5TitleBar(HomeMsg entity) {
        boolean hidden = false;
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(entity.mExtendValue).getAsJsonObject();
            hidden = jsonObject.get("showTitleBar").getAsInt() == 0;
        } catch (Throwable t) {
            Logger2.l().warn("Failed to isShowH5TitleBar");
        }
        return !hidden;
    }

    /**
     * Hands the raw extension string to the reporter without parsing it here.
     */
    public static void reportOneKey(HomeMsg entity) {
        OneKeyReporter.getInstance().report(entity.mExtendValue);
    }

    /**
     * The message id travels under the extra key "idx"; a null context is ignored.
     */
    public static void openMsgBox(Context context, String idx) {
        if(null == context) {
            return;
        }
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.putExtra("idx", idx);
        context.startActivity(intent);
    }

    public static void openDriverInfo(Context context) {
        if (null == context) {
            return;
        }
        // The target URL comes from URL config, and the page title is the localized "modify person
        // info" string.
        final String personInfoUrl = UrlConfig.getInstance().getPageUrls().getPersonInfoUrl();
        FragmentPageResolver.getInstance().openPage(context, personInfoUrl, context.getString(R.string.hh_msg_modify_person_info));
    }

    /**
     * Reached when handleJump finds no URL; null entity or context does nothing.
     */
    public static void handlePortalType(Context context, int portalType, HomeMsg entity) {
        if (null == entity || null == context) {
            return;
        }
        switch (portalType) {
            case PORTAL_TYPE_HELPER:
                openMsgBox(context, entity.mMsgId);
                break;
            case PORTAL_TYPE_MODEL_SET:
                FragmentTitleResolver.getInstance().openModelSettings();
                break;
            case PORTAL_TYPE_DRIVER_INFO:
                openDriverInfo(context);
                break;
            case PORTAL_TYPR_ONE_KEY_REPORT:
                reportOneKey(entity);
                break;
            case PORTAL_TYPE_SET:
                SettingsNavigator.getInstance().openSettings(context);
                break;
            case PORTAL_TYPE_ORDER_DETAIL_DMC:
                handleDispatchScene(context, entity);
                break;
            // The advert case falls back to the card's mPortalUrl, so a button jump with an empty
            // URL but advert type still opens the card URL, unless that is empty too.
            case PORTAL_TYPR_ADVERT:
                openPortalUrl(entity.mPortalUrl, portalType, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Parses mExtendValue into SceneData with Gson and opens the order only when isValid passes;
     * any parse exception is caught, so a bad payload opens nothing.
     */
    public static void handleDispatchScene(Context context, final HomeMsg entity) {
        try {
            final HomeMsg.SceneData sceneData;
            Gson gson = new Gson();
            sceneData = gson.fromJson(entity.mExtendValue, HomeMsg.SceneData.class);
            if (null != sceneData && sceneData.isValid()) {
                openOrderDetail(context, sceneData.orderId, sceneData.travelId, sceneData.jumpType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * For button and bottom jumps both url and portalType come from that sub-object; if it is
     * null, portalType becomes 0 and url stays empty, so handlePortalType hits its default. A card
     * jump keeps entity.mPortalType; an unknown type leaves url "" and goes straight to
     * handlePortalType.
     */
    public static void handleJump(Context context, HomeMsg entity, int type) {
        if (null == entity) {
            return;
        }
        int portalType = entity.mPortalType;
        String url = "";
        switch (type) {
            case TYPE_JUMP_BUTTON:
                url = (null != entity.mActionButton && !TextUtil.isEmpty(entity.mActionButton.mUrl)) ?
                        entity.mActionButton.mUrl : "";
                portalType = null != entity.mActionButton ? entity.mActionButton.mType : 0;
                break;
            case TYPE_JUMP_BOTTOM:
                url = (null != entity.mBottom && !TextUtil.isEmpty(entity.mBottom.mUrl)) ?
                         entity.mBottom.mUrl : "";
                portalType = null != entity.mBottom ? entity.mBottom.mType : 0;
                break;
            case TYPE_JUMP_CARD:
                url = entity.mPortalUrl;
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            //如果是端内跳转页面的协议那么需要特殊处理
            if (PORTAL_TYPE_VIEW_NATIVE == portalType) {
                //端内跳转页面实现
                NativePageRouter.getInstance().open(Uri.parse(url));
            } else {
                openPortalUrl(url, portalType, entity);
            }
        } else {
            handlePortalType(context, portalType, entity);
        }
    }

    /**
     * A null or empty orderId opens nothing; otherwise orderId and travelId go to the order router
     * with true and null.
     */
    public static void openOrderDetail(Context context, String orderId, String travelId, int jumpType) {
        if (TextUtil.isEmpty(orderId)) {
            return;
        }
        ServingDelegate.getInstance().getOrderRouter().openOrderDetail(orderId, travelId,
                true, null);
    }

    /**
     * Values for handleJump's type argument, naming which part of the message was tapped.
     */
    public static final int TYPE_JUMP_BUTTON = 1;
    public static final int TYPE_JUMP_BOTTOM = 2;
    public static final int TYPE_JUMP_CARD   = 3;
}
