/*
 * Receives home and company change events; update callbacks may get null POIs, as their
 * annotations allow.
 */
package gf0;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

public interface HomeCompanyListener {
    void onCompanyDeleted();

    void onCompanyUpdated(@Nullable RpcPoi company);

    void onHomeAndCompanyDeleted();

    void onHomeAndCompanyUpdated(@Nullable RpcPoi home, @Nullable RpcPoi company);

    void onHomeDeleted();

    void onHomeUpdated(@Nullable RpcPoi home);
}
