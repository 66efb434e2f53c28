/*
 * Callback that receives a completed search result.
 */
package df0;

import com.sdk.poibase.model.search.SearchResult;

public interface SearchResultCallback {
    void onSearchResult(SearchResult searchResult);
}
