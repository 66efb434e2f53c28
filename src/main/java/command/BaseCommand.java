/*
 * Base for remote-service commands: each one fixes its command id and the caller's callback at
 * construction, and subclasses supply process, which maps the service's reply bundle to the one
 * handed back.
 */
package command;

import android.os.Bundle;

import app.remote.RequestCallback;

/**
 * A command of the pay terminal's remote service: its command id, the callback its caller waits
 * on, and the step that turns the service's answer bundle into the caller's.
 */
public abstract class BaseCommand {
    public final int commandId;
    public final RequestCallback requestCallback;

    public BaseCommand(int commandId, RequestCallback requestCallback) {
        this.commandId = commandId;
        this.requestCallback = requestCallback;
    }

    public abstract Bundle process(Bundle bundle);
}
