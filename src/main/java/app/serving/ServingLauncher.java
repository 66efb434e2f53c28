/*
 * Declares the ways of opening service screens: by scheme, page name, URL, flow path, target with
 * flags, or a what-plus-params form with an optional Bundle, and of launching or resuming one
 * ServingOrderInfo. Each variant that takes a ServingLauncherCallback accepts null for it.
 */
package app.serving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import order.ServingOrderInfo;

public interface ServingLauncher {

    /**
     * As an interface field this flag string is a shared constant, readable as
     * ServingLauncher.FLAG_FORCE_GO_SERVING.
     */
    String FLAG_FORCE_GO_SERVING = "force_go_serving";

    void launchScheme(String scheme);

    void launchPage(String name);

    void launchUrl(@NonNull String url);

    void openPage(@NonNull String name, @Nullable String param);

    void launchFlow(@NonNull final String flowPath, boolean goToRoot, @Nullable final ServingLauncherCallback callback);

    void launchWithTarget(@NonNull final String url, @Nullable final String flags, boolean goToRoot, @Nullable final ServingLauncherCallback callback);

    void launchWithParams(@NonNull final String what, boolean external, @Nullable final Bundle bundle, final @Nullable ServingLauncherCallback callback);

    void launchFull(@NonNull final String what, @Nullable final String params, boolean external, @Nullable final Bundle bundle, final @Nullable ServingLauncherCallback callback);

    void launchOrder(ServingOrderInfo info, @Nullable final Bundle bundle);

    void resume(ServingOrderInfo info);

    /**
     * Launch callback with two hooks: onOrder carries an order and onComplete takes no arguments.
     */
    interface ServingLauncherCallback {
        void onOrder(ServingOrderInfo info);

        void onComplete();
    }
}
