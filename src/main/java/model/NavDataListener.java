package model;

/**
 * Hears the navigation's data (app.callback7.NaviCallback.setDataListener).
 * No reader of it calls a member: the type only carries the listener to the callback.
 */
public interface NavDataListener {
}
