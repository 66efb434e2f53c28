/*
 * Holds one key string and two value strings that can be stored under that key.
 */
package speech.detect;

public interface HostKeys {

    String HostKey = "host_key";

    String HostValueHongHu = "peltelin";

    String HostValueWelteTor = "garmetro";
}
