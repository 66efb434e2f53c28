/*
 * Gives callers one shared instance for registering fee listeners; both methods only forward to
 * the static list in ChargeReceiverManager.
 */
package com.peltelin.driver.order_serving.charge;

public final class ChargeService {

    private ChargeService() {
    }

    public static final class Singleton {
        /**
         * Built when the nested holder class is first initialized, on the first getInstance call
         * or direct access.
         */
        public static final ChargeService INSTANCE = new ChargeService();

        private Singleton() {
        }
    }

    public static ChargeService getInstance() {
        return ChargeService.Singleton.INSTANCE;
    }

    public void removeListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.removeListener(listener);
    }
    public void addListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.addListener(listener);
    }

}
