package paymodel;

/**
 * The error state a pay result page shows (pay3.PayResultView.showErrorState).
 * No reader of it calls a member: the type only carries the state to its view.
 */
public class PayErrorState {
}
