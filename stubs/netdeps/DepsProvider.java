// Stand-in for the maker's network library (netdeps), which can't be had: what the app hands it.
package netdeps;

import android.content.Context;

import netconfig.ConfigProvider;
import netrules.IdProvider;
import netrules.UrlMatcher;

public interface DepsProvider {
    ConfigProvider getConfigProvider();

    Context getContext();

    IdProvider getIdProvider();

    UrlMatcher getUrlMatcher();
}
