package com.didi.onekeyshare.entity;

import java.util.Map;

/**
 * Stand-in for the share SDK's share content (the share SDK is not here): title, text, link, the
 * kind of share ("miniApp" for a mini program) and the channel's extra values.
 */
public class OneKeyShareInfo {
    public String title;
    public String content;
    public String url;
    public String type;
    public Map<String, String> extra;
}
