package wechat;

/**
 * Stand-in for the share SDK's WeChat event handler (the share SDK is not here): a WxCallback that the
 * SDK's WeChat entry page finds among the app's services.
 */
public interface WxEventHandler extends WxCallback {
}
