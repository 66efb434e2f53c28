/*
 * Registers the screenshot share callback with the global ServiceManager during service
 * initialization. The ImplementsService annotation lets the service loader find this class, and
 * init looks up the callback by the key "screenshot_share".
 */
package app.share;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ServiceManager;
import com.didi.sdk.business.api.ShareServiceProvider;

import serviceloader.ImplementsService;

@ImplementsService(ConfigServiceProvider.ServiceRegistry.ServiceInit.class)
public class ScreenShotServiceInit implements ConfigServiceProvider.ServiceRegistry.ServiceInit {
  @Override
  public void init(ConfigServiceProvider.ServiceRegistry serviceRegistry) {

    ServiceManager.getInstance().register(
        serviceRegistry.getService("screenshot_share",
            ShareServiceProvider.ShareCallback.class));
  }
}
