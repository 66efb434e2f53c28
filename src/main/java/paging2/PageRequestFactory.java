/*
 * Keeps the paging state for one tab and builds fresh request parameters from it. reloadList and
 * refreshFirst always ask for page 1 and differ only in refresh type. loadMore asks for the page
 * after the stored one. The getters and builders never change the stored state; only setPageNumber
 * does, so callers must record the page they have loaded for loadMore to move forward.
 */
package paging2;

public class PageRequestFactory {
    public final PageRequestParams params;

    /**
     * The tab index passed here stays fixed, because no method ever changes mTabType on the stored
     * params.
     */
    public PageRequestFactory(int index) {
        this.params = new PageRequestParams.Builder().setPageNumber(PageRequestParams.FIRST_PAGE).setRefreshType(PageRequestParams.REFRESH_TYPE_LIST).setTabType(index).build();
    }

    public PageRequestParams reloadList() {
        return new PageRequestParams.Builder().setPageNumber(PageRequestParams.FIRST_PAGE).setRefreshType(PageRequestParams.REFRESH_TYPE_LIST).setTabType(this.params.mTabType).build();
    }

    public int getTabType() {
        return this.params.mTabType;
    }

    public PageRequestParams loadMore() {
        // Example: after setPageNumber(3), this returns page 4 with REFRESH_TYPE_MORE, and the
        // stored page stays 3 until the caller sets it again.
        return new PageRequestParams.Builder().setPageNumber(this.params.mPageNumber + 1).setRefreshType(PageRequestParams.REFRESH_TYPE_MORE).setTabType(this.params.mTabType).build();
    }

    public PageRequestParams refreshFirst() {
        return new PageRequestParams.Builder().setPageNumber(PageRequestParams.FIRST_PAGE).setRefreshType(PageRequestParams.REFRESH_TYPE_FIRST).setTabType(this.params.mTabType).build();
    }

    public void setPageNumber(int number) {
        // Numbers below FIRST_PAGE, such as 0 or negative values, are ignored, so the stored page
        // never drops below 1 through this method.
        if (number >= PageRequestParams.FIRST_PAGE) {
            this.params.mPageNumber = number;
        }
    }
}
