/*
 * Base for one-key login channels: subclasses supply the support check, close and the three phone
 * operations, each reporting through an OnGetPhoneListener. The shared fields phoneModel,
 * available and ready are public and only read here, so a subclass or its caller must set them.
 */
package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.OneKey;

public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase {

    public OneKeyPhoneModel phoneModel;
    public boolean available;
    public boolean ready;
    /** Told when the phone request under way ends; the channel that runs the request calls it. */
    public OnGetPhoneListener getPhoneListener;

    public AbsOneKeyLogin(String channel) {
        super(channel);
    }

    @Override
    public boolean isOneKeyOnly() {
        return true;
    }

    public abstract OneKey getOneKey();

    public abstract boolean isSupported();

    public abstract void close();

    public abstract void requestPhone(OnGetPhoneListener listener);

    public abstract void verifyPhone(OnGetPhoneListener listener);

    public abstract void fetchPhone(OnGetPhoneListener listener);

    public boolean isPhoneAvailable() {
        return available;
    }

    /**
     * get cached phone model object
     */
    public OneKeyPhoneModel getPhoneModel() {
        return phoneModel;
    }

    public boolean isReady() {
        return ready;
    }

    public void setGetPhoneListener(OnGetPhoneListener listener) {
        getPhoneListener = listener;
    }

    public void clearGetPhoneListener() {
        // After this the field is null, so any code that notifies the listener must check it
        // first.
        getPhoneListener = null;
    }
}
