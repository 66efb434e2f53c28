package search;

/**
 * Stand-in for the navigation engine's poi search request (the engine is not here): a request is
 * made from the search parameters and keeps them; nothing is searched.
 */
public class SearchRequest {
    private final SearchParams params;

    public SearchRequest(SearchParams params) {
        this.params = params;
    }
}
