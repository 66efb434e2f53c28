package app.util2;

public class VersionInfo {

    /**
     * Always returns null in this implementation.
     */
    public String getVersionName() {
        return null;
    }
}
