package web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.fin.pay.web.hybird.CydeLiaWebView;

public class PayWebViewClient extends WebViewClient {
    public Context context;

    public PayWebViewClient(CydeLiaWebView webView) {
        this.context = webView.getContext();
    }

    public final void openExternal(String href) {
        if (TextUtils.isEmpty(href)) {
            return ;
        }
        try {
            Uri uri;
            if (href.startsWith("openbrowse://")) {
                Uri openUri = Uri.parse(href);
                String realUrl = openUri.getQuery().replace("uri=", "");
                uri = Uri.parse(realUrl);
            } else {
                uri = Uri.parse(href);
            }
            Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
            openIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves resolution to the action, the BROWSABLE
            // category and the data only.
            openIntent.setComponent(null);
            openIntent.setSelector(null);
            this.context.startActivity(openIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isExternalUrl(String url) {
        boolean externalScheme = !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");
        boolean isPdfLink = !TextUtils.isEmpty(url) && url.endsWith(".pdf");
        return externalScheme || isPdfLink;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @TargetApi(21)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true keeps the web view from loading the URL itself once it has been handed
        // off.
        if (isExternalUrl(url)) {
            openExternal(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
