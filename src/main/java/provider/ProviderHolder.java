/*
 * Shares one NamesProvider across the process. The nested class builds the shared holder on first
 * access, and JVM class initialization makes that thread-safe. The provider stays null until
 * setProvider runs.
 */
package provider;

public class ProviderHolder {

    public NamesProvider provider;

    public ProviderHolder() {

    }

    public static final ProviderHolder getInstance() {

        return SingletonHolder.getInstance();
    }

    public void setProvider(NamesProvider provider) {
        this.provider = provider;
    }

    public NamesProvider getProvider() {

        return provider;
    }

    public static class SingletonHolder {

        public static final ProviderHolder instance = new ProviderHolder();

        public static ProviderHolder getInstance() {

            return instance;
        }
    }
}
