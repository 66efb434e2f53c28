package ce0

/**
 * What a search page's map elements report to the page that drives them.
 */
interface SearchMapElementController
