/*
 * Shows a bundled HTML page in a WebView and sends the page's events back to this activity.
 * onCreate inflates the layout, configures the view with two client objects, wires the back icon
 * and then loads the page. Configuration must run first because it fills the activity field that
 * the progress and error callbacks hand to AppUtils. Every view lookup goes through
 * findCachedView, which memoises findViewById by id. Load progress toggles a progress bar, load
 * errors hide it and show a toast, and links are intercepted so mailto and tel open other apps
 * while every other URL stays in this view.
 */
package com.seltelix.tm.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.log.AppUtils;
import app.log.Logger;

import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.activity.BaseActivity;

import java.util.HashMap;

public final class LicenseActivity extends BaseActivity {
    /**
     * Created lazily in findCachedView; maps boxed view ids to the views found for them.
     */
    private HashMap viewCache;

    private Context context;

    /**
     * Set to this in configureWebView and passed to AppUtils by both client classes, so it is null
     * until that method has run.
     */
    private Activity activity;

    // Clears the web view's cache, history and form data.
    private void clearWebView() {
        // The null check covers a layout without the web view; each clear call then fetches the
        // same view again through the cache.
        if (findCachedView(ViewIds.wv_license) != null) {
            ((WebView) findCachedView(ViewIds.wv_license)).clearCache(true);
            ((WebView) findCachedView(ViewIds.wv_license)).clearHistory();
            ((WebView) findCachedView(ViewIds.wv_license)).clearFormData();
        }
    }

    private void configureWebView() {
        // Must happen before any page load, since the client callbacks read activity whenever they
        // fire.
        this.activity = this;
        this.context = this;

        final WebView wv_license = (WebView) this.findCachedView(ViewIds.wv_license);

        wv_license.setVerticalScrollBarEnabled(false);
        wv_license.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = wv_license.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fit the page width to the screen; pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Installing both clients before loadLicensePage means the very first load already reports
        // progress and errors to this activity.
        wv_license.setWebViewClient(new LicenseWebViewClient());
        wv_license.setWebChromeClient(new ProgressChromeClient());
    }

    private void loadLicensePage() {
        final String url = "file:///android_asset/license.html";

        ((WebView) this.findCachedView(ViewIds.wv_license)).loadUrl(url);
    }

    /**
     * The back icon runs the same path as the system back key, including stepping back through web
     * history.
     */
    private void bindBackButton() {
        ((ImageView) this.findCachedView(ViewIds.iv_license_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LicenseActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The first call for an id stores the findViewById result, and later calls read it from the
     * map. A null result is also stored, but a null read counts as a miss, so such ids are
     * searched again on each call. Callers must run after setContentView, or the lookup finds
     * nothing.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // After following a link, back steps one page back inside the web view; only on the first
        // page is the view cleared and the activity closed.
        if (((WebView) this.findCachedView(ViewIds.wv_license)).canGoBack()) {
            ((WebView) this.findCachedView(ViewIds.wv_license)).goBack();
        } else {
            this.clearWebView();
            super.onBackPressed();
        }
    }

    private final class ProgressChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100, such as 40, keeps the bar visible; exactly 100 hides it, so
            // each load shows the bar and later hides it.
            if (newProgress < 100) {
                AppUtils.INSTANCE.showProgress((ProgressBar) findCachedView(ViewIds.pb_loading), activity);
            } else {
                AppUtils.INSTANCE.hideProgress((ProgressBar) findCachedView(ViewIds.pb_loading), activity);
            }
        }
    }

    private final class LicenseWebViewClient extends WebViewClient {

        /**
         * Older callback that reports errors with a bare int code; any exception from hiding,
         * stopping or toasting is logged instead of escaping into WebView.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                AppUtils.INSTANCE.hideProgress((ProgressBar) findCachedView(ViewIds.pb_loading), activity);

                if (view != null) {
                    view.stopLoading();
                }

                // Codes outside this list fall through with no toast; a listed code shows its
                // number in brackets before "page loading failed."
                switch (errorCode) {
                    case WebViewClient.ERROR_AUTHENTICATION:                // 서버에서 사용자 인증 실패
                    case WebViewClient.ERROR_BAD_URL:                        // 잘못된 URL
                    case WebViewClient.ERROR_CONNECT:                        // 서버로 연결 실패
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:            // SSL handshake 수행 실패
                    case WebViewClient.ERROR_FILE:                            // 일반 파일 오류
                    case WebViewClient.ERROR_FILE_NOT_FOUND:                // 파일을 찾을 수 없습니다
                    case WebViewClient.ERROR_HOST_LOOKUP:                    // 서버 또는 프록시 호스트 이름 조회 실패
                    case WebViewClient.ERROR_IO:                            // 서버에서 읽거나 서버로 쓰기 실패
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:            // 프록시에서 사용자 인증 실패
                    case WebViewClient.ERROR_REDIRECT_LOOP:                    // 너무 많은 리디렉션
                    case WebViewClient.ERROR_TIMEOUT:                        // 연결 시간 초과
                    case WebViewClient.ERROR_TOO_MANY_REQUESTS:                // 페이지 로드중 너무 많은 요청 발생
                    case WebViewClient.ERROR_UNKNOWN:                        // 일반 오류
                    case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:        // 지원되지 않는 인증 체계
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME:            // URI가 지원되지 않는 방식
                        Toast toast = Toast.makeText(LicenseActivity.this, "[" + errorCode + "] page loading failed.", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                }
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                AppUtils.INSTANCE.hideProgress((ProgressBar) findCachedView(ViewIds.pb_loading), activity);

                if (view != null) {
                    view.stopLoading();
                }

                // Stays null when error is null, so no toast is shown; every comparison checks for
                // null first because == against an int unboxes the Integer.
                Integer errorCode = null;

                if (error != null) {
                    errorCode = error.getErrorCode();
                }

                if ((errorCode != null && errorCode == WebViewClient.ERROR_AUTHENTICATION)                // 서버에서 사용자 인증 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_BAD_URL)                        // 잘못된 URL
                        || (errorCode != null && errorCode == WebViewClient.ERROR_CONNECT)                        // 서버로 연결 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE)            // SSL handshake 수행 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_FILE)                            // 일반 파일 오류
                        || (errorCode != null && errorCode == WebViewClient.ERROR_FILE_NOT_FOUND)                // 파일을 찾을 수 없습니다
                        || (errorCode != null && errorCode == WebViewClient.ERROR_HOST_LOOKUP)                    // 서버 또는 프록시 호스트 이름 조회 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_IO)                            // 서버에서 읽거나 서버로 쓰기 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION)            // 프록시에서 사용자 인증 실패
                        || (errorCode != null && errorCode == WebViewClient.ERROR_REDIRECT_LOOP)                    // 너무 많은 리디렉션
                        || (errorCode != null && errorCode == WebViewClient.ERROR_TIMEOUT)                        // 연결 시간 초과
                        || (errorCode != null && errorCode == WebViewClient.ERROR_TOO_MANY_REQUESTS)                // 페이지 로드중 너무 많은 요청 발생
                        || (errorCode != null && errorCode == WebViewClient.ERROR_UNKNOWN)                        // 일반 오류
                        || (errorCode != null && errorCode == WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME)        // 지원되지 않는 인증 체계
                        || (errorCode != null && errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME)) {           // URI가 지원되지 않는 방식
                    // error cannot be null here, since errorCode is only set from it.
                    Toast toast = Toast.makeText(LicenseActivity.this, "[" + error.getErrorCode() + "] page loading failed.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                // A null request becomes the text "null" through String.valueOf, which matches
                // neither prefix.
                String str = String.valueOf(request != null ? request.getUrl() : null);

                // mailto opens an email compose screen and tel opens the dialer with the number
                // filled in; if no app can handle the intent, the throw is caught and logged
                // below.
                if (str.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(str)));
                } else if (str.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(str)));
                } else {
                    // Every other URL loads into this same view, so followed links never leave it.
                    if (view != null) {
                        view.loadUrl(str);
                    }

                    return true;
                }
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }

            // Every path returns true, telling WebView the navigation was handled here.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String str) {
            try {
                // The Boolean stays null for a null URL, which leads to the throw below.
                Boolean isMailto = (str != null) ? str.startsWith("mailto:") : null;

                if (isMailto != null) {
                    if (isMailto) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(str)));
                    } else if (str.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(str)));
                    } else {
                        if (view != null) {
                            view.loadUrl(str);
                        }

                        return true;
                    }

                    return true;
                }

                // A missing URL is reported through the logger below.
                throw new NullPointerException();
            } catch (Exception e) {
                Logger.INSTANCE.log(e);
            }

            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because every later step finds its views through
        // findCachedView.
        this.setContentView(R.layout.activity_license);
        this.configureWebView();
        this.bindBackButton();
        // Loading comes last, so settings, clients and the back handler are already in place.
        this.loadLicensePage();
    }
} // -> Class : LicenseActivity
