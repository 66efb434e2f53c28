// Stand-in for the maker's network library (netconfig), which can't be had: the settings it reads.
package netconfig;

import java.util.List;

public interface ConfigProvider {
    List<String> getWhiteList();

    List<String> getBlackList();

    String getUrl();

    String getUid();

    boolean isEnabled();
}
