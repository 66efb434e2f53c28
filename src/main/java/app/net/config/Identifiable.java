/*
 * Source of an integer id; NONE always reports 0 through defaultId().
 */
package app.net.config;

public interface Identifiable {
    Identifiable NONE = () -> defaultId();

    static int defaultId() {
        return 0;
    }

    int getId();
}
