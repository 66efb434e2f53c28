/*
 * A single getter; implementations return the page name that reports use.
 */
package dorvonix.base;

/**
 * A detection page's handler: the page name it reports under.
 */
public interface DetectPageHandler {

    String getPageName();
}
