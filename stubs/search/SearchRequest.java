package search;

/**
 * Stand-in for the navigation engine's poi search request (the engine is not here): a request is
 * made from the search parameters; nothing is searched.
 */
public class SearchRequest {
    public SearchRequest(SearchParams params) {
    }
}
