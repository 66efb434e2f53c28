package z80;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PageJumpApi;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import t00.ImplementsService;
import app.config5.AppConfig;

/**
 * Page jump service: http(s) URIs open as H5 pages, other URIs are routed to native pages.
 */
@ImplementsService(value = PageJumpApi.class)
public class PageJumpService implements PageJumpApi {

    private static final String TAG = "PageJumpService";

    public static final int URI_TYPE_NATIVE = 1;
    public static final int URI_TYPE_WEB = 2;

    @Override
    public boolean canHandleUri(Uri uri) {
        return com.peltelin.driver.UriRouter.getInstance().canHandle(uri);
    }

    @Override
    public boolean isAppScheme(String uriScheme) {
        // Null schemes are rejected before the prefix checks.
        if(null == uriScheme){
            return false;
        }
        // Matches by prefix, so any scheme starting with one of these strings also counts as an
        // app scheme.
        return uriScheme.startsWith("kfhxzdriver")
                || uriScheme.startsWith("kfinternaldriver")
                || uriScheme.startsWith("hhmvpdriver")
                || uriScheme.startsWith("hhinternaldriver");
    }

    /**
     * Parses the URI and opens it as an H5 page for http(s), otherwise as a native page.
     * Failures are logged.
     *
     * @param uri      jump URI
     * @param uriType  URI type
     * @param h5Title  title of the H5 page
     */
    @Override
    public void openUrl(String uri, int uriType, @Nullable String h5Title) {
        // Parsing and opening both sit inside the try, so any failure, including a null uri, is
        // logged and the call returns without opening anything.
        try {
            final Uri uriBean = Uri.parse(uri);

            // The scheme match is case-insensitive, so "HTTPS" also opens as an H5 page.
            if (isHttpUri(uriBean)) {
                FragmentPageResolver.getInstance().openH5Page(BusinessContext.getInstance().getAppContext(),
                        uri, h5Title);
                return;
            }

            openNativeUri(uriBean);

        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "Failed to jump " + uri, e);
        }
    }

    /**
     * Unlike openUrl there is no try here, so exceptions from opening reach the caller.
     */
    @Override
    public void openUri(Uri uri, int uriType, @Nullable String h5Title) {
        if (isHttpUri(uri)) {
            FragmentPageResolver.getInstance().openH5Page(BusinessContext.getInstance().getAppContext(),
                    String.valueOf(uri), h5Title);
        } else {
            openNativeUri(uri);
        }
    }

    /**
     * Routes the URI to a native page.
     *
     * @param uriBean parsed Uri object
     */
    @Override
    public void openNativeUri(Uri uriBean) {
        com.peltelin.driver.UriRouter.getInstance().route(uriBean);
    }

    @Override
    public void openNativeUrl(String uri) {
        try {
            openNativeUri(Uri.parse(uri));
        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "Failed to jump " + uri, e);
        }
    }

    @Override
    public void openPrivacyProtocol(Context context) {
        PrivacyProtocolManager.INSTANCE.openPrivacyProtocol(context);
    }

    /**
     * Builds a page URI with the page-jump scheme.
     *
     * @param passengerPath path after "://"
     * @return the page URI
     */
    @Override
    public String buildPageUri(String passengerPath) {
        return buildUri(getPageJumpScheme(), passengerPath, null);
    }

    @NonNull
    @Override
    public String getInternalScheme() {
        return AppConfig.getInternalScheme();
    }

    @NonNull
    @Override
    public String getPageJumpScheme() {
        return AppConfig.getPageJumpUriScheme();
    }

    /**
     * A null uri or a uri without a scheme counts as not http.
     */
    public final boolean isHttpUri(Uri uri) {
        return uri != null && uri.getScheme() != null
                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
    }

    /**
     * @param scheme    URI scheme, the page-jump scheme when null
     * @param extraPath path after "://"
     * @param bundle    parameters, ignored
     */
    @Override
    public String buildUri(@Nullable String scheme,
                           String extraPath,
                           @Nullable Bundle bundle) {
        // The page-jump scheme is used only when scheme is null; an empty scheme is kept as given.
        if(scheme == null) {
            scheme =getPageJumpScheme(); // Get the page-jump scheme
        }

        // Page path
        String pagePath = extraPath;

        // Assemble the URI
        StringBuilder uriStr = new StringBuilder();
        uriStr.append(scheme)
                .append("://")
                .append(pagePath);

        return uriStr.toString();
    }

}
