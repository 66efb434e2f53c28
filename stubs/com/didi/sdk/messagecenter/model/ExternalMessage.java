// Stand-in for the message center's message from an outside push channel (the maker's message
// center can't be had): only what happened to the message, its Action, which app.push2 hands
// along its dispatch chain (arrived as a notification, clicked, arrived as pass-through data);
// and the message's body (JSON, with its title and content) and push type, which
// app.push2.NotificationHelper shows.
package com.didi.sdk.messagecenter.model;

public class ExternalMessage {
    public String body;

    public String type;

    public enum Action {
        NOTIFY_ARRIVE,
        CLICK,
        PASS_THROUGH_ARRIVE
    }
}
