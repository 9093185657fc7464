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

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener {

	// 화면 출력하는 Webview 구분 설정
	public static WebView webview_left;
	public static WebView webview_popup;
	public static WebView webview_right;
	public static WebView webview_right1_page;
    public static PackageInfo mpackageinfo = null;

    // 웹뷰에서 사용할 수 있는 인터페이스 설정
    private WebViewInterface mWebViewInterface;

    // other menu
    public RelativeLayout mRight1_layout;
    public String app_left_url;
    public String app_right_url;
    public String device_auth_key;

    // webview 부모 page
    public FragmentActivity main = this;

    private final Handler handler = new Handler();

    public int admin_device_yn = 0;

    public class fn_webview_right1_page_chk {

        public fn_webview_right1_page_chk() {

            webview_right1_page = (WebView) findViewById(R.id.webView_right1_page);
            webview_right1_page.setWebViewClient(new UriWebViewClient(1, ""));
            webview_right1_page.setWebChromeClient(new UriChromeClient(1, ""));

            WebSettings set = webview_right1_page.getSettings();
            set.setJavaScriptEnabled(true); // 자바스크립트 사용여부
            set.setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트 새창 띄우기(멀티뷰) 허용여부
            set.setSupportMultipleWindows(true); // 새창 띄우기 허용 여부
            set.setDomStorageEnabled(true); // 로컬 스토리지 (localStorage) 사용여부
            set.setAllowFileAccess(true); // 웹뷰내 파일액세스 활성화 설정

            webview_right1_page.clearHistory();
            webview_right1_page.clearCache(true);
            webview_right1_page.clearView();

            if (admin_device_yn == 1) {

                set.setAppCacheEnabled(false);
                set.setCacheMode(WebSettings.LOAD_NO_CACHE);

            } else {

                set.setAppCacheEnabled(true); // 캐시 사용여부

            }

            set.setLoadsImagesAutomatically(true); // 이미지 자동 로드
            set.setUseWideViewPort(false); // 화면 사이즈 맞추기 허용 여부 false - 일반화면, true - 모바일화면
            set.setDomStorageEnabled(true); // 로컬저장소 허용 여부
            set.setGeolocationEnabled(true);
            set.setDatabasePath(getFilesDir() + "/databases/");

            if (Build.VERSION.SDK_INT >= 16) {

                set.setAllowFileAccessFromFileURLs(false);
                set.setAllowUniversalAccessFromFileURLs(false);

            }

            set.setDefaultTextEncodingName("utf-8"); // 웹뷰 기본 인코딩
            set.setUserAgentString(set.getUserAgentString() + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;"); // 웹뷰 User-Agent

            // 스크롤바 정보 설정 ===== start ===== //
            webview_right1_page.setVerticalScrollBarEnabled(true);
            webview_right1_page.setHorizontalScrollBarEnabled(false);
            // 스크롤바 정보 설정 ===== end ===== //

            // 네트워크 상태 체크 설정
            webview_right1_page.setNetworkAvailable(true);

            // 인터페이스 객체 생성
            mWebViewInterface = new WebViewInterface(main, webview_right1_page, getIntent());

            // 앱에 웹뷰 인터페이스 설정 - 두번째 파라미터 : javascript 에서 사용될 함수 명임.(임의로 설정)
            webview_right1_page.addJavascriptInterface(mWebViewInterface, "APP_RIGHT1_PAGE");

        }

        public void go_url(String url) {

            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = "http://webshop.example" + url;
                    }

                    Log.d("ssk", "1 webview_right1_page.loadUrl() " + ok_url);
                    webview_right1_page.loadUrl(ok_url);
                }
            });

        }

        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_right1_page.getUrl().toString();

                        String chk_url2 = "http://webshop.example/shop_login/login_ok.php";
                        String chk_url3 = "http://webshop.example/shop_login/logout.php";
                        String chk_url4 = "http://webshop.example/logout";
                        String chk_url5 = "http://webshop.example/shop_main/intro.htm";
                        String chk_url6 = "http://webshop.example/intro";

                        if (this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) || this_url.startsWith(chk_url4) || this_url.startsWith(chk_url5) || this_url.startsWith(chk_url6)) {
                        } else {
                            webview_right1_page.reload();
                        }

                    } catch (Exception e) {

                    }


                }
            });

        }

        public void toggle() {

            handler.post(new Runnable() {

                public void run() {
                    // first, check the visibility of menu panel
                    if (mRight1_layout.getVisibility() == View.VISIBLE) {
                        hide();
                    } else {
                        show();
                    }

                }

            });

        }

        // display menu panel
        public void show() {
            handler.post(new Runnable() {

                public void run() {
                    if (mRight1_layout.getVisibility() != View.VISIBLE) {

                        mRight1_layout.setVisibility(View.VISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.translate_left); // 애니메이션 XML 파일을 읽어서
                        mRight1_layout.startAnimation(viewAni); // menu_layout 에 설정한다.
                    }
                }
            });

        }

        // hide menu panel
        public void hide() {
            handler.post(new Runnable() {

                public void run() {
                    if (mRight1_layout.getVisibility() == View.VISIBLE) {

                        mRight1_layout.setVisibility(View.INVISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.translate_right); // 애니메이션 XML 파일을 읽어서
                        mRight1_layout.startAnimation(viewAni); // menu_layout 에 설정한다.
                        Log.d("ssk", "webview_right1_page.loadUrl() about:blank");
                        webview_right1_page.loadUrl("about:blank");
                        webview_right1_page.clearHistory();

                    }
                }
            });

        }
    }

    // other menu setting Start ====================================================
    public class fn_webview_right_chk {

        public fn_webview_right_chk() {

            webview_right = (WebView) findViewById(R.id.webView_right);
            webview_right.setWebViewClient(new UriWebViewClient(0, ""));
            webview_right.setWebChromeClient(new UriChromeClient(0, ""));

            WebSettings set = webview_right.getSettings();
            set.setJavaScriptEnabled(true); // 자바스크립트 사용여부
            set.setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트 새창 띄우기(멀티뷰) 허용여부
            set.setSupportMultipleWindows(true); // 새창 띄우기 허용 여부
            set.setDomStorageEnabled(true); // 로컬 스토리지 (localStorage) 사용여부
            set.setAllowFileAccess(true); // 웹뷰내 파일액세스 활성화 설정

            webview_right.clearHistory();
            webview_right.clearCache(true);
            webview_right.clearView();

            if (admin_device_yn == 1) {

                set.setAppCacheEnabled(false);
                set.setCacheMode(WebSettings.LOAD_NO_CACHE);

            } else {

                set.setAppCacheEnabled(true); // 캐시 사용여부

            }

            set.setLoadsImagesAutomatically(true); // 이미지 자동 로드
            set.setUseWideViewPort(false); // 화면 사이즈 맞추기 허용 여부 false - 일반화면, true - 모바일화면
            set.setDomStorageEnabled(true); // 로컬저장소 허용 여부
            set.setGeolocationEnabled(true);
            set.setDatabasePath(getFilesDir() + "/databases/");

            if (Build.VERSION.SDK_INT >= 16) {

                set.setAllowFileAccessFromFileURLs(false);
                set.setAllowUniversalAccessFromFileURLs(false);

            }

            set.setDefaultTextEncodingName("utf-8"); // 웹뷰 기본 인코딩
            set.setUserAgentString(set.getUserAgentString() + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;"); // 웹뷰 User-Agent

            // 스크롤바 정보 설정 ===== start ===== //
            webview_right.setVerticalScrollBarEnabled(true);
            webview_right.setHorizontalScrollBarEnabled(false);
            // 스크롤바 정보 설정 ===== end ===== //

            // 네트워크 상태 체크 설정
            webview_right.setNetworkAvailable(true);

            // 인터페이스 객체 생성
            mWebViewInterface = new WebViewInterface(main, webview_right, getIntent());

            // 앱에 웹뷰 인터페이스 설정 - 두번째 파라미터 : javascript 에서 사용될 함수 명임.(임의로 설정)
            webview_right.addJavascriptInterface(mWebViewInterface, "APP_RIGHT_MENU");

        }

        public void load() {

            handler.post(new Runnable() {

                public void run() {
                    Log.d("ssk", "1 webview_right.loadUrl() " + "http://webshop.example" + app_right_url);
                    webview_right.loadUrl("http://webshop.example" + app_right_url);
                }
            });

        }

        public void go_url(String url) {

            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = "http://webshop.example" + url;
                    }

                    Log.d("ssk", "2 webview_right.loadUrl() " + ok_url);
                    webview_right.loadUrl(ok_url);
                }
            });

        }

        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_right.getUrl().toString();

                        String chk_url2 = "http://webshop.example/shop_login/login_ok.php";
                        String chk_url3 = "http://webshop.example/shop_login/logout.php";
                        String chk_url4 = "http://webshop.example/logout";
                        String chk_url5 = "http://webshop.example/shop_main/intro.htm";
                        String chk_url6 = "http://webshop.example/intro";

                        if (this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) || this_url.startsWith(chk_url4) || this_url.startsWith(chk_url5) || this_url.startsWith(chk_url6)) {
                            load();
                        } else {
                            webview_right.reload();
                        }

                    } catch (Exception e) {

                    }

                }
            });

        }

        public void toggle() {

            handler.post(new Runnable() {

                public void run() {
                    // first, check the visibility of menu panel
                    if (webview_right.getVisibility() == View.VISIBLE) {
                        hide();
                    } else {
                        show();
                    }

                }

            });

        }

        // display menu panel
        public void show() {
            handler.post(new Runnable() {

                public void run() {
                    if (webview_right.getVisibility() != View.VISIBLE) {

                        gray_panel_view(1);

                        webview_right.setVisibility(View.VISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.translate_left); // 애니메이션 XML 파일을 읽어서
                        webview_right.startAnimation(viewAni); // 웹뷰에 설정한다.
                    }
                }
            });

        }

        // hide menu panel
        public void hide() {
            handler.post(new Runnable() {

                public void run() {
                    if (webview_right.getVisibility() == View.VISIBLE) {

                        webview_right.setVisibility(View.INVISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.translate_right); // 애니메이션 XML 파일을 읽어서
                        webview_right.startAnimation(viewAni); // 웹뷰에 설정한다.

                        gray_panel_view(0);
                    }
                }
            });

        }
    }

    public class fn_webview_left_chk {

        public fn_webview_left_chk() {

            webview_left = (WebView) findViewById(R.id.webView_left);
            webview_left.setWebViewClient(new UriWebViewClient(0, ""));
            webview_left.setWebChromeClient(new UriChromeClient(0, ""));

            WebSettings set = webview_left.getSettings();
            set.setJavaScriptEnabled(true); // 자바스크립트 사용여부
            set.setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트 새창 띄우기(멀티뷰) 허용여부
            set.setSupportMultipleWindows(true); // 새창 띄우기 허용 여부
            set.setDomStorageEnabled(true); // 로컬 스토리지 (localStorage) 사용여부
            set.setAllowFileAccess(true); // 웹뷰내 파일액세스 활성화 설정

            webview_left.clearHistory();
            webview_left.clearCache(true);
            webview_left.clearView();

            if (admin_device_yn == 1) {

                set.setAppCacheEnabled(false);
                set.setCacheMode(WebSettings.LOAD_NO_CACHE);

            } else {

                set.setAppCacheEnabled(true); // 캐시 사용여부

            }

            set.setLoadsImagesAutomatically(true); // 이미지 자동 로드
            set.setUseWideViewPort(false); // 화면 사이즈 맞추기 허용 여부 false - 일반화면, true - 모바일화면
            set.setDomStorageEnabled(true); // 로컬저장소 허용 여부
            set.setGeolocationEnabled(true);
            set.setDatabasePath(getFilesDir() + "/databases/");

            if (Build.VERSION.SDK_INT >= 16) {

                set.setAllowFileAccessFromFileURLs(false);
                set.setAllowUniversalAccessFromFileURLs(false);

            }

            set.setDefaultTextEncodingName("utf-8"); // 웹뷰 기본 인코딩
            set.setUserAgentString(set.getUserAgentString() + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;"); // 웹뷰 User-Agent

            // 스크롤바 정보 설정 ===== start ===== //
            webview_left.setVerticalScrollBarEnabled(true);
            webview_left.setHorizontalScrollBarEnabled(false);
            // 스크롤바 정보 설정 ===== end ===== //

            // 네트워크 상태 체크 설정
            webview_left.setNetworkAvailable(true);

            // 인터페이스 객체 생성
            mWebViewInterface = new WebViewInterface(main, webview_left, getIntent());

            // 앱에 웹뷰 인터페이스 설정 - 두번째 파라미터 : javascript 에서 사용될 함수 명임.(임의로 설정)
            webview_left.addJavascriptInterface(mWebViewInterface, "APP_LEFT_MENU");

        }

        public void load() {

            handler.post(new Runnable() {

                public void run() {
                    Log.d("ssk", "1 webview_left.loadUrl() " + "http://webshop.example" + app_left_url);
                    webview_left.loadUrl("http://webshop.example" + app_left_url);
                }
            });

        }

        public void go_url(String url) {
            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = "http://webshop.example" + url;
                    }

                    Log.d("ssk", "2 webview_left.loadUrl() " + ok_url);
                    webview_left.loadUrl(ok_url);
                }
            });

        }

        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_left.getUrl().toString();

                        String chk_url2 = "http://webshop.example/shop_login/login_ok.php";
                        String chk_url3 = "http://webshop.example/shop_login/logout.php";
                        String chk_url4 = "http://webshop.example/logout";
                        String chk_url5 = "http://webshop.example/shop_main/intro.htm";
                        String chk_url6 = "http://webshop.example/intro";

                        if (this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) || this_url.startsWith(chk_url4) || this_url.startsWith(chk_url5) || this_url.startsWith(chk_url6)) {
                            load();
                        } else {
                            webview_left.reload();
                        }

                    } catch (Exception e) {

                    }

                }
            });

        }

        public void toggle() {

            handler.post(new Runnable() {

                public void run() {
                    // first, check the visibility of menu panel
                    if (webview_left.getVisibility() == View.VISIBLE) {
                        hide();
                    } else {
                        show();
                    }

                }

            });

        }

        // display menu panel
        public void show() {
            handler.post(new Runnable() {

                public void run() {
                    if (webview_left.getVisibility() != View.VISIBLE) {

                        gray_panel_view(1);

                        webview_left.setVisibility(View.VISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.left_on); // 애니메이션 XML 파일을 읽어서
                        webview_left.startAnimation(viewAni); // 웹뷰에 설정한다.
                    }
                }
            });

        }

        // hide menu panel
        public void hide() {
            handler.post(new Runnable() {

                public void run() {
                    if (webview_left.getVisibility() == View.VISIBLE) {

                        webview_left.setVisibility(View.INVISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.left_off); // 애니메이션 XML 파일을 읽어서
                        webview_left.startAnimation(viewAni); // 웹뷰에 설정한다.

                        gray_panel_view(0);
                    }
                }
            });

        }
    }

    public class fn_webview_popup_chk {

        public fn_webview_popup_chk() {

            webview_popup = (WebView) findViewById(R.id.webView_popup);
            webview_popup.setWebViewClient(new UriWebViewClient(0, "popup_window"));
            webview_popup.setWebChromeClient(new UriChromeClient(0, "popup_window"));

            WebSettings set = webview_popup.getSettings();
            set.setJavaScriptEnabled(true); // 자바스크립트 사용여부
            set.setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트 새창 띄우기(멀티뷰) 허용여부
            set.setSupportMultipleWindows(true); // 새창 띄우기 허용 여부
            set.setDomStorageEnabled(true); // 로컬 스토리지 (localStorage) 사용여부
            set.setAllowFileAccess(true); // 웹뷰내 파일액세스 활성화 설정

            webview_popup.clearHistory();
            webview_popup.clearCache(true);
            webview_popup.clearView();

            if (admin_device_yn == 1) {

                set.setAppCacheEnabled(false);
                set.setCacheMode(WebSettings.LOAD_NO_CACHE);

            } else {

                set.setAppCacheEnabled(true); // 캐시 사용여부

            }

            set.setLoadsImagesAutomatically(true); // 이미지 자동 로드
            set.setUseWideViewPort(false); // 화면 사이즈 맞추기 허용 여부 false - 일반화면, true - 모바일화면
            set.setDomStorageEnabled(true); // 로컬저장소 허용 여부
            set.setGeolocationEnabled(true);
            set.setDatabasePath(getFilesDir() + "/databases/");

            try {
                if (Build.VERSION.SDK_INT >= 16) {

                    set.setAllowFileAccessFromFileURLs(false);
                    set.setAllowUniversalAccessFromFileURLs(false);

                }
            } catch (Exception e) {
            }

            set.setDefaultTextEncodingName("utf-8"); // 웹뷰 기본 인코딩
            set.setUserAgentString(set.getUserAgentString() + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;"); // 웹뷰 User-Agent

            // 스크롤바 정보 설정 ===== start ===== //
            webview_popup.setVerticalScrollBarEnabled(true);
            webview_popup.setHorizontalScrollBarEnabled(false);
            // 스크롤바 정보 설정 ===== end ===== //

            // 네트워크 상태 체크 설정
            webview_popup.setNetworkAvailable(true);

            // 인터페이스 객체 생성
            mWebViewInterface = new WebViewInterface(main, webview_popup, getIntent());

            // 앱에 웹뷰 인터페이스 설정 - 두번째 파라미터 : javascript 에서 사용될 함수 명임.(임의로 설정)
            webview_popup.addJavascriptInterface(mWebViewInterface, "APP_POPUP_WINDOW");

        }

        public void go_url(String url) {
            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = "http://webshop.example" + url;
                    }

                    Log.d("ssk", "webview_popup.loadUrl() " + ok_url);
                    webview_popup.loadUrl(ok_url);

                }
            });
        }

        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_popup.getUrl().toString();

                        String chk_url2 = "http://webshop.example/shop_login/login_ok.php";
                        String chk_url3 = "http://webshop.example/shop_login/logout.php";
                        String chk_url4 = "http://webshop.example/logout";
                        String chk_url5 = "http://webshop.example/shop_main/intro.htm";
                        String chk_url6 = "http://webshop.example/intro";

                        if (this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) || this_url.startsWith(chk_url4) || this_url.startsWith(chk_url5) || this_url.startsWith(chk_url6)) {
                        } else {
                            webview_popup.reload();
                        }

                    } catch (Exception e) {

                    }


                }
            });

        }


        public void toggle() {

            handler.post(new Runnable() {

                public void run() {
                    // first, check the visibility of menu panel
                    if (webview_popup.getVisibility() == View.VISIBLE) {
                        hide();
                    } else {
                        show();
                    }

                }

            });

        }

        // display menu panel
        public void show() {
            handler.post(new Runnable() {

                public void run() {
                    if (webview_popup.getVisibility() != View.VISIBLE) {

                        gray_panel_view(1);

                        webview_popup.setVisibility(View.VISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_in); // 애니메이션 XML 파일을 읽어서
                        webview_popup.startAnimation(viewAni); // 웹뷰에 설정한다.
                    }
                }
            });

        }

        // hide menu panel
        public void hide() {
            handler.post(new Runnable() {
                public void run() {
                    if (webview_popup.getVisibility() == View.VISIBLE) {

                        webview_popup.setVisibility(View.INVISIBLE);

                        Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_out); // 애니메이션 XML 파일을 읽어서
                        webview_popup.startAnimation(viewAni); // 웹뷰에 설정한다.

                        gray_panel_view(0);
                    }
                }
            });
        }
    }

}
