/*
 * The caller fills a Protocol and learns the outcome through one of Callback's methods; whatever
 * implements it shows the dialog and signs.
 */
package com.didi.sdk.business.api;

/**
 * Asks the driver to agree to an agreement (a protocol document) and signs it.
 */
public interface AgreementContract {

    /**
     * The implementation picks which Callback method runs; onShow may not come first, since an
     * agreed Protocol skips the dialog.
     */
    void requestAgreement(Protocol protocol, Callback callback);

    /** The agreement: the document to sign and the texts and links of its dialog. */
    class Protocol {
        /** Already agreed: signed with no dialog. */
        public boolean agreed;
        public String scene;
        public String docId;
        public String title;
        /**
         * A CharSequence, so styled text can be passed, where the other texts are plain strings.
         */
        public CharSequence content;
        public String linkText;
        public String linkUrl;
        public String privacyLinkText;
        public String privacyLinkUrl;
        public String agreeButton;
        public String refuseButton;
    }

    /** The outcome: agreed and signed, refused (or not signed), cancelled; onShow when the dialog shows. */
    interface Callback {
        void onAgreed();

        void onRefused();

        void onCancel();

        void onShow();
    }
}
