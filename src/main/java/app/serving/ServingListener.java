/*
 * Empty interface returned by ServingApi.getListener; it declares no methods.
 */
package app.serving;

public interface ServingListener {
}
