/*
 * Holder contract whose only member is the empty StatusView interface.
 */
package app.navigation;

/**
 * The navigation presenters' contract as app.navadapter names it: the status view a navigation
 * state shows on (no line calls a member of it).
 */
public interface PresenterContract {

    interface StatusView {
    }
}
