/*
 * Mutable request parameters with public fields, filled in through a fluent Builder. The refresh
 * type defaults to REFRESH_TYPE_LIST and the page defaults to FIRST_PAGE.
 */
package paging2;

public class PageRequestParams {
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;
    public static final int REFRESH_TYPE_FIRST = 2;
    public static final int REFRESH_TYPE_LIST = 0;
    public static final int REFRESH_TYPE_MORE = 1;
    public static final int TAB_TYPE_DEFAULT = -1;
    public int mTabType;
    public int mRefreshType = REFRESH_TYPE_LIST;
    public int mPageNumber = FIRST_PAGE;

    /**
     * Each builder wraps a single params instance, so build returns that same object on every call
     * and any later setter call changes it.
     */
    public static class Builder {
        public final PageRequestParams params = new PageRequestParams();

        public Builder setRefreshType(int refreshType) {
            this.params.mRefreshType = refreshType;
            return this;
        }

        public Builder setTabType(int type) {
            this.params.mTabType = type;
            return this;
        }

        public Builder setPageNumber(int number) {
            this.params.mPageNumber = number;
            return this;
        }

        public PageRequestParams build() {
            return this.params;
        }
    }
}
