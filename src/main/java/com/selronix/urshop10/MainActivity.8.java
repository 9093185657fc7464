package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.selronix.urshop10.util.WebViewInterface;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener
{
	public FragmentActivity		main = this;

	private final Handler handler = new Handler();

	public static PackageInfo mpackageinfo = null;


	public String device_auth_key;

	public String app_main_url;

	public GoogleMap mMap;

	public Double last_my_map_x;
	public Double last_my_map_y;

	private LocationManager locationManager;
	public MyLocationListener my_listener;

	private WebViewInterface mWebViewInterface;

	public static WebView webview_chat_page;
	public static WebView webview_login;

	public RelativeLayout mChat_layout;
	public RelativeLayout mLogin_layout;

	
	
	public class fn_webview_chat_page_chk {
		
		public fn_webview_chat_page_chk() {
			
			webview_chat_page = (WebView)findViewById(R.id.webView_chat_page);
			
			webview_chat_page.setWebViewClient(new UriWebViewClient(0, "out_site"));
			webview_chat_page.setWebChromeClient(new UriChromeClient(0, "out_site"));

			WebSettings webSettings = webview_chat_page.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportMultipleWindows(true);

			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webview_chat_page.clearHistory();
			webview_chat_page.clearCache(true);
			webview_chat_page.clearView();

			if ( admin_device_yn == 1 ) {
				webSettings.setAppCacheEnabled(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				webSettings.setAppCacheEnabled(true);
			}

			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);
			webSettings.setDatabasePath( getFilesDir() + "/databases/");


			if (Build.VERSION.SDK_INT >= 16) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}

			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setUserAgentString(webSettings.getUserAgentString()
					+ " StoreApp " + mpackageinfo.versionName 
					+ " " + mpackageinfo.versionCode 
					+ " android " + device_auth_key + " NOVA;");
			webview_chat_page.setVerticalScrollBarEnabled(true);
			webview_chat_page.setHorizontalScrollBarEnabled(false);
			webview_chat_page.setNetworkAvailable(true);




			mWebViewInterface = new WebViewInterface(main,webview_chat_page, getIntent());
			webview_chat_page.addJavascriptInterface(mWebViewInterface, "APP_OUTSITE_PAGE");  
		}

		public void go_url(final String url)
		{
			handler.post(new Runnable() { public void run() {
				String ok_url = url;
				if ( url.startsWith("/") ) {
					ok_url = "http://mall.example" + url;
				}
				Log.d("ssk", "2 webview_chat_page.loadUrl() " + ok_url);
				webview_chat_page.loadUrl(ok_url);
			} });
		}

		public void reload()
		{
			handler.post(new Runnable() { public void run() {
				try {
					String this_url = webview_chat_page.getUrl().toString();				
					String chk_url2 = "http://mall.example/shop_login/login_ok.php";
					String chk_url3 = "http://mall.example/shop_login/logout.php";
					String chk_url4 = "http://mall.example/logout";
					String chk_url5 = "http://mall.example/shop_main/intro.htm";
					String chk_url6 = "http://mall.example/intro";

					if ( this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) 
						 || this_url.startsWith(chk_url4)  || this_url.startsWith(chk_url5)  
						 || this_url.startsWith(chk_url6) ) {

					} else {
						webview_chat_page.reload();
					}
				} catch (Exception e) {
				}
			} });
		}

		public void toggle()
		{
			handler.post(new Runnable() { public void run() {
				if(mChat_layout.getVisibility() == View.VISIBLE) {
					hide();
				} else {
					show();
				}
			} });
		}

		public void show()
		{
			handler.post(new Runnable() {
				public void run() {
					if(mChat_layout.getVisibility() != View.VISIBLE) {

						mChat_layout.setVisibility(View.VISIBLE);

						Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left);
						mChat_layout.startAnimation(viewAni);
					} 
				}
			});
		}

		public void hide()
		{
			handler.post(new Runnable() { public void run() {
				if(mChat_layout.getVisibility() == View.VISIBLE) {

					mChat_layout.setVisibility(View.INVISIBLE);

					Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right);
					mChat_layout.startAnimation(viewAni);


					Log.d("ssk", "webview_chat_page.loadUrl() about:blank");
					webview_chat_page.loadUrl("about:blank");
					webview_chat_page.clearHistory();					
				}
			} });
		}

	}
	
	
	
	
	
	public class fn_mMap_chk {
			
		public void my_where(final String type)
		{
			handler.post(new Runnable() { public void run() {

				if ( last_map_chk_yn == 1 ) {

					LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));

					if ( type.equals("view") ) {
					} else if ( type.equals("select") ) {
						mMap.clear();
					}

					mMap.addMarker(new MarkerOptions()
					.position(last_point)
					.title("현재위치")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));



				} else {

					if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
						alertCheckGPS();
					} 
					else // GPS 정보 수신  
					{  
						long minTime = 0;
						float minDistance = 0;

						Toast.makeText(getApplicationContext(), "현재 위치를 찾고 있습니다. 잠시만 기다려주세요.", Toast.LENGTH_LONG).show(); 

						my_listener =  new MyLocationListener(type,"");
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,  
							      minTime, minDistance, my_listener); 
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  
							      minTime, minDistance, my_listener);  
					}

				}


			} });
		}




		public void toggle()
		{
			handler.post(new Runnable() { public void run() {
				if(mMap_layout.getVisibility() == View.VISIBLE) {
					hide();
				} else {
					show("view");
				}
			} });
		}

		public void show(final String mode)
		{
			handler.post(new Runnable() {
				public void run() {
					if(mMap_layout.getVisibility() != View.VISIBLE) {

						int top_px = mMap_menu_bar.getHeight();
						int bottom_px = mMap_bottom_layout.getHeight();

						TextView   var_map_bt_back = (TextView)findViewById(R.id.map_bt_back);

						if ( mode.equals("view") ) {
							var_map_bt_back.setVisibility(View.VISIBLE);
							mMap_bottom_layout.setVisibility(View.INVISIBLE);

							screenHeight = screenHeight - top_px;
						} else if ( mode.equals("select") ) {
							var_map_bt_back.setVisibility(View.INVISIBLE);
							mMap_bottom_layout.setVisibility(View.VISIBLE);

							screenHeight = screenHeight - (top_px + bottom_px);
						}

						SupportMapFragment var_map_view = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
						   
						View mapView = var_map_view.getView();

						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
						p.setMargins(0,top_px,0,0);
						mapView.setLayoutParams(p);
						mapView.requestLayout();

						mMap_layout.setVisibility(View.VISIBLE);

						Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left);
						mMap_layout.startAnimation(viewAni);
					} 
				}
			});
		}

		public void hide()
		{
			handler.post(new Runnable() { public void run() {
				if(mMap_layout.getVisibility() == View.VISIBLE) {

					mMap_layout.setVisibility(View.INVISIBLE);

					Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right);
					mMap_layout.startAnimation(viewAni);
				}
			} });
		}

	}
	


	public class fn_webview_main_chk {

		public fn_webview_main_chk() {
			
			webview = (WebView)findViewById(R.id.webViewContainer);
			
			webview.setWebViewClient(new UriWebViewClient(1,"main"));
			webview.setWebChromeClient(new UriChromeClient(1,"main"));
			
			
			WebSettings webSettings = webview.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportMultipleWindows(true);

			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webview.clearHistory();
			webview.clearCache(true);
			webview.clearView();
			if ( admin_device_yn == 1 ) {
				webSettings.setAppCacheEnabled(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				Toast.makeText(getApplicationContext(), "노바만출력 : 캐쉬 사용 안함", 0).show();
			} else {
				webSettings.setAppCacheEnabled(true);
			}

			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);
			webSettings.setDatabasePath( getFilesDir() + "/databases/");

			if (Build.VERSION.SDK_INT >= 16) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}

			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setUserAgentString(webSettings.getUserAgentString()
					+ " StoreApp " + mpackageinfo.versionName 
					+ " " + mpackageinfo.versionCode 
					+ " android " + device_auth_key + " NOVA;");
				webview.setVerticalScrollBarEnabled(true);
				webview.setHorizontalScrollBarEnabled(false);
				webview.setNetworkAvailable(true);

			mWebViewInterface = new WebViewInterface(main,webview, getIntent());
			webview.addJavascriptInterface(mWebViewInterface, "APP");

			load();
		}

		public void load()
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = app_main_url;
				if ( app_main_url.startsWith("/") ) {
					  ok_url = "http://mall.example" + app_main_url;
				}
				Log.d("ssk", "1 webview.loadUrl() " + ok_url);

				webview.loadUrl( ok_url );
			} });
		}

		public void go_url(final String url)
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = url;
				if ( url.startsWith("/") ) {
					  ok_url = "http://mall.example" + url;
				}
				Log.d("ssk", "2 webview.loadUrl() " + ok_url);

				webview.loadUrl( ok_url );
			} });
		}

		public void reload()
		{
			handler.post(new Runnable() { public void run() {
				try {

					String this_url = webview.getUrl().toString();				
					String chk_url2 = "http://mall.example/shop_login/login_ok.php";
					String chk_url3 = "http://mall.example/shop_login/logout.php";
					String chk_url4 = "http://mall.example/logout";
					String chk_url5 = "http://mall.example/shop_main/intro.htm";
					String chk_url6 = "http://mall.example/intro";

					if ( this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3)
						 || this_url.startsWith(chk_url4)  || this_url.startsWith(chk_url5)
						 || this_url.startsWith(chk_url6) ) {

						load();
					} else {
						webview.reload();
					}
				} catch (Exception e) {
				}
			} });
		}
	}

	

	public class fn_webview_login_chk {

		public fn_webview_login_chk() {

			webview_login = (WebView)findViewById(R.id.webView_login);

			webview_login.setWebViewClient(new UriWebViewClient(0,""));
			webview_login.setWebChromeClient(new UriChromeClient(0,""));
			
			WebSettings webSettings = webview_login.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportMultipleWindows(true);

			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webview_login.clearHistory();
			webview_login.clearCache(true);
			webview_login.clearView();
			if ( admin_device_yn == 1 ) {
				webSettings.setAppCacheEnabled(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				webSettings.setAppCacheEnabled(true);
			}

			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);
			webSettings.setDatabasePath( getFilesDir() + "/databases/");

			if (Build.VERSION.SDK_INT >= 16) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}
			
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setUserAgentString(webSettings.getUserAgentString()
					+ " StoreApp " + mpackageinfo.versionName 
					+ " " + mpackageinfo.versionCode 
					+ " android " + device_auth_key + " NOVA;");
				webview_login.setVerticalScrollBarEnabled(false);
				webview_login.setHorizontalScrollBarEnabled(false);
				webview_login.setNetworkAvailable(true);
			
			mWebViewInterface = new WebViewInterface(main,webview_login, getIntent());
			webview_login.addJavascriptInterface(mWebViewInterface, "APP_LOGIN");
		}

		public void load()
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = "http://mall.example/shop_login/login_form.htm";
				ok_url += "?me_popup=1";
				Log.d("ssk", "1 webview_login.loadUrl() " + ok_url);

				webview_login.loadUrl( ok_url );
			} });
		}
		
		public void go_url(final String url)
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = url;
				if ( url.startsWith("/") ) {
					  ok_url = "http://mall.example" + url;
				}
				Log.d("ssk", "2 webview_login.loadUrl() " + ok_url);

				webview_login.loadUrl( ok_url );
			} });
		}

		public void reload()
		{
			handler.post(new Runnable() { public void run() {

				try {

					String this_url = webview_login.getUrl().toString();				
					String chk_url2 = "http://mall.example/shop_login/login_ok.php";
					String chk_url3 = "http://mall.example/shop_login/logout.php";
					String chk_url4 = "http://mall.example/logout";
					String chk_url5 = "http://mall.example/shop_main/intro.htm";
					String chk_url6 = "http://mall.example/intro";

					if ( this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3)
							 || this_url.startsWith(chk_url4)  || this_url.startsWith(chk_url5)
							 || this_url.startsWith(chk_url6) ) {

							load();
					} else {
						webview_login.reload();
					}
				} catch (Exception e) {
				}
			} });
		}

		public void toggle()
		{
			handler.post(new Runnable() { public void run() {
				if(mLogin_layout.getVisibility() == View.VISIBLE) {
					hide();
				} else {
					show();
				}
			} });
		}

		public void show()
		{
			handler.post(new Runnable() {
				public void run() {
					if(mLogin_layout.getVisibility() != View.VISIBLE) {

						// mLogin_layout 동작으로 페이지 동작 안되게 막는 레이어 보이게 
						gray_panel_view(1);

						mLogin_layout.setVisibility(View.VISIBLE);

						Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
						mLogin_layout.startAnimation(viewAni);

						// 웹뷰 보이게
						webview_login.setVisibility(View.VISIBLE);
						String this_url = webview_login.getUrl().toString();

						String chk_url1 = "http://mall.example/shop_login/login_form.htm";
						String chk_url2 = "http://mall.example/login";

						if ( this_url.startsWith(chk_url1) || this_url.startsWith(chk_url2)  ) {

						} else {
							var_webview_login.load();
						}	

						

					} 
				}
			});
		}

		public void hide()
		{
			handler.post(new Runnable() { public void run() {
				if(mLogin_layout.getVisibility() == View.VISIBLE) {

					mLogin_layout.setVisibility(View.INVISIBLE);

					Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
					mLogin_layout.startAnimation(viewAni);

					webview_login.setVisibility(View.INVISIBLE);

					// mLogin_layout 동작으로 페이지 동작 안되게 막는 레이어 안보이게 
					gray_panel_view(0);

				}
			} });
		}

	}
	public static fn_webview_login_chk var_webview_login;

	
	
	public int screenWidth;
	public int screenHeight;

	// 맵용 좌표 검색 리스너에서 쓰임 받음
	public int last_map_chk_yn = 0;
	public int admin_device_yn = 0;

	public RelativeLayout mMap_layout;
	public LinearLayout mMap_bottom_layout;
	public RelativeLayout mMap_menu_bar;

	public static WebView webview;


}
