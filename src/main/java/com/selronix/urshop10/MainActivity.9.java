package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import com.selronix.urshop10.util.WebViewInterface;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;

@SuppressLint("SetJavaScriptEnabled") public class MainActivity
                                                extends FragmentActivity
                                                implements GoogleApiClient.OnConnectionFailedListener,
                                                GoogleMap.OnMyLocationButtonClickListener
{
    public FragmentActivity main=this;
    private WebViewInterface mWebViewInterface;
    public RelativeLayout mOutsite_layout;
    public static WebView webview_outsite_page;
    public RelativeLayout mRight2_layout;
    public static WebView webview_right2_page;
    public RelativeLayout mRight3_layout;
    public static WebView webview_right3_page;
    public RelativeLayout mRight4_layout;
    public static WebView webview_right4_page;
    public static PackageInfo mpackageinfo = null;
    public String device_auth_key;
    private final Handler handler = new Handler();

    public int admin_device_yn=0;

    public class fn_webview_outsite_page_chk
    {

        public fn_webview_outsite_page_chk()
        {
            webview_outsite_page = (WebView) findViewById(R.id.webView_outsite_page); // 웹뷰 등록
            webview_outsite_page.setWebViewClient(new UriWebViewClient(1,"out_site"));
            webview_outsite_page.setWebChromeClient(new UriChromeClient(1,"out_site"));
            WebSettings webSettings = webview_outsite_page.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webview_outsite_page.clearHistory();
            webview_outsite_page.clearCache(true);
            webview_outsite_page.clearView();
            if (admin_device_yn==1)
            { // 캐시 사용금지
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(2);
            }
            else
            { // 캐시 사용
                webSettings.setAppCacheEnabled(true);
            }
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDatabasePath(getFilesDir()+"/databases/"); // 웹뷰 database 디렉토리 경로 지정
            if(Build.VERSION.SDK_INT >= 16){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" SelronixApp "+mpackageinfo.versionName+" "+mpackageinfo.versionCode+" android "+device_auth_key+" ARAM;"); // 기존 유저에이전트에 추가할 경우

            webview_outsite_page.setVerticalScrollBarEnabled(true); // 세로 스크롤바
            webview_outsite_page.setHorizontalScrollBarEnabled(false); // 가로 스크롤바
            webview_outsite_page.setNetworkAvailable(true); // 네트워크 접속
            mWebViewInterface = new WebViewInterface(main, webview_outsite_page, getIntent());
            webview_outsite_page.addJavascriptInterface(mWebViewInterface, "APP_OUTSITE_PAGE");
        }

        public void go_url(final String url) {
            handler.post(new Runnable() {
                public void run() {
                    String ok_url= url;
                    if ( url.startsWith("/") )
                    {
                        ok_url= "http://store.example"+url;
                    }
                    Log.d("ssk", "webview_outsite_page.loadUrl() "+ok_url);
                    webview_outsite_page.loadUrl(ok_url);
                }
            });
        }
        public void reload() {
            handler.post(new Runnable() {
                public void run() {
                    boolean reload_ok=true;
                    try {
                        String this_url=  webview_outsite_page.getUrl().toString();
                        String chk_url2= "http://store.example/shop_login/login_ok.php";
                        String chk_url3= "http://store.example/shop_login/logout.php";
                        String chk_url4= "http://store.example/logout";
                        String chk_url5= "http://store.example/shop_main/intro.htm";
                        String chk_url6= "http://store.example/intro";
                        if (this_url.startsWith(chk_url2) ||
                            this_url.startsWith(chk_url3) ||
                            this_url.startsWith(chk_url4) ||
                            this_url.startsWith(chk_url5) ||
                            this_url.startsWith(chk_url6) )
                        {
                            reload_ok = false; // 이런 URL은 리로드 하지 않도록 처리하자
                        }
                        if ( reload_ok ) {
                            webview_outsite_page.reload();
                        }
                    }
                    catch (Exception e) {}
                }
            });
        }
        public void toggle() {
            handler.post(new Runnable() {
                public void run() {
                    if (mOutsite_layout.getVisibility()==View.VISIBLE)
                    {
                        hide();  // hide
                    } else {
                        show(); // show
                    }
                }
            });
        }
        public void show() {
            handler.post(new Runnable() {
                public void run() {
                    if (mOutsite_layout.getVisibility()!=View.VISIBLE) // 숨겨져 있으면 나타나게 하자
                    {
                        mOutsite_layout.setVisibility(View.VISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_left);
                        mOutsite_layout.startAnimation(aniFade);
                    }
                }
            });
        }
        public void hide() {
            handler.post(new Runnable() {
                public void run() {
                    if (mOutsite_layout.getVisibility()==View.VISIBLE) // 보이는 상태에서만 사라지게 작업을 진행하자
                    {
                        mOutsite_layout.setVisibility(View.INVISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_right);
                        mOutsite_layout.startAnimation(aniFade);
                        Log.d("ssk", "webview_outsite_page.loadUrl() about:blank");
                        webview_outsite_page.loadUrl("about:blank");
                        webview_outsite_page.clearHistory();
                    }
                }
            });
        }
    }

    public class fn_webview_right4_page_chk
    {

        public fn_webview_right4_page_chk()
        {
            webview_right4_page = (WebView) findViewById(R.id.webView_right4_page); // 웹뷰 등록
            webview_right4_page.setWebViewClient(new UriWebViewClient(1,""));
            webview_right4_page.setWebChromeClient(new UriChromeClient(1,""));
            WebSettings webSettings = webview_right4_page.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webview_right4_page.clearHistory();
            webview_right4_page.clearCache(true);
            webview_right4_page.clearView();
            if (admin_device_yn==1)
            { // 캐시 사용금지
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(2);
            }
            else
            { // 캐시 사용
                webSettings.setAppCacheEnabled(true);
            }
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDatabasePath(getFilesDir()+"/databases/"); // 웹뷰 database 디렉토리 경로 지정
            if(Build.VERSION.SDK_INT >= 16){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" SelronixApp "+mpackageinfo.versionName+" "+mpackageinfo.versionCode+" android "+device_auth_key+" ARAM;"); // 기존 유저에이전트에 추가할 경우

            webview_right4_page.setVerticalScrollBarEnabled(true); // 세로 스크롤바
            webview_right4_page.setHorizontalScrollBarEnabled(false); // 가로 스크롤바
            webview_right4_page.setNetworkAvailable(true); // 네트워크 접속
            mWebViewInterface = new WebViewInterface(main, webview_right4_page, getIntent());
            webview_right4_page.addJavascriptInterface(mWebViewInterface, "APP_RIGHT4_PAGE");
        }

        public void go_url(final String url) {
            handler.post(new Runnable() {
                public void run() {
                    String ok_url= url;
                    if ( url.startsWith("/") )
                    {
                        ok_url= "http://store.example"+url;
                    }
                    Log.d("ssk", "webview_right4_page.loadUrl() "+ok_url);
                    webview_right4_page.loadUrl(ok_url);
                }
            });
        }
        public void reload() {
            handler.post(new Runnable() {
                public void run() {
                    boolean reload_ok=true;
                    try {
                        String this_url=  webview_right4_page.getUrl().toString();
                        String chk_url2= "http://store.example/shop_login/login_ok.php";
                        String chk_url3= "http://store.example/shop_login/logout.php";
                        String chk_url4= "http://store.example/logout";
                        String chk_url5= "http://store.example/shop_main/intro.htm";
                        String chk_url6= "http://store.example/intro";
                        if (this_url.startsWith(chk_url2) ||
                                this_url.startsWith(chk_url3) ||
                                this_url.startsWith(chk_url4) ||
                                this_url.startsWith(chk_url5) ||
                                this_url.startsWith(chk_url6) )
                        {
                            reload_ok = false; // 이런 URL은 리로드 하지 않도록 처리하자
                        }
                        if ( reload_ok ) {
                            webview_right4_page.reload();
                        }
                    }
                    catch (Exception e) {}
                }
            });
        }
        public void toggle() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight4_layout.getVisibility()==View.VISIBLE)
                    {
                        hide();  // hide
                    } else {
                        show(); // show
                    }
                }
            });
        }
        public void show() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight4_layout.getVisibility()!=View.VISIBLE) // 숨겨져 있으면 나타나게 하자
                    {
                        mRight4_layout.setVisibility(View.VISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_left);
                        mRight4_layout.startAnimation(aniFade);
                    }
                }
            });
        }
        public void hide() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight4_layout.getVisibility()==View.VISIBLE) // 보이는 상태에서만 사라지게 작업을 진행하자
                    {
                        mRight4_layout.setVisibility(View.INVISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_right);
                        mRight4_layout.startAnimation(aniFade);
                        Log.d("ssk", "webview_right4_page.loadUrl() about:blank");
                        webview_right4_page.loadUrl("about:blank");
                        webview_right4_page.clearHistory();
                    }
                }
            });
        }
    }

    public class fn_webview_right3_page_chk
    {

        public fn_webview_right3_page_chk()
        {
            webview_right3_page = (WebView) findViewById(R.id.webView_right3_page); // 웹뷰 등록
            webview_right3_page.setWebViewClient(new UriWebViewClient(1,""));
            webview_right3_page.setWebChromeClient(new UriChromeClient(1,""));
            WebSettings webSettings = webview_right3_page.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webview_right3_page.clearHistory();
            webview_right3_page.clearCache(true);
            webview_right3_page.clearView();
            if (admin_device_yn==1)
            { // 캐시 사용금지
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(2);
            }
            else
            { // 캐시 사용
                webSettings.setAppCacheEnabled(true);
            }
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDatabasePath(getFilesDir()+"/databases/"); // 웹뷰 database 디렉토리 경로 지정
            if(Build.VERSION.SDK_INT >= 16){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" SelronixApp "+mpackageinfo.versionName+" "+mpackageinfo.versionCode+" android "+device_auth_key+" ARAM;"); // 기존 유저에이전트에 추가할 경우

            webview_right3_page.setVerticalScrollBarEnabled(true); // 세로 스크롤바
            webview_right3_page.setHorizontalScrollBarEnabled(false); // 가로 스크롤바
            webview_right3_page.setNetworkAvailable(true); // 네트워크 접속
            mWebViewInterface = new WebViewInterface(main, webview_right3_page, getIntent());
            webview_right3_page.addJavascriptInterface(mWebViewInterface, "APP_RIGHT3_PAGE");
        }

        public void go_url(final String url) {
            handler.post(new Runnable() {
                public void run() {
                    String ok_url= url;
                    if ( url.startsWith("/") )
                    {
                        ok_url= "http://store.example"+url;
                    }
                    Log.d("ssk", "webview_right3_page.loadUrl() "+ok_url);
                    webview_right3_page.loadUrl(ok_url);
                }
            });
        }
        public void reload() {
            handler.post(new Runnable() {
                public void run() {
                    boolean reload_ok=true;
                    try {
                        String this_url=  webview_right3_page.getUrl().toString();
                        String chk_url2= "http://store.example/shop_login/login_ok.php";
                        String chk_url3= "http://store.example/shop_login/logout.php";
                        String chk_url4= "http://store.example/logout";
                        String chk_url5= "http://store.example/shop_main/intro.htm";
                        String chk_url6= "http://store.example/intro";
                        if (this_url.startsWith(chk_url2) ||
                                this_url.startsWith(chk_url3) ||
                                this_url.startsWith(chk_url4) ||
                                this_url.startsWith(chk_url5) ||
                                this_url.startsWith(chk_url6) )
                        {
                            reload_ok = false; // 이런 URL은 리로드 하지 않도록 처리하자
                        }
                        if ( reload_ok ) {
                            webview_right3_page.reload();
                        }
                    }
                    catch (Exception e) {}
                }
            });
        }
        public void toggle() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight3_layout.getVisibility()==View.VISIBLE)
                    {
                        hide();  // hide
                    } else {
                        show(); // show
                    }
                }
            });
        }
        public void show() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight3_layout.getVisibility()!=View.VISIBLE) // 숨겨져 있으면 나타나게 하자
                    {
                        mRight3_layout.setVisibility(View.VISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_left);
                        mRight3_layout.startAnimation(aniFade);
                    }
                }
            });
        }
        public void hide() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight3_layout.getVisibility()==View.VISIBLE) // 보이는 상태에서만 사라지게 작업을 진행하자
                    {
                        mRight3_layout.setVisibility(View.INVISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_right);
                        mRight3_layout.startAnimation(aniFade);
                        Log.d("ssk", "webview_right3_page.loadUrl() about:blank");
                        webview_right3_page.loadUrl("about:blank");
                        webview_right3_page.clearHistory();
                    }
                }
            });
        }
    }

    public class fn_webview_right2_page_chk
    {

        public fn_webview_right2_page_chk()
        {
            webview_right2_page = (WebView) findViewById(R.id.webView_right2_page); // 웹뷰 등록
            webview_right2_page.setWebViewClient(new UriWebViewClient(1,""));
            webview_right2_page.setWebChromeClient(new UriChromeClient(1,""));
            WebSettings webSettings = webview_right2_page.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webview_right2_page.clearHistory();
            webview_right2_page.clearCache(true);
            webview_right2_page.clearView();
            if (admin_device_yn==1)
            { // 캐시 사용금지
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(2);
            }
            else
            { // 캐시 사용
                webSettings.setAppCacheEnabled(true);
            }
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDatabasePath(getFilesDir()+"/databases/"); // 웹뷰 database 디렉토리 경로 지정
            if(Build.VERSION.SDK_INT >= 16){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" SelronixApp "+mpackageinfo.versionName+" "+mpackageinfo.versionCode+" android "+device_auth_key+" ARAM;"); // 기존 유저에이전트에 추가할 경우

            webview_right2_page.setVerticalScrollBarEnabled(true); // 세로 스크롤바
            webview_right2_page.setHorizontalScrollBarEnabled(false); // 가로 스크롤바
            webview_right2_page.setNetworkAvailable(true); // 네트워크 접속
            mWebViewInterface = new WebViewInterface(main, webview_right2_page, getIntent());
            webview_right2_page.addJavascriptInterface(mWebViewInterface, "APP_RIGHT2_PAGE");
        }

        public void go_url(final String url) {
            handler.post(new Runnable() {
                public void run() {
                    String ok_url= url;
                    if ( url.startsWith("/") )
                    {
                        ok_url= "http://store.example"+url;
                    }
                    Log.d("ssk", "webview_right2_page.loadUrl() "+ok_url);
                    webview_right2_page.loadUrl(ok_url);
                }
            });
        }
        public void reload() {
            handler.post(new Runnable() {
                public void run() {
                    boolean reload_ok=true;
                    try {
                        String this_url=  webview_right2_page.getUrl().toString();
                        String chk_url2= "http://store.example/shop_login/login_ok.php";
                        String chk_url3= "http://store.example/shop_login/logout.php";
                        String chk_url4= "http://store.example/logout";
                        String chk_url5= "http://store.example/shop_main/intro.htm";
                        String chk_url6= "http://store.example/intro";
                        if (this_url.startsWith(chk_url2) ||
                                this_url.startsWith(chk_url3) ||
                                this_url.startsWith(chk_url4) ||
                                this_url.startsWith(chk_url5) ||
                                this_url.startsWith(chk_url6) )
                        {
                            reload_ok = false; // 이런 URL은 리로드 하지 않도록 처리하자
                        }
                        if ( reload_ok ) {
                            webview_right2_page.reload();
                        }
                    }
                    catch (Exception e) {}
                }
            });
        }
        public void toggle() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight2_layout.getVisibility()==View.VISIBLE)
                    {
                        hide();  // hide
                    } else {
                        show(); // show
                    }
                }
            });
        }
        public void show() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight2_layout.getVisibility()!=View.VISIBLE) // 숨겨져 있으면 나타나게 하자
                    {
                        mRight2_layout.setVisibility(View.VISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_left);
                        mRight2_layout.startAnimation(aniFade);
                    }
                }
            });
        }
        public void hide() {
            handler.post(new Runnable() {
                public void run() {
                    if (mRight2_layout.getVisibility()==View.VISIBLE) // 보이는 상태에서만 사라지게 작업을 진행하자
                    {
                        mRight2_layout.setVisibility(View.INVISIBLE);
                        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_right);
                        mRight2_layout.startAnimation(aniFade);
                        Log.d("ssk", "webview_right2_page.loadUrl() about:blank");
                        webview_right2_page.loadUrl("about:blank");
                        webview_right2_page.clearHistory();
                    }
                }
            });
        }
    }

}
