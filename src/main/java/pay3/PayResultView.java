/*
 * Payment result view contract: untyped data, an error state and a visibility query.
 */
package pay3;

public interface PayResultView extends HasView {

    void setData(Object data);

    void showErrorState(paymodel.PayErrorState errorState);

    boolean isShowing();
}
