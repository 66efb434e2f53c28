// Stand-in for the maker's network library (netrules), which can't be had: which urls its rules take.
package netrules;

import okhttp3.HttpUrl;

public interface UrlMatcher {
    boolean matches(HttpUrl url);
}
