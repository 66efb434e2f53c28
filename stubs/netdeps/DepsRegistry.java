// Stand-in for the maker's network library (netdeps), which can't be had: holds the registered
// DepsProvider for the library to read.
package netdeps;

public final class DepsRegistry {
    private static volatile DepsProvider provider;

    private DepsRegistry() {
    }

    public static void register(DepsProvider depsProvider) {
        provider = depsProvider;
    }

    public static DepsProvider get() {
        return provider;
    }
}
