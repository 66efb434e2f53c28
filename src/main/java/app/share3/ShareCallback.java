/*
 * Receives the list of share entries and, through ContextProvider, supplies the Context they need.
 */
package app.share3;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

public interface ShareCallback extends ContextProvider {

    void onShareInfos(List<OneKeyShareInfo> shareInfos);
}
