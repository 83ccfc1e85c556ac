package com.seltelix.tm.activity.info;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.activity.BaseActivity;
import com.seltelix.tm.ads.AdBannerHelper;

import app.log.Logger;

import java.net.URISyntaxException;
import java.util.HashMap;

public final class AdsActivity
  extends BaseActivity
{
  /**
   * Maps view ids to views; it is created on the first findCachedView call.
   */
  private HashMap viewCache;
  private final AdsActivity self = this;
  private final String adsUrl = "/site/ads-app";
  
  /**
   * configureWebView must run before loadAdsPage so that the first navigation already goes through
   * AdsWebViewClient and the script bridge is registered.
   */
  private final void initialize()
  {
    configureWebView();
    bindBackButton();
    loadAdsPage();
  }
  
  private final void loadAdsPage()
  {
    TextView tv_header_title = (TextView)findCachedView(ViewIds.tv_header_title);
    tv_header_title.setText(getString(R.string.nav_other_app));
    
    ((WebView)findCachedView(ViewIds.wv_ads))
      .loadUrl("https://www.ads-host.example:14080/" + this.adsUrl);
  }
  
  private final void bindBackButton()
  {
    ((ImageView)findCachedView(ViewIds.iv_header_back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        AdsActivity.this.onBackPressed();
      }
    });
  }
  
  @SuppressLint({"SetJavaScriptEnabled"})
  private final void configureWebView()
  {
    WebView wv_ads = (WebView)findCachedView(ViewIds.wv_ads);
    wv_ads.setWebViewClient(new AdsWebViewClient());
    wv_ads.setWebChromeClient(new AdsChromeClient());
    
    WebSettings set = wv_ads.getSettings();
    set.setJavaScriptEnabled(true);
    set.setDomStorageEnabled(true);
    
    // Registers the bridge under the name that page script uses, for example calling execApp on
    // that object with a package id.
    wv_ads.addJavascriptInterface(new AppInstallBridge(), "SeltelixAds");
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ads);
    initialize();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    
    // The three clears drop cached content, back history and saved form entries; the check skips
    // them when the layout yields no such view.
    if (findCachedView(ViewIds.wv_ads) != null) {
      ((WebView)findCachedView(ViewIds.wv_ads)).clearCache(true);
      ((WebView)findCachedView(ViewIds.wv_ads)).clearHistory();
      ((WebView)findCachedView(ViewIds.wv_ads)).clearFormData();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    
    // A banner is requested only when ads are enabled and the ad view is not already VISIBLE, so
    // resuming while a banner shows sends no new request.
    if (getApp().isAdsEnabled()) {
      AdView ad_view = (AdView)findCachedView(ViewIds.ad_view);
      if (ad_view.getVisibility() != View.VISIBLE) {
        AdBannerHelper.INSTANCE.loadBanner(this.self, ad_view, getLifecycle());
      }
    }
  }
  
  public final class AdsChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int progress) {
      try {
        // Below 100 the bar is shown and set to the progress; at 100 it becomes INVISIBLE, which
        // keeps its layout space so the page does not shift.
        if (progress < 100) {
          ProgressBar pb_ads_url = (ProgressBar)AdsActivity.this.findCachedView(ViewIds.pb_ads_url);
          pb_ads_url.setVisibility(View.VISIBLE);
          pb_ads_url.setProgress(progress);
        } else {
          ProgressBar pb_ads_url = (ProgressBar)AdsActivity.this.findCachedView(ViewIds.pb_ads_url);
          pb_ads_url.setVisibility(View.INVISIBLE);
        }
      }
      catch (Exception e)
      {
        // A failed lookup or cast is logged, so a progress update never interrupts the page load.
        Logger.INSTANCE.log(e);
      }
      super.onProgressChanged(view, progress);
    }
  }
  
  public final class AdsWebViewClient extends WebViewClient {
    private final String intentScheme;
    private final String marketScheme;
    
    public AdsWebViewClient() {
      this.intentScheme = "intent://";
      this.marketScheme = "market://";
    }
    
    /**
     * Parses the URL with intent-URI rules, adds the BROWSABLE category and clears the component
     * and selector, so only activities that accept browsable intents can receive it.
     */
    private Intent parseBrowsableIntent(String url) throws URISyntaxException {
      Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setComponent(null);
      intent.setSelector(null);
      return intent;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      try
      {
        // A null url throws here and is logged below.
        if (url.startsWith(this.intentScheme)) {
          try {
            Intent intent = parseBrowsableIntent(url);
            String packageNm = intent.getPackage();
            Intent i = packageNm != null ? AdsActivity.this.getPackageManager().getLaunchIntentForPackage(packageNm) : null;
            
            if (i != null) {
              AdsActivity.this.startActivity(intent);
            } else {
              i = new Intent(Intent.ACTION_VIEW);
              i.setData(Uri.parse("market://details?id=" + intent.getPackage()));
              
              AdsActivity.this.startActivity(i);
            }
          } catch (Exception e) {
            Logger.INSTANCE.log(e);
          }
        } else if (url.startsWith(this.marketScheme)) {
          try {
            Intent intent = parseBrowsableIntent(url);
            AdsActivity.this.startActivity(intent);
          } catch (URISyntaxException e) {
            Logger.INSTANCE.log(e);
          }
        } else if (view != null) {
          // Any other scheme, such as https, loads in this same WebView, not in an outside
          // browser.
          view.loadUrl(url);
        }
      } catch (NullPointerException e) {
        Logger.INSTANCE.log(e);
      } finally {
        // Every outcome, even an escaping exception, reports the URL as handled.
        return true;
      }
    }
    
    /**
     * This is the request-based variant; it routes URLs the same way as the string version above.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
      // String.valueOf turns a null request into the text "null", so the prefix checks below never
      // get a null reference.
      String url = String.valueOf(request != null ? request.getUrl() : null);
      
      if (url.startsWith(this.intentScheme)) {
        try {
          Intent intent = parseBrowsableIntent(url);
          String packageNm = intent.getPackage();
          Intent i = packageNm != null ? AdsActivity.this.getPackageManager().getLaunchIntentForPackage(packageNm) : null;
          
          if (i != null) {
            AdsActivity.this.startActivity(intent);
          } else {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + intent.getPackage()));
            
            AdsActivity.this.startActivity(i);
          }
        } catch (Exception e) {
          Logger.INSTANCE.log(e);
        }
      } else if (url.startsWith(this.marketScheme)) {
        try {
          Intent intent = parseBrowsableIntent(url);
          AdsActivity.this.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
          Logger.INSTANCE.log(e);
        }
      } else if (view != null) {
        view.loadUrl(url);
      }
      // Returning true tells the WebView that this method handled the URL, so it does not navigate
      // on its own.
      return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
      // Writes in-memory cookies to persistent storage after each page, so they survive the
      // process ending.
      CookieManager.getInstance().flush();
    }
  }
  
  public final class AppInstallBridge
  {
    public AppInstallBridge() {}
    
    @JavascriptInterface
    public final void execApp(String packageNm)
    {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse("market://details?id=" + packageNm));
      
      AdsActivity.this.startActivity(i);
    }
  }
  
  /**
   * A null result is stored too, but because get then returns null, that id is looked up again on
   * the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    
    return view;
  }

}
