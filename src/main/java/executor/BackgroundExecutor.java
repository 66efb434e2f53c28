/*
 * Returns app.util.BackgroundExecutor's executor on each call; it creates nothing and keeps no
 * reference itself.
 */
package executor;

import java.util.concurrent.Executor;

/**
 * The app's background executor ({@code app.util.BackgroundExecutor}) under the name the reactive
 * helpers call.
 */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static Executor getInstance() {
        return app.util.BackgroundExecutor.getExecutor();
    }
}
