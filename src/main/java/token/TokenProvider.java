/*
 * Service interface, marked for component loading, that supplies a token string.
 */
package token;

import spi.ServiceMarker;

@ServiceMarker
public interface TokenProvider {

    String getToken();

}
