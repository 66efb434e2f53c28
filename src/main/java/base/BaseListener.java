package base;

/**
 * The lifecycle hooks a guide page exposes to its host, under the name the guide binders extend:
 * app.jalnovel.guide.BaseListener.
 */
public interface BaseListener extends app.jalnovel.guide.BaseListener {
}
