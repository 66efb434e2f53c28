/*
 * Copies the phone, uid and token from a UserInfo, fetched once from ServiceRegistry when the
 * provider is built, into a new Bundle on each call. The phonecountrycode entry is always an empty
 * string.
 */
package app.provider;

import android.os.Bundle;

import annotation.ImplementsService;
import api.AccountInfoService;
import host.ServiceRegistry;
import in.UserInfo;

@ImplementsService(AccountInfoService.class)
public class AccountInfoProvider implements AccountInfoService {

    public final UserInfo account = ServiceRegistry.load(UserInfo.class);

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", account.getPhone());
        bundle.putString("uid", account.getUid());
        bundle.putString("token", account.getToken());
        bundle.putString("phonecountrycode", "");
        return bundle;
    }

}
