/*
 * Gson target for the verify info data; the nested classes are Serializable too, because Java
 * serialization of the bean needs it.
 */
package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/**
 * The server's answer for the pay-verify page: the channels the user can verify with (id, name,
 * icon url) and the pay methods.
 */
public class VerifyBean implements Serializable {

    public String title;
    /**
     * A channel id, matched against ChannelBean.channelID; the presenter uses it as the
     * preselected channel.
     */
    public int defaultChannel;
    public MethodBean[] payMethods;

    public static class ChannelBean implements Serializable {
        public int channelID;
        public String channelName;
        public String icon;
    }

    public static class MethodBean implements Serializable {
        public String title;
        public String desc;
        public String btnMsg;
        public java.util.List<ChannelBean> payChannelList;
    }
}
