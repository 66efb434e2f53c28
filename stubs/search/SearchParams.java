package search;

/**
 * Stand-in for the navigation engine's poi search parameters (the engine is not here): the app
 * only hands them from its engine provider to a search request.
 */
public class SearchParams {
}
