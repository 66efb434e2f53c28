/*
 * Holds a user's home and company POIs with a switch flag; the no-argument constructor leaves both
 * POIs null and the flag false, which AddressApiImpl returns for invalid lookups.
 */
package gf0;

import com.sdk.poibase.model.RpcPoi;

public class AddressModel {
    public boolean switchOn;
    public RpcPoi home;
    public RpcPoi company;

    @Override
    public String toString() {
        return "AddressModel{" +
                "switchOn=" + switchOn +
                ", home=" + home +
                ", company=" + company +
                '}';
    }

    public AddressModel() {
    }

    public AddressModel(RpcPoi home, RpcPoi company, boolean switchOn) {
        this.home = home;
        this.company = company;
        this.switchOn = switchOn;
    }
}
