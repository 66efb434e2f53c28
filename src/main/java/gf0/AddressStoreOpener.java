/*
 * Opens the shared PoiStore after making sure the name list served by ProviderHolder includes the
 * address group name.
 */
package gf0;

import android.content.Context;

import com.sdk.poibase.store.PoiStore;

import java.util.ArrayList;
import java.util.Collections;

import provider.NamesProvider;
import provider.ProviderHolder;

// 家和公司分组和各地图通用分组合并
public class AddressStoreOpener {
    public static final String addressGroupName = "didimap_address";

    public static PoiStore openAddressStore(Context context) {
        NamesProvider currentProvider = ProviderHolder.getInstance().getProvider();
        final ArrayList<String> names = new ArrayList<>();
        if (currentProvider != null) {
            Collections.addAll(names, ProviderHolder.getInstance().getProvider().getNames());
        }
        // When the name is missing, it is appended and a new provider returning the merged list
        // replaces the current one; if the name is already listed, the provider is left unchanged.
        if (!names.contains(addressGroupName)) {
            names.add(addressGroupName);
            ProviderHolder.getInstance().setProvider(new NamesProvider() {
                @Override
                public String[] getNames() {
                    return names.toArray(new String[names.size()]);
                }
            });
        }
        return PoiStore.getInstance(context);
    }
}
