/*
 * Builds a new Bundle on each call holding the stored phone, uid and ticket plus the provider's
 * current city id. The ticket is stored under the key token. The constructor ignores its context.
 */
package apollo.report;

import android.os.Bundle;

import com.didi.sdk.business.api.LoginInfoStore;
import com.didi.sdk.business.api.LocationServiceProvider;

import service.LoginService;

public final class LoginInfoProvider implements LoginService {
    public LoginInfoProvider(com.didi.sdk.business.api.BusinessContext api) {

    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", LoginInfoStore.getInstance().getPhone());
        bundle.putString("uid", LoginInfoStore.getInstance().getUid());
        bundle.putString("token", LoginInfoStore.getInstance().getTicket());
        bundle.putString("city_id", LocationServiceProvider.getInstance().getCityId());
        return bundle;
    }

}
