/*
 * Holds one WeChat platform id constant, kept in an interface for static access.
 */
package app.share;

public interface WeChatConstants {
  String WECHAT_PLATFORM_ID = "YOUR_WECHAT_APP_ID";
}
