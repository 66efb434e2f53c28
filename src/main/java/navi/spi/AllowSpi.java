/*
 * Service interface, marked for SPI lookup, whose isEnabled result ApolloAllowRouter returns from
 * isAllowed.
 */
package navi.spi;

@spiannotation.SpiDefinition
public interface AllowSpi {

    boolean isEnabled();

}
