/*
 * Holds an agreement state code and a document id in final fields that are set once at
 * construction.
 */
package auth.face;

public class AgreementStatus {
    public static final int AGREE = 1;
    public static final int AGREE_CANCEL = 2;
    public static final int AGREE_NO = 0;

    public final int agree;
    public final String docId;

    /**
     * Defaults to the cancel code 2 with an empty id, so isAgree and isAgreeNo both return false.
     */
    public AgreementStatus() {
        this(AGREE_CANCEL, "");
    }

    public AgreementStatus(int agree, String docId) {
        this.agree = agree;
        this.docId = docId;
    }

    public boolean isAgreeNo() {
        return this.agree == AGREE_NO;
    }

    public boolean isAgree() {
        return this.agree == AGREE;
    }
}
