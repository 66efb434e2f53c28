/*
 * Abstract base: the constructor only stores the delegate, which may be null, and subclasses
 * decide availability and build the JSON.
 */
package request;

import app.shannon.model.NamedTextHolder;

import org.json.JSONObject;

/**
 * A request built over the holder it is given (its delegate): each kind says whether it has one
 * and gives its parameters as JSON.
 */
public abstract class BaseRequest {

    public NamedTextHolder delegate;

    public BaseRequest(NamedTextHolder delegate) {
        this.delegate = delegate;
    }

    public abstract boolean isDelegateAvailable();

    public abstract JSONObject getRequestJSONObject();
}
