/*
 * Only fixes the content type. Subclasses that do not override it send plain application/json,
 * without the charset parameter that GsonSerializer adds.
 */
package com.didichuxing.foundation.io;

/**
 * A request body serializer that a service's own serializer extends, under the name their
 * Serialization annotations give it: the subclass writes the body (serialize). Its subclasses are
 * the JSON body serializers (app.net3's, z0's); the services that send through app.net3's name
 * the content type application/json (AppealRpcService, RiskCheckService).
 */
public abstract class fiftynineeokcbje_2<T> implements Serializer<T> {

    @Override
    public String getContentType() {
        return "application/json";
    }
}
