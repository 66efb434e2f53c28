/*
 * Contract for a start/stop uploader fed by a parameter getter and a connection.
 */
package app.driver.upload;

public interface UploadManager {

    void setParamGetter(UploadParamGetter getter);

    void setConnection(Connection connection);

    void start();

    void stop();

    boolean isRunning();
}
