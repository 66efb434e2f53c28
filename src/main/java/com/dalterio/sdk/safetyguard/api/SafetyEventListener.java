/*
 * The host implements all five methods, since none has a default; PDCallAdapter calls onCallClick
 * with the tapped row's position and that entry's clickDetail.
 */
package com.dalterio.sdk.safetyguard.api;

/**
 * What the host app hears from the safety guard: the dashboard opening and closing, and the
 * emergency calls the user asks for.
 */
public interface SafetyEventListener {

    void beforeShowDialog();

    void onShowDialog();

    void onDismissDialog();

    /**
     * @param position the entry's place in the dashboard
     * @param detail   what to call, such as "110"
     */
    void onCallClick(int position, String detail);

    void onClickOpGuard();
}
