package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.selronix.urshop10.util.WebViewInterface;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener,
		GoogleMap.OnMyLocationButtonClickListener {

	private Bitmap bmImg_loading;
	/**
	 * Downloads the loading-screen image off the UI thread and shows it in progress_img once done.
	 * urls[0] must be present, or an ArrayIndexOutOfBoundsException is thrown, which the
	 * IOException catch does not cover.
	 */
	private class loading_img_load_back extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				URL myFileUrl = new URL(urls[0]);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, so a non-image response
				// leaves the bitmap null without throwing.
				bmImg_loading = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ssk", "Loading 이미지 load 실패 " + e);
			}
			// On IOException the field keeps its previous value (null on first use), so the caller
			// may get a stale or null bitmap rather than an error.
			return bmImg_loading;
		}

		protected void onPostExecute(Bitmap img) {
			// Runs on the UI thread after doInBackground, so touching the view is allowed here; it
			// reads the field, not the passed argument, which hold the same bitmap.
			progress_img.setImageBitmap(bmImg_loading);
		}
	}


	public static final boolean ENABLE_BACKGROUND_RANGING_TIMEOUT = true;
	public static final boolean DISCONTINUOUS_SCAN = false;
	public static final boolean SCAN_RECO_ONLY = true;
	private static final int REQUEST_ENABLE_BT = 1;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;

	public FragmentActivity main = this;
	public static PackageInfo mpackageinfo = null;

	private ValueCallback<Uri> mUploadMessage;
	private WebViewInterface mWebViewInterface;
	public final static int FILECHOOSER_RESULTCODE = 10001;

	public static WebView webview;
	public static WebView webview_left;
	public static WebView webview_right;
	public static WebView webview_bottom;

	public static WebView webview_login;
	public static WebView webview_outsite_page;
	public static WebView webview_right1_page;
	public static WebView webview_right2_page;
	public static WebView webview_right3_page;
	public static WebView webview_right4_page;
	public static WebView webview_chat_page;
	public static WebView select_webview;

	public static WebView webview_popup;

	public static fn_webview_main_chk var_webview_main;
	public static fn_webview_left_chk var_webview_left;
	public static fn_webview_right_chk var_webview_right;
	public static fn_webview_bottom_chk var_webview_bottom;

	public static fn_webview_login_chk var_webview_login;
	public static fn_webview_outsite_page_chk var_webview_outsite_page;
	public static fn_webview_right1_page_chk var_webview_right1_page;
	public static fn_webview_right2_page_chk var_webview_right2_page;
	public static fn_webview_right3_page_chk var_webview_right3_page;
	public static fn_webview_right4_page_chk var_webview_right4_page;
	public static fn_webview_chat_page_chk var_webview_chat_page;
	public static fn_mMap_chk var_mMap;

	public static fn_webview_popup_chk var_webview_popup;

	public static Context mContext;
	public static ImageButton progress_img;
	public static ProgressBar progress_bar;

	public static WebView mWebviewPop;
	public static FrameLayout mContainer;
	public static RelativeLayout webViewPopupBackground;

	public String beacon_uuid;
	public String beacon_all_list;
	public String beacon_set_json;
	public int beacon_reset_s;
	public int beacon_interval_s;
	public int beacon_sum_yn;

	public int beacon_ScanDuration;
	public int beacon_SleepDuration;
	public int beacon_RegionExpirationTime;

	public int first_exec_yn = 0;

	public GoogleMap mMap;

	public MyLocationListener my_listener;
	public Double select_map_x;
	public Double select_map_y;
	public Double last_my_map_x;
	public Double last_my_map_y;
	public Double last_target_map_x;
	public Double last_target_map_y;
	public int last_map_chk_yn = 0;

	public String app_navi_color;
	public String app_navi_font_color;
	public String app_name;
	public String app_main_url;
	public String app_first_help_url  ;
	public String app_first_help_title  ;
	public String app_left_url  ;
	public String app_right_url ;
	public String app_left_icon_url ;
	public String app_right_icon_url ;
	public String app_loading_img_url ;
	public int menu_height_dp ;

	public String app_logo_img_url ;
	public String app_bottom_url ;
	public int app_left_yn;
	public int app_right_yn;
	public int app_bottom_yn;

	public String project_number ;
	public String progress_mode ;

	public String tel_js_function ;
	public String barcode_js_function ;
	public String device_auth_key;
	public int chat_use_yn ; //1 , 0

	public String webview_right1_first;
	public String webview_right2_first;
	public String webview_right3_first;
	public String webview_right4_first;
	public String webview_outsite_first;

	public File mTempFile;

	public int admin_device_yn = 0;

	private static boolean isRegisterDevice = false;

	public boolean setup_load_yn = false;
	private static String dialog_dual_action ;
	private static String dialog_dual_value;
	public String confirm;
	public String cancel;

	public Intent add_file_intent = new Intent(); // 파일추가용 인텐트
	private final Handler handler = new Handler();
	public boolean inBackground = false;
	public boolean deviceRegisterAlert = false;

	public int screenWidth;
	public int screenHeight ;

	private int right_page_now = 0;
	private int right_page_max = 4;

	public LinearLayout mMap_bottom_layout;
	public RelativeLayout mMap_layout;
	public RelativeLayout mMap_menu_bar;
	public RelativeLayout mChat_layout;
	public RelativeLayout mLogin_layout;
	public RelativeLayout mOutsite_layout;

	public RelativeLayout mRight1_layout;
	public RelativeLayout mRight2_layout;
	public RelativeLayout mRight3_layout;
	public RelativeLayout mRight4_layout;

	public static TextView mMap_title;
	public static TextView mOutsite_title;
	public static TextView mRight1_title;
	public static TextView mRight2_title;
	public static TextView mRight3_title;
	public static TextView mRight4_title;

	public int app_intro_close_exec_yn = 0;
	public static RelativeLayout var_intro_frame;

	private LocationManager locationManager;
	private loading_img_load_back task_loading;

	private Bitmap bmImg_left;
	private Bitmap bmImg_logo;
	private Bitmap bmImg_right;

	private left_icon_load_back task_left;
	private logo_img_load_back task_logo;
	private right_icon_load_back task_right;

	public BroadcastReceiver mainBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction() may be null for an explicit intent, which would throw here; only the
			// DeviceRegistered action stores the id and reports device info, and every other
			// action is just logged.
			if (intent.getAction().equals("com.selronix.urshop10.DeviceRegistered")) {
				Log.d("ssk", "REG_ID 받기 성공  ");
				Common.REG_ID = intent.getStringExtra("REG_ID");
				// REG_ID must be set before this call so the report carries the newly received id.
				sendDeviceInfomationToServer(false);
			} else {
				Log.e("ssk", "REG_ID 받기 실패 !!!!!!!!!!!!! ");
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView (and here before
		// super.onCreate), otherwise requestFeature throws.
		getWindow().requestFeature( Window.FEATURE_PROGRESS );
		super.onCreate(savedInstanceState);
		Log.d("ssk","시작1");
		// Fixing portrait avoids the activity being recreated on rotation, which would rerun this
		// whole setup and the setup request.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		Log.d("ssk","시작2");

		// Stored statically so other classes can reach this activity's context; it holds the
		// activity until the next onCreate replaces it.
		mContext = this;

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		try {
			// If the lookup fails mpackageinfo stays null and the versionName reads below throw a
			// NullPointerException; for the app's own package name the lookup is expected to
			// succeed.
			mpackageinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Log.d("ssk","시작3");

		confirm = getResources().getString(R.string.word_confirm);
		cancel = getResources().getString(R.string.word_cancel);

		// CookieSyncManager를 위해서 context 설정
		CookieSyncManager.createInstance(this);

		// 쿠키 매니저 객체 생성
		CookieManager cookieManager = CookieManager.getInstance();

		// 쿠키 사용 설정
		cookieManager.setAcceptCookie(true);

		// 쿠키 동기화를 위한 설정
		CookieSyncManager.getInstance().startSync();


		mContainer = (FrameLayout) findViewById(R.id.container);

		// Runs before the request is built, since DEVICE_ID is read from Common just below.
		Common.setInfo(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		Log.d("ssk","시작4");

		SharedPreferences preference = getSharedPreferences("pref", MODE_PRIVATE);
		// Defaults to 0 when the key has never been written, which marks the first launch.
		first_exec_yn = preference.getInt("first_exec_yn", 0);
		Log.d("ssk","시작5  Common.DEVICE_ID=" + Common.DEVICE_ID);

		//디바이스 정보를 서버로 보내고 환경설정을 받음
		RequestParams set = new RequestParams();
		set.put("deviceuid", Common.DEVICE_ID);
		set.put("device_os", "android");
		set.put("app_version", "" + mpackageinfo.versionName);
		set.put("app_version_code", "" + mpackageinfo.versionCode);
		// The server receives the broadcast action string under package_name, not the bare package
		// name, so it must match the action checked in the receiver.
		set.put("package_name", "com.selronix.urshop10.DeviceRegistered");

		Log.d("ssk", "환경설정 /APP/setup_load_json.htm " +
				" deviceuid " + Common.DEVICE_ID +
				" hp : " + Common.PHONE_NUMBER +
				" app_version : " + mpackageinfo.versionName +
				" app_version_code: " + mpackageinfo.versionCode
		);
		AsyncHttpClient client = new AsyncHttpClient();
		// The response callback runs on the main thread, so the fields below and the Toasts can be
		// touched directly; onCreate returns before it arrives, so the setup fields are still
		// unset when onCreate ends.
		client.post("https://shop.example/APP/setup_load_json.htm", set, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String html_source) {
				try {
					JSONObject json_obj = new JSONObject(html_source);
					//결과코드
					String result_code = json_obj.getString("result_code");

					//결과메리지
					String result_msg = json_obj.getString("result_msg");

					// An "error" result is dropped silently: setup_load_yn stays false and
					// load_start is never called.
					if (result_code.equals("error")) {
						// 서버 오류는 무시
					} else if (result_code.equals("OK")) {

						// getString and getInt throw JSONException when a key is missing, so one
						// absent field skips all the assignments after it and load_start; fields
						// set before the failing key keep their new values.
						app_navi_color = json_obj.getString("app_navi_color");
						app_navi_font_color = json_obj.getString("app_navi_font_color");
						app_name = json_obj.getString("app_name");
						app_main_url = json_obj.getString("app_main_url");
						app_first_help_url = json_obj.getString("app_first_help_url");
						app_first_help_title = json_obj.getString("app_first_help_title");
						app_left_url = json_obj.getString("app_left_url");
						app_right_url = json_obj.getString("app_right_url");
						app_bottom_url = json_obj.getString("app_bottom_url");
						app_logo_img_url= json_obj.getString("app_logo_img_url");
						app_loading_img_url = json_obj.getString("app_loading_img_url");
						app_left_icon_url = json_obj.getString("app_left_icon_url");
						app_right_icon_url = json_obj.getString("app_right_icon_url");


						app_left_yn = json_obj.getInt("app_left_yn");
						app_right_yn = json_obj.getInt("app_right_yn");
						app_bottom_yn = json_obj.getInt("app_bottom_yn");

						admin_device_yn = json_obj.getInt("admin_device_yn");

						project_number = json_obj.getString("project_number");

						menu_height_dp = json_obj.getInt("menu_height_dp");

						beacon_uuid = json_obj.getString("beacon_uuid");
						beacon_all_list = json_obj.getString("beacon_all_list");
						beacon_set_json= json_obj.getString("beacon_set_json");
						beacon_reset_s = json_obj.getInt("beacon_reset_s");
						beacon_interval_s = json_obj.getInt("beacon_interval_s");
						beacon_sum_yn = json_obj.getInt("beacon_sum_yn");
						beacon_ScanDuration = json_obj.getInt("beacon_ScanDuration");
						beacon_SleepDuration = json_obj.getInt("beacon_SleepDuration");
						beacon_RegionExpirationTime = json_obj.getInt("beacon_RegionExpirationTime");

						device_auth_key = json_obj.getString("device_auth_key");

						chat_use_yn = json_obj.getInt("chat_use_yn");

						// A menu height of 0 means no top bar, so the logo and side icon URLs are
						// blanked and those images are not loaded.
						if (menu_height_dp == 0){
							app_logo_img_url = "";
							app_left_icon_url = "";
							app_right_icon_url = "";
						}

						// Set only after every field has parsed, so code that checks it can rely
						// on the whole configuration being present.
						setup_load_yn = true;

						Log.d("ssk", "환경설정 load 완료 " +
								" app_main_url: " + app_main_url +
								"  hp : " + Common.PHONE_NUMBER
						);
						// Starts the real loading only once the configuration is complete; this is
						// the only path that calls it.
						load_start();
					} else {
						Toast.makeText(getApplicationContext(), "알수 없음 : " + result_code, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A non-JSON body, such as a server error page, is reported to the error log
					// endpoint together with the raw response so it can be inspected.
					Toast.makeText(getApplicationContext(), "환경설정 수신 실패1 ", Toast.LENGTH_SHORT).show();

					RequestParams params = new RequestParams();
					params.put("error_text", "/APP/setup_load_json.htm?deviceuid=" + Common.DEVICE_ID + "&package_name=com.selronix.urshop10.DeviceRegistered" +
							"\n---------------1------------\n" + html_source + " \n" + "---------------------\n" + e);

					AsyncHttpClient client = new AsyncHttpClient();
					client.post("https://shop.example/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String html_source) {
							Toast.makeText(getApplicationContext(), "에러저장 :" + html_source, Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}  catch (Exception e) {
					Toast.makeText(getApplicationContext(), "환경설정 수신 실패2 ", Toast.LENGTH_SHORT).show();

					RequestParams params = new RequestParams();
					params.put("error_text", "/APP/setup_load_json.htm?deviceuid=" + Common.DEVICE_ID + "&package_name=com.selronix.urshop10.DeviceRegistered" +
							"\n--------------2-------------\n" + html_source + " \n " + "---------------------------- \n " + e);

					AsyncHttpClient client = new AsyncHttpClient();
					client.post("https://shop.example/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String html_source) {
							Toast.makeText(getApplicationContext(), "에러저장 :" + html_source, Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();

				}

			}
		});


	}

}
