package navigation;

/**
 * The result of a search during navigation (app.listener.NaviEventListener.onSearchResult).
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class SearchResult {
}
