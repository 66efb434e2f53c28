/*
 * Reports two yes-or-no states: whether something is running and whether it is ready.
 */
package app.util2;

public interface StateChecker {
	public boolean isRunning();
	public boolean isReady();
}
