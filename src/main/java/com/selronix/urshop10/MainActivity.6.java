package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.io.IOException;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener {
	public static Context mContext;

	public static PackageInfo mpackageinfo = null;

	private final Handler handler = new Handler();
	public String app_name;
	public String tel_js_function;
	public String barcode_js_function;

	public int last_map_chk_yn = 0;
	public Double last_my_map_x,last_my_map_y;
	private LocationManager locationManager;

	public int admin_device_yn = 0; //어드민 디바이스 여부

	public MyLocationListener my_listener;

	public static WebView select_webview;

	public static WebView webview;
	public static WebView webview_bottom;

	public RelativeLayout mOutsite_layout , mChat_layout;
	public static WebView webview_outsite_page,webview_chat_page;
	public static fn_webview_outsite_page_chk var_webview_outsite_page;
	public static fn_webview_chat_page_chk var_webview_chat_page;

	public static WebView webview_left;
	public static WebView webview_right;
	public RelativeLayout mRight4_layout,mRight3_layout,mRight2_layout,mRight1_layout;
	public static WebView webview_right1_page,webview_right2_page,webview_right3_page,webview_right4_page;

	public static fn_webview_right4_page_chk var_webview_right4_page;
	public static fn_webview_right3_page_chk var_webview_right3_page;
	public static fn_webview_right2_page_chk var_webview_right2_page;
	public static fn_webview_right1_page_chk var_webview_right1_page;

	public static WebView webview_login;

	public static fn_webview_main_chk var_webview_main;

	public static fn_webview_right_chk var_webview_right;
	public static fn_webview_left_chk var_webview_left;
	public static fn_webview_popup_chk var_webview_popup;
	public static fn_webview_bottom_chk var_webview_bottom;
	public static fn_webview_login_chk var_webview_login;

	public void APP_home(){
		handler.post(new Runnable() {
			public void run() {
				webview.scrollTo(0, 0);
				if(var_webview_bottom != null) var_webview_bottom.hide();
				if(var_webview_popup != null) var_webview_popup.hide();
				if(var_webview_left != null) var_webview_left.hide();
				if(var_webview_right != null) var_webview_right.hide();
				if(var_webview_right1_page != null) var_webview_right1_page.hide();
				if(var_webview_right2_page != null) var_webview_right2_page.hide();
				if(var_webview_right3_page != null) var_webview_right3_page.hide();
				if(var_webview_right4_page != null) var_webview_right4_page.hide();
				if(var_webview_outsite_page != null) var_webview_outsite_page.hide();
				if(var_webview_chat_page != null) var_webview_chat_page.hide();
				if(var_webview_login != null) var_webview_login.hide();
				win_popup_close();
				if(admin_device_yn == 1){
					//어드민 디바이스: 단말정보 조회
					TelephonyManager mTelephonyMgr;
					mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
					String PHONE_NUMBER = mTelephonyMgr.getLine1Number();
					Toast.makeText(getApplicationContext(), "지훈만:" + PHONE_NUMBER, Toast.LENGTH_SHORT).show();

					Log.d("ssk",  "getCallState : " + mTelephonyMgr.getCallState());
					Log.d("ssk",  "getDataActivity : " + mTelephonyMgr.getDataActivity());
					Log.d("ssk",  "getDataState : " + mTelephonyMgr.getDataState());
					Log.d("ssk",  "getDeviceId : " + mTelephonyMgr.getDeviceId());
					Log.d("ssk",  "getDeviceSoftwareVersion : " + mTelephonyMgr.getDeviceSoftwareVersion());
					Log.d("ssk",  "getLine1Number : " + mTelephonyMgr.getLine1Number());
					Log.d("ssk",  "getNetworkCountryIso : " + mTelephonyMgr.getNetworkCountryIso());
					Log.d("ssk",  "getNetworkOperator : " + mTelephonyMgr.getNetworkOperator());
					Log.d("ssk",  "getNetworkOperatorName : " + mTelephonyMgr.getNetworkOperatorName());
					Log.d("ssk",  "getNetworkType : " + mTelephonyMgr.getNetworkType());
					Log.d("ssk",  "getPhoneType : " + mTelephonyMgr.getPhoneType());
					Log.d("ssk",  "getSimCountryIso : " + mTelephonyMgr.getSimCountryIso());
					Log.d("ssk",  "getSubscriberId : " + mTelephonyMgr.getSubscriberId());
					Log.d("ssk",  "getVoiceMailAlphaTag : " + mTelephonyMgr.getVoiceMailAlphaTag());
					Log.d("ssk",  "getVoiceMailNumber : " + mTelephonyMgr.getVoiceMailNumber());
					Log.d("ssk",  "isNetworkRoaming : " + mTelephonyMgr.isNetworkRoaming());
					Log.d("ssk",  "hasIccCard : " + mTelephonyMgr.hasIccCard());
					Log.d("ssk",  "hashCode : " + mTelephonyMgr.hashCode());
					Log.d("ssk",  "toString : " + mTelephonyMgr.toString());
				}
			}
		});
	}
	public void APP_reload(){
		handler.post(new Runnable() {
			public void run() {
				int var_chat_xn = 0;
				if(mChat_layout != null  && mChat_layout.getVisibility() == View.VISIBLE){
					//채팅창 켜져 있음
					var_chat_xn = 1;
				}
				if(var_chat_xn == 1){
					if(var_webview_chat_page != null) var_webview_chat_page.reload();
				}else if(mOutsite_layout.getVisibility() == View.VISIBLE){
					if(var_webview_outsite_page != null) var_webview_outsite_page.reload();
				}else if(mRight4_layout.getVisibility() == View.VISIBLE){
					if(var_webview_right4_page != null) var_webview_right4_page.reload();
				}else if(mRight3_layout.getVisibility() == View.VISIBLE){
					if(var_webview_right3_page != null) var_webview_right3_page.reload();
				}else if(mRight2_layout.getVisibility() == View.VISIBLE){
					if(var_webview_right2_page != null) var_webview_right2_page.reload();
				}else if(mRight1_layout.getVisibility() == View.VISIBLE){
					if(var_webview_right1_page != null) var_webview_right1_page.reload();
				}else{
					var_webview_main.reload();
				}

				if(var_webview_bottom != null) var_webview_bottom.hide();
				if(var_webview_popup != null) var_webview_popup.hide();
				if(var_webview_left != null) var_webview_left.hide();
				if(var_webview_right != null) var_webview_right.hide();
				if(var_webview_login != null) var_webview_login.hide();
				win_popup_close();
			}
		});
	}
	public void APP_popup_close(){
		handler.post(new Runnable() {
			public void run() {
				win_popup_close();
			}
		});
	}
	public void APP_download(String fn_url,String fn_filename){
		if(!isInsideDownloadsDir(fn_filename)){
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fn_url));
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fn_filename);

		//다운로드 매니저 받아오기
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		//url에 있는 파일 다운로드
		dm.enqueue(request);
		Toast.makeText(mContext, "다운로드 중... " + fn_filename, Toast.LENGTH_SHORT).show();

	}
	private static boolean isInsideDownloadsDir(String fileName){
		if(fileName == null || fileName.length() == 0) return false;
		File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = new File(base, fileName).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	@JavascriptInterface
	public void APP_cache_del() {
		// 캐쉬 삭제하기
		CookieSyncManager cookiesyncmanager = CookieSyncManager.createInstance(this);
		CookieManager cookiemanager = CookieManager.getInstance();
		cookiemanager.setAcceptCookie(true);
		cookiemanager.removeSessionCookie();
		cookiesyncmanager.sync();
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		if(admin_device_yn == 1){
			Toast.makeText(mContext, "캐쉬 파일을 삭제 하였습니다.", Toast.LENGTH_SHORT).show();
		}

	}
	public void APP_my_gps_search(final String webview_name, final String javascript_fn_name){
		handler.post(new Runnable() {
			public void run() {
				if(last_map_chk_yn == 1){
					select_webview = null;
					if(webview_name.equals("APP")){
						select_webview = webview;
					}else if(webview_name.equals("APP_BOTTOM_MENU")){
						select_webview = webview_bottom;
					}else if(webview_name.equals("APP_LEFT_MENU")){
						select_webview = webview_left;
					}else if(webview_name.equals("APP_RIGHT_MENU")){
						select_webview = webview_right;
					}else if(webview_name.equals("APP_RIGHT1_PAGE")){
						select_webview = webview_right1_page;
					}else if(webview_name.equals("APP_RIGHT2_PAGE")){
						select_webview = webview_right2_page;
					}else if(webview_name.equals("APP_RIGHT3_PAGE")){
						select_webview = webview_right3_page;
					}else if(webview_name.equals("APP_RIGHT4_PAGE")){
						select_webview = webview_right4_page;
					}else if(webview_name.equals("APP_OUTSITE_PAGE")){
						select_webview = webview_outsite_page;
					}else if(webview_name.equals("APP_CHAT_PAGE")){
						if(webview_chat_page != null) select_webview = webview_chat_page;
					}else if(webview_name.equals("APP_LOGIN")){
						select_webview = webview_login;
					}
					if(select_webview != null){
						Log.d("ssk", "select_webview.loadUrl() javascript:app_my_gps_result('"+javascript_fn_name+"','"+last_my_map_x+"','"+last_my_map_y+"')");
						select_webview.loadUrl("javascript:app_my_gps_result('"+javascript_fn_name+"','"+last_my_map_x+"','"+last_my_map_y+"')");
					}
					select_webview = null;
				}else{
					String strLocationProvider = LocationManager.GPS_PROVIDER;//gps 센서 사용시
					if (!locationManager.isProviderEnabled(strLocationProvider)) {
						alertCheckGPS();
					}else{
						long minTime = 0;
						float minDistance = 0;
						Toast.makeText(getApplicationContext(), "현재 위치를 찾고 있습니다. 잠시만 기다려주세요.", Toast.LENGTH_LONG).show();
						my_listener = new MyLocationListener("web_search", webview_name+":::"+javascript_fn_name);
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, my_listener);
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, my_listener);
					}
				}
			}
		});
	}
	public void APP_get_device_info(final String webview_name, final String javascript_fn_name){
		handler.post(new Runnable() {
			public void run() {
				select_webview = null;
				if(webview_name.equals("APP")){
					select_webview = webview;
				}else if(webview_name.equals("APP_BOTTOM_MENU")){
					select_webview = webview_bottom;
				}else if(webview_name.equals("APP_LEFT_MENU")){
					select_webview = webview_left;
				}else if(webview_name.equals("APP_RIGHT_MENU")){
					select_webview = webview_right;
				}else if(webview_name.equals("APP_RIGHT1_PAGE")){
					select_webview = webview_right1_page;
				}else if(webview_name.equals("APP_RIGHT2_PAGE")){
					select_webview = webview_right2_page;
				}else if(webview_name.equals("APP_RIGHT3_PAGE")){
					select_webview = webview_right3_page;
				}else if(webview_name.equals("APP_RIGHT4_PAGE")){
					select_webview = webview_right4_page;
				}else if(webview_name.equals("APP_OUTSITE_PAGE")){
					select_webview = webview_outsite_page;
				}else if(webview_name.equals("APP_CHAT_PAGE")){
					if(webview_chat_page != null) select_webview = webview_chat_page;
				}else if(webview_name.equals("APP_LOGIN")){
					select_webview = webview_login;
				}

				if(select_webview != null){
					String link_str =  "javascript:"+javascript_fn_name+"({";
					link_str += "'deviceuid':'"+ Common.DEVICE_ID +"'";
					link_str += ",'app_version':'"+mpackageinfo.versionName+"'";
					link_str += ",'app_version_code':'"+mpackageinfo.versionCode+"'";
					link_str += ",'appname':'"+app_name+"'";
					link_str += ",'appversion':'" + Common.APP_VERSION+"'";
					link_str += ",'platform':'"+ Common.OS+"'";
					link_str += ",'devicetoken':'"+ Common.REG_ID+"'";
					link_str += ",'devicename':'"+ Common.DEVICE_NAME+"'";
					link_str += ",'devicemodel':'"+ Common.DEVICE_MODEL+"'";
					link_str += ",'deviceversion':'"+ Common.DEVICE_VERSION+"'";
					link_str += ",'hp_num':'"+ Common.PHONE_NUMBER+"'";
					link_str += ",'development':'"+ (Common.DEV?"1":"0")+"'";
					link_str += "})";
					Log.d("ssk","select_webview.loadUrl() "+link_str);
					select_webview.loadUrl(link_str);
				}
				select_webview = null;
			}
		});
	}
	public void APP_tel_search(final String webview_name, final String javascript_fn_name){
		handler.post(new Runnable() {
			public void run() {
				tel_js_function = javascript_fn_name;
				select_webview = null;
				if(webview_name.equals("APP")){
					select_webview = webview;
				}else if(webview_name.equals("APP_BOTTOM_MENU")){
					select_webview = webview_bottom;
				}else if(webview_name.equals("APP_LEFT_MENU")){
					select_webview = webview_left;
				}else if(webview_name.equals("APP_RIGHT_MENU")){
					select_webview = webview_right;
				}else if(webview_name.equals("APP_RIGHT1_PAGE")){
					select_webview = webview_right1_page;
				}else if(webview_name.equals("APP_RIGHT2_PAGE")){
					select_webview = webview_right2_page;
				}else if(webview_name.equals("APP_RIGHT3_PAGE")){
					select_webview = webview_right3_page;
				}else if(webview_name.equals("APP_RIGHT4_PAGE")){
					select_webview = webview_right4_page;
				}else if(webview_name.equals("APP_OUTSITE_PAGE")){
					select_webview = webview_outsite_page;
				}else if(webview_name.equals("APP_CHAT_PAGE")){
					if(webview_chat_page != null) select_webview = webview_chat_page;
				}else if(webview_name.equals("APP_LOGIN")){
					select_webview = webview_login;
				}

				if(select_webview != null){
					//전화번호부 실행
					Intent mIntent = new Intent(Intent.ACTION_PICK);
					mIntent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					startActivityForResult(mIntent, 0);
				}
			}
		});
	}
	public void APP_barcode_scan(final String webview_name, final String javascript_fn_name){
		barcode_js_function = javascript_fn_name;

		select_webview = null;
		if(webview_name.equals("APP")){
			select_webview = webview;
		}else if(webview_name.equals("APP_BOTTOM_MENU")){
			select_webview = webview_bottom;
		}else if(webview_name.equals("APP_LEFT_MENU")){
			select_webview = webview_left;
		}else if(webview_name.equals("APP_RIGHT_MENU")){
			select_webview = webview_right;
		}else if(webview_name.equals("APP_RIGHT1_PAGE")){
			select_webview = webview_right1_page;
		}else if(webview_name.equals("APP_RIGHT2_PAGE")){
			select_webview = webview_right2_page;
		}else if(webview_name.equals("APP_RIGHT3_PAGE")){
			select_webview = webview_right3_page;
		}else if(webview_name.equals("APP_RIGHT4_PAGE")){
			select_webview = webview_right4_page;
		}else if(webview_name.equals("APP_OUTSITE_PAGE")){
			select_webview = webview_outsite_page;
		}else if(webview_name.equals("APP_CHAT_PAGE")){
			if(webview_chat_page != null) select_webview = webview_chat_page;
		}else if(webview_name.equals("APP_LOGIN")){
			select_webview = webview_login;
		}
		IntentIntegrator scanIntegrator = new IntentIntegrator(this);
		scanIntegrator.initiateScan();
	}

	public void showNotification() {
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
		Notification mNotification = new Notification.Builder(this)
				.setContentTitle("New Post!")
				.setContentText("Here's an awesome update for you!")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentIntent(pIntent)
				.addAction(R.mipmap.ic_launcher, "View", pIntent)
				.addAction(0, "Remind", pIntent).build();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, mNotification);
	}

}
