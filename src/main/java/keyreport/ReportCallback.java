/*
 * Two no-argument hooks, one for success and one for failure, with no result data passed to
 * either.
 */
package keyreport;

public interface ReportCallback {
    void onSuccess();

    void onFailure();
}
