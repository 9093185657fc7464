/*
 * Runs a shop app as WebView panels shaped by server configuration. onCreate posts device details
 * to the setup endpoint, and an OK JSON reply fills the app_* fields and calls load_start, which
 * lays out the menu bars and builds the main and popup wrappers. APP_intro_close later runs
 * get_var_chk and load_start2, which build the other fn_*_chk wrappers and register GCM. Each
 * wrapper owns one static WebView or layout and posts its work to the shared main-thread handler.
 * APP_* methods route URLs to whichever panel is visible. Picked contacts, barcodes, map points
 * and locations return to select_webview as JavaScript calls.
 */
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
import com.selronix.urshop10.util.WebViewImageUploadHelper;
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
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.animation.Animation;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import android.os.Parcelable;
import android.view.animation.AnimationUtils;
import com.selronix.urshop10.kakao.sdk.sample.common.SampleLoginActivity;
import org.json.JSONArray;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.location.LocationListener;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.google.android.gms.common.ConnectionResult;
import android.os.Build;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener,
		GoogleMap.OnMyLocationButtonClickListener {

	/**
	 * Holds the decoded loading image. loading_img_load_back writes it on the background thread
	 * and reads it back in its onPostExecute. It stays null when the download or decode fails,
	 * which leaves progress_img with no image at all.
	 */
	private Bitmap bmImg_loading;
	/**
	 * Downloads the image at urls[0], decodes it and puts it in progress_img. doInBackground runs
	 * off the UI thread and onPostExecute runs on it, so the ImageButton is only touched in
	 * onPostExecute, after the bitmap field has been written.
	 */
	private class loading_img_load_back extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {
			// A malformed URL raises MalformedURLException, which is a subclass of IOException. A
			// bad app_loading_img_url is therefore caught here just like a network failure, and
			// the task returns whatever bmImg_loading already held.
			try {
				URL myFileUrl = new URL(urls[0]);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null when the bytes are not a decodable image. A server
				// error page therefore yields a null bitmap rather than an exception.
				bmImg_loading = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ssk", "Loading 이미지 load 실패 " + e);
			}
			return bmImg_loading;
		}

		/**
		 * Ignores img and reads the field instead. The field holds the same bitmap that
		 * doInBackground returned, so a null value simply clears the button image.
		 */
		protected void onPostExecute(Bitmap img) {
			progress_img.setImageBitmap(bmImg_loading);
		}
	}


	public static final boolean ENABLE_BACKGROUND_RANGING_TIMEOUT = true;
	public static final boolean DISCONTINUOUS_SCAN = false;
	public static final boolean SCAN_RECO_ONLY = true;
	/**
	 * Request code sent with the Bluetooth enable prompt that load_start launches when beacon_uuid
	 * is set.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Activity reference handed to the WebViewInterface constructor in every fn_*_chk wrapper,
	 * together with that wrapper's WebView and the current intent.
	 */
	public FragmentActivity main = this;
	/**
	 * Package info filled at the start of onCreate. The setup request, onResume, device
	 * registration and every wrapper's user-agent string read versionName and versionCode from it,
	 * so it must be set before any of them run.
	 */
	public static PackageInfo mpackageinfo = null;

	/**
	 * Pending file-chooser callback. openFileChooser stores it, and onActivityResult passes the
	 * chosen Uri (or null on cancel) exactly once and then clears it. A second chooser opened
	 * before the first returns replaces the stored callback.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Overwritten by each wrapper constructor, so after load_start2 it refers only to the last
	 * interface built. Each WebView keeps its own instance through addJavascriptInterface, so the
	 * overwrite does not detach earlier ones.
	 */
	private WebViewInterface mWebViewInterface;
	/**
	 * Request code used by openFileChooser and matched first in onActivityResult.
	 */
	public final static int FILECHOOSER_RESULTCODE = 10001;

	/**
	 * Static WebView references, each assigned inside the matching fn_*_chk constructor. They stay
	 * null until that wrapper exists, which is why onResume and onKeyDown null-check them one by
	 * one.
	 */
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
	/**
	 * Target for results that arrive later. The map select button, the barcode and contact results
	 * in onActivityResult, and the GPS and device-info calls all send their JavaScript to this
	 * view, so it must be set just before the flow starts. APP_my_gps_search and
	 * APP_get_device_info reset it to null once they have called the page.
	 */
	public static WebView select_webview;

	/**
	 * Built-in popup panel declared in the layout and driven by fn_webview_popup_chk. It is
	 * separate from mWebviewPop, which onCreateWindow creates at run time for window.open.
	 */
	public static WebView webview_popup;

	/**
	 * Panel wrappers. The main and popup ones are created at the end of load_start, and all the
	 * others only in load_start2. Most callers therefore test the others for null before use.
	 */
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
	/**
	 * Map panel controller, also created in load_start2. Unlike the other wrappers it binds no
	 * WebView; it works on mMap and the map layouts.
	 */
	public static fn_mMap_chk var_mMap;

	public static fn_webview_popup_chk var_webview_popup;

	/**
	 * Activity context kept statically so inner classes, the icon tasks and toasts can reach
	 * resources. It is set at the start of onCreate.
	 */
	public static Context mContext;
	/**
	 * load_start assigns only one of progress_img and progress_bar, depending on progress_mode,
	 * and the other stays null. UriWebViewClient and UriChromeClient choose between them with the
	 * same progress_mode test.
	 */
	public static ImageButton progress_img;
	public static ProgressBar progress_bar;

	/**
	 * Window that onCreateWindow creates for a page's window.open. Each new window replaces this
	 * reference, so win_popup_close, onCloseWindow and onKeyDown act only on the latest one.
	 */
	public static WebView mWebviewPop;
	/**
	 * Root frame that the run-time popup windows are added to.
	 */
	public static FrameLayout mContainer;
	/**
	 * Dimming layer that gray_panel_view shows behind overlays. Tapping it hides every overlay
	 * panel, as wired in load_start.
	 */
	public static RelativeLayout webViewPopupBackground;

	/**
	 * Beacon settings from the setup reply. Apart from the empty check on beacon_uuid, this class
	 * only copies them into SharedPreferences in load_start.
	 */
	public String beacon_uuid;
	public String beacon_all_list;
	public String beacon_set_json;
	public int beacon_reset_s;
	public int beacon_interval_s;
	public int beacon_sum_yn;

	public int beacon_ScanDuration;
	public int beacon_SleepDuration;
	public int beacon_RegionExpirationTime;

	/**
	 * Read with a default of 0, so it is 0 on a fresh install. APP_intro_close treats 0 as first
	 * launch: it offers the shortcut and the help page, then stores 1.
	 */
	public int first_exec_yn = 0;

	/**
	 * Map taken from the SupportMapFragment and fetched lazily by map_default_set. It stays null
	 * until the first map call.
	 */
	public GoogleMap mMap;

	/**
	 * Current location listener. onLocationChanged unregisters whichever listener this field holds
	 * at that moment.
	 */
	public MyLocationListener my_listener;
	/**
	 * Point chosen on the map in select mode. x holds the latitude and y the longitude, and both
	 * are null until a point is picked.
	 */
	public Double select_map_x;
	public Double select_map_y;
	/**
	 * Last known device position, with the latitude in x and the longitude in y. It is valid only
	 * when last_map_chk_yn is 1, which load_start2 or the first location fix sets.
	 */
	public Double last_my_map_x;
	public Double last_my_map_y;
	/**
	 * Point that APP_map_view last showed. Tapping the map title recenters on it.
	 */
	public Double last_target_map_x;
	public Double last_target_map_y;
	public int last_map_chk_yn = 0;

	/**
	 * Configuration from the setup reply. Every use assumes the reply contained the key, because a
	 * single missing key aborts the whole reply before load_start.
	 */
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
	/**
	 * Menu bar height in dp from the setup reply. A value of 0 makes every bar zero pixels tall
	 * and blanks the logo and icon URLs, so no icon download starts.
	 */
	public int menu_height_dp ;

	public String app_logo_img_url ;
	public String app_bottom_url ;
	/**
	 * A value of 1 enables the matching menu. Any other value hides its buttons and skips loading
	 * its page.
	 */
	public int app_left_yn;
	public int app_right_yn;
	public int app_bottom_yn;

	/**
	 * Sender ID passed to GCMRegistrar.register.
	 */
	public String project_number ;
	/**
	 * Holds either "img" or "default", chosen in load_start from app_loading_img_url. The WebView
	 * clients compare against it on page and progress events for views built with progress_yn 1,
	 * so it must be set before the first such page loads.
	 */
	public String progress_mode ;

	/**
	 * Name of the page function that receives the picked phone number. APP_tel_search sets it and
	 * onActivityResult uses it.
	 */
	public String tel_js_function ;
	/**
	 * Name of the page function that receives the scanned text. APP_barcode_scan sets it before
	 * starting the scanner.
	 */
	public String barcode_js_function ;
	/**
	 * Appended to every wrapper's user agent. Wrappers are therefore only built after the setup
	 * reply has filled it.
	 */
	public String device_auth_key;
	/**
	 * A value of 1 lets APP_chat_load open the chat panel. It also lets a visible chat panel win
	 * in APP_map_select_form's choice of target.
	 */
	public int chat_use_yn ; //1 , 0

	/**
	 * First URL loaded into each page panel, recorded by APP_inweb_url and APP_outweb_url.
	 * onKeyDown stops going back at this URL and hides the panel instead.
	 */
	public String webview_right1_first;
	public String webview_right2_first;
	public String webview_right3_first;
	public String webview_right4_first;
	public String webview_outsite_first;

	public File mTempFile;

	/**
	 * A value of 1 marks an admin device. Caches are disabled in every wrapper, and diagnostic
	 * toasts and logs are shown.
	 */
	public int admin_device_yn = 0;

	/**
	 * Static, so it survives activity recreation within the process. It is true only after the
	 * notification server answered exactly "OK".
	 */
	private static boolean isRegisterDevice = false;

	public boolean setup_load_yn = false;
	/**
	 * Action and value for the pending dialog_dual. They are stored statically and read when the
	 * positive button is pressed, so a later dialog_dual call overwrites them for any dialog still
	 * open.
	 */
	private static String dialog_dual_action ;
	private static String dialog_dual_value;
	/**
	 * Button labels from string resources, used by the shutdown dialog in onKeyDown.
	 */
	public String confirm;
	public String cancel;

	public Intent add_file_intent = new Intent(); // 파일추가용 인텐트
	/**
	 * Created during construction on the main thread, so its runnables run on the UI thread. Most
	 * UI methods post through it so they can be called from any thread. Posts run in FIFO order,
	 * so a show posted after a go_url runs after it.
	 */
	private final Handler handler = new Handler();
	/**
	 * True between onPause and onResume.
	 */
	public boolean inBackground = false;
	/**
	 * Whether the registration reply should be shown in a dialog. It is read inside the async
	 * callback, so the flag from the most recent call applies.
	 */
	public boolean deviceRegisterAlert = false;

	/**
	 * Display size in pixels from the default display. It is used for every layout width and for
	 * the body and map heights.
	 */
	public int screenWidth;
	public int screenHeight ;

	private int right_page_now = 0;
	private int right_page_max = 4;

	/**
	 * Panel containers looked up in load_start. Their visibility is the state that APP_inweb_url,
	 * APP_reload, get_var_chk, APP_map_select_form and onKeyDown read to decide which panel is
	 * current.
	 */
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

	/**
	 * Static title views. APP_inweb_url also swaps their click listeners between going home and
	 * doing nothing.
	 */
	public static TextView mMap_title;
	public static TextView mOutsite_title;
	public static TextView mRight1_title;
	public static TextView mRight2_title;
	public static TextView mRight3_title;
	public static TextView mRight4_title;

	/**
	 * Stays 0 while the intro is open. APP_intro_close sets it to 1 synchronously so a second call
	 * is ignored, and onResume only checks the launch intent once it is 1.
	 */
	public int app_intro_close_exec_yn = 0;
	public static RelativeLayout var_intro_frame;

	/**
	 * Used for the last known position, the GPS-enabled checks and the location update requests.
	 */
	private LocationManager locationManager;
	private loading_img_load_back task_loading;

	/**
	 * Decoded icons. The background tasks write them and their onPostExecute methods read them.
	 */
	private Bitmap bmImg_left;
	private Bitmap bmImg_logo;
	private Bitmap bmImg_right;

	private left_icon_load_back task_left;
	private logo_img_load_back task_logo;
	private right_icon_load_back task_right;

	/**
	 * Registered in load_start2 for two actions but acts only on ID_DeviceRegistered. For that
	 * action it stores the REG_ID extra and sends the device information without an alert. Any
	 * other action, including ID_PushMessage, is only logged.
	 */
	public BroadcastReceiver mainBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Common.ID_DeviceRegistered)) {
				Log.d("ssk", "REG_ID 받기 성공  ");
				Common.REG_ID = intent.getStringExtra("REG_ID");
				sendDeviceInfomationToServer(false);
			} else {
				Log.e("ssk", "REG_ID 받기 실패 !!!!!!!!!!!!! ");
			}
		}
	};


	/**
	 * Sets up the window and cookies, reads the first-run flag, then posts device details to the
	 * setup endpoint. Nothing else is built until the reply arrives, because load_start runs from
	 * inside the success callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is added, so this call comes before
		// setContentView. Requesting it afterwards makes the framework throw.
		getWindow().requestFeature( Window.FEATURE_PROGRESS );
		super.onCreate(savedInstanceState);
		Log.d("ssk","시작1");
		// Portrait is locked, so the screenWidth and screenHeight measured below stay valid for
		// the layouts that load_start builds.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		Log.d("ssk","시작2");

		mContext = this;

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Looks up this app's own package. The version fields it yields are sent to the server and
		// appended to the user agents.
		try {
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


		// Container that onCreateWindow adds run-time popup windows to.
		mContainer = (FrameLayout) findViewById(R.id.container);

		// Called before DEVICE_ID and PHONE_NUMBER are read for the request below.
		Common.setInfo(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		Log.d("ssk","시작4");

		// Same "pref" file that load_start and APP_intro_close write to.
		SharedPreferences preference = getSharedPreferences("pref", MODE_PRIVATE);
		first_exec_yn = preference.getInt("first_exec_yn", 0);
		Log.d("ssk","시작5  Common.DEVICE_ID=" + Common.DEVICE_ID);

		//디바이스 정보를 서버로 보내고 환경설정을 받음
		RequestParams set = new RequestParams();
		set.put("deviceuid", Common.DEVICE_ID);
		set.put("device_os", "android");
		set.put("app_version", "" + mpackageinfo.versionName);
		set.put("app_version_code", "" + mpackageinfo.versionCode);
		// The package_name sent here is a fixed string. load_start saves the same string to
		// preferences.
		set.put("package_name", "com.selronix.urshop10.DeviceRegistered");

		Log.d("ssk", "환경설정 /APP/setup_load_json.htm " +
				" deviceuid " + Common.DEVICE_ID +
				" hp : " + Common.PHONE_NUMBER +
				" app_version : " + mpackageinfo.versionName +
				" app_version_code: " + mpackageinfo.versionCode
		);
		// Only onSuccess is overridden. On a network or HTTP failure nothing runs, load_start
		// never happens and the screen keeps its initial layout.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(Common.BASE_URL + "/APP/setup_load_json.htm", set, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String html_source) {
				try {
					// The whole reply is handled inside one try, including the call to load_start.
					// Any exception from parsing or from load_start itself is therefore reported
					// through one of the two catch branches.
					JSONObject json_obj = new JSONObject(html_source);
					//결과코드
					String result_code = json_obj.getString("result_code");

					//결과메리지
					String result_msg = json_obj.getString("result_msg");

					// Three outcomes: "error" is ignored without any message, "OK" applies the
					// configuration, and any other code is shown in a toast.
					if (result_code.equals("error")) {
						// 서버 오류는 무시
					} else if (result_code.equals("OK")) {

						// getString and getInt throw JSONException for a missing key or a
						// non-numeric int. One absent field therefore skips load_start entirely,
						// although the fields read before it stay assigned.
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

						// With no menu bar there is nowhere to show the logo or icons, so their
						// URLs are cleared before load_start tests them.
						if (menu_height_dp == 0){
							app_logo_img_url = "";
							app_left_icon_url = "";
							app_right_icon_url = "";
						}

						setup_load_yn = true;

						Log.d("ssk", "환경설정 load 완료 " +
								" app_main_url: " + app_main_url +
								"  hp : " + Common.PHONE_NUMBER
						);
						// Runs the view setup from inside the callback. An exception there, such
						// as Color.parseColor rejecting app_navi_color, lands in the catch-all
						// branch below and is reported as setup failure 2.
						load_start();
					} else {
						Toast.makeText(getApplicationContext(), "알수 없음 : " + result_code, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key. The raw reply, the device ID and the
					// exception text are posted to the error_reg endpoint, and that endpoint's
					// answer is shown in a toast.
					Toast.makeText(getApplicationContext(), "환경설정 수신 실패1 ", Toast.LENGTH_SHORT).show();

					RequestParams params = new RequestParams();
					params.put("error_text", "/APP/setup_load_json.htm?deviceuid=" + Common.DEVICE_ID + "&package_name=com.selronix.urshop10.DeviceRegistered" +
							"\n---------------1------------\n" + html_source + " \n" + "---------------------\n" + e);

					AsyncHttpClient client = new AsyncHttpClient();
					client.post(Common.BASE_URL + "/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String html_source) {
							Toast.makeText(getApplicationContext(), "에러저장 :" + html_source, Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}  catch (Exception e) {
					// Any other exception, including those thrown by load_start, takes the same
					// reporting path with a different marker in the text.
					Toast.makeText(getApplicationContext(), "환경설정 수신 실패2 ", Toast.LENGTH_SHORT).show();

					RequestParams params = new RequestParams();
					params.put("error_text", "/APP/setup_load_json.htm?deviceuid=" + Common.DEVICE_ID + "&package_name=com.selronix.urshop10.DeviceRegistered" +
							"\n--------------2-------------\n" + html_source + " \n " + "---------------------------- \n " + e);

					AsyncHttpClient client = new AsyncHttpClient();
					client.post(Common.BASE_URL + "/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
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
    /**
     * Applies the parsed configuration to the screen. It saves the beacon settings, tints and
     * wires the header buttons, sizes the bars and bodies, picks the progress indicator, and
     * builds the main and popup wrappers, with the main one starting its first page load. It needs
     * every setup field assigned, because null strings or unparseable colors throw.
     */
    public void load_start()
    {
        Log.d("AppLog", "load_start()");

        // An empty beacon_uuid skips Bluetooth. Otherwise the user is asked to turn Bluetooth on
        // when the adapter is off or absent.
        if(!beacon_uuid.equals(""))
        {
            // BT FeatureCheck  and  BT ON
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
            }
        }

        // save data
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        // The beacon values are kept under their own keys, with the three durations stored as
        // mScanDuration, mSleepDuration and mRegionExpirationTime. commit writes synchronously
        // before the method continues.
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("beacon_uuid", beacon_uuid);
        ed.putString("beacon_set_json", beacon_set_json);
        ed.putInt("beacon_reset_s", beacon_reset_s);
        ed.putInt("beacon_interval_s", beacon_interval_s);
        ed.putInt("beacon_sum_yn", beacon_sum_yn);
        ed.putInt("mScanDuration", beacon_ScanDuration);
        ed.putInt("mSleepDuration", beacon_SleepDuration);
        ed.putInt("mRegionExpirationTime", beacon_RegionExpirationTime);
        ed.putInt("admin_device_yn", admin_device_yn);
        ed.putString("beacon_all_list", beacon_all_list);
        ed.putString("deviceuid", Common.DEVICE_ID);
        ed.putString("package_name", "com.selronix.urshop10.DeviceRegistered");
        ed.commit();

        Log.d("AppLog", "load_start() 2");
        TextView var_bt_logo_text = (TextView) findViewById(R.id.bt_logo_text);
        var_bt_logo_text.setText(app_name);

        ImageButton var_bt_left_menu = (ImageButton) findViewById(R.id.bt_left_menu);
        ImageButton var_bt_right_menu = (ImageButton) findViewById(R.id.bt_right_menu);
        ImageButton var_bt_menu_page1 = (ImageButton) findViewById(R.id.bt_menu_page1);
        ImageButton var_bt_menu_page2 = (ImageButton) findViewById(R.id.bt_menu_page2);
        ImageButton var_bt_menu_page3 = (ImageButton) findViewById(R.id.bt_menu_page3);
        ImageButton var_bt_menu_page4 = (ImageButton) findViewById(R.id.bt_menu_page4);
        ImageButton var_bt_menu_outsite = (ImageButton) findViewById(R.id.bt_menu_outsite);
        // Exact string match. "#ffffff" selects the white icon set, while any other value,
        // including "#FFFFFF" or "#fff", selects the gray set.
        if (app_navi_font_color.equals("#ffffff"))
        {
            var_bt_left_menu.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_right_menu.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_menu_page1.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_menu_page2.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_menu_page3.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_menu_page4.setImageResource(R.drawable.top_bt_menu_fff);
            var_bt_menu_outsite.setImageResource(R.drawable.top_bt_menu_fff);
        }
        else
        {
            var_bt_left_menu.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_right_menu.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_menu_page1.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_menu_page2.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_menu_page3.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_menu_page4.setImageResource(R.drawable.top_bt_menu_999);
            var_bt_menu_outsite.setImageResource(R.drawable.top_bt_menu_999);
        }


        Log.d("AppLog", "load_start() 3");

        // Stays 0 when menu_height_dp is 0. The bars below then get zero height and the bodies
        // start at the top of the screen.
        int menu_height_px = 0;
        if (menu_height_dp > 0)
        {
            // Logo FileDownLoad start
            if (app_logo_img_url != null && !app_logo_img_url.equals(""))
            {
                task_logo = new logo_img_load_back();
                task_logo.execute(app_logo_img_url);
            }
            // Left Icon FileDownLoad start
            if (app_left_yn == 1 && app_left_icon_url != null && !app_left_icon_url.equals(""))
            {
                task_left = new left_icon_load_back();
                task_left.execute(app_left_icon_url);
            }
            // Right Icon FileDownLoad start
            if (app_right_yn == 1 && app_right_icon_url != null && !app_right_icon_url.equals(""))
            {
                task_right = new right_icon_load_back();
                task_right.execute(app_right_icon_url);
            }
            // Converts dp to pixels by display density: 50 dp at density 3.0 gives 150 px. The
            // icon tasks compute the same value again to scale their bitmaps.
            menu_height_px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, menu_height_dp,
                    mContext.getResources().getDisplayMetrics());
        }

        // Loading Icon FileDownLoad start
        progress_mode = "";
        // A loading image URL selects image mode and starts its download; otherwise the thin
        // default bar is used. Only the chosen view is looked up, so the other static field stays
        // null.
        if (app_loading_img_url != null && !app_loading_img_url.equals(""))
        {
            progress_mode = "img";
            task_loading = new loading_img_load_back();
            task_loading.execute(app_loading_img_url);
            progress_img = (ImageButton) findViewById(R.id.progress_img);
        }
        else
        {
            progress_mode = "default";
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        }

        Log.d("AppLog", "load_start() 4");

        // One params object serves every menu bar: full screen width and menu_height_px tall.
        RelativeLayout.LayoutParams menu_bar_rp = new RelativeLayout.LayoutParams(screenWidth, menu_height_px);

        RelativeLayout mmain_menu_bar = (RelativeLayout) findViewById(R.id.main_menu_bar);
        // parseColor throws IllegalArgumentException on an unknown color string, which ends
        // load_start at this point.
        mmain_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mmain_menu_bar.setLayoutParams(menu_bar_rp);
        mmain_menu_bar.requestLayout();

        RelativeLayout mright1_menu_bar = (RelativeLayout) findViewById(R.id.right1_menu_bar);
        mright1_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mright1_menu_bar.setLayoutParams(menu_bar_rp);
        mright1_menu_bar.requestLayout();

        RelativeLayout mright2_menu_bar = (RelativeLayout) findViewById(R.id.right2_menu_bar);
        mright2_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mright2_menu_bar.setLayoutParams(menu_bar_rp);
        mright2_menu_bar.requestLayout();

        RelativeLayout mright3_menu_bar = (RelativeLayout) findViewById(R.id.right3_menu_bar);
        mright3_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mright3_menu_bar.setLayoutParams(menu_bar_rp);
        mright3_menu_bar.requestLayout();

        RelativeLayout mright4_menu_bar = (RelativeLayout) findViewById(R.id.right4_menu_bar);
        mright4_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mright4_menu_bar.setLayoutParams(menu_bar_rp);
        mright4_menu_bar.requestLayout();

        RelativeLayout moutsite_menu_bar = (RelativeLayout) findViewById(R.id.outsite_menu_bar);
        moutsite_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        moutsite_menu_bar.setLayoutParams(menu_bar_rp);
        moutsite_menu_bar.requestLayout();

        RelativeLayout mmap_menu_bar = (RelativeLayout) findViewById(R.id.map_menu_bar);
        mmap_menu_bar.setBackgroundColor(Color.parseColor(app_navi_color));
        mmap_menu_bar.setLayoutParams(menu_bar_rp);
        mmap_menu_bar.requestLayout();


        Log.d("AppLog", "load_start() 4 - 2");

        // The bodies fill the rest of the screen below the bar. With a 1920 px screen and a 150 px
        // bar, each body is 1770 px tall with a 150 px top margin.
        RelativeLayout.LayoutParams body_rp = new RelativeLayout.LayoutParams(
                screenWidth, screenHeight - menu_height_px);
        body_rp.setMargins(0, menu_height_px, 0, 0);


        RelativeLayout mmain_body = (RelativeLayout) findViewById(R.id.main_body);
        mmain_body.setLayoutParams(body_rp);
        mmain_body.requestLayout();

        RelativeLayout mright1_body = (RelativeLayout) findViewById(R.id.right1_body);
        mright1_body.setLayoutParams(body_rp);
        mright1_body.requestLayout();

        RelativeLayout mright2_body = (RelativeLayout) findViewById(R.id.right2_body);
        mright2_body.setLayoutParams(body_rp);
        mright2_body.requestLayout();

        RelativeLayout mright3_body = (RelativeLayout) findViewById(R.id.right3_body);
        mright3_body.setLayoutParams(body_rp);
        mright3_body.requestLayout();

        RelativeLayout mright4_body = (RelativeLayout) findViewById(R.id.right4_body);
        mright4_body.setLayoutParams(body_rp);
        mright4_body.requestLayout();

        RelativeLayout moutsite_body = (RelativeLayout) findViewById(R.id.outsite_body);
        moutsite_body.setLayoutParams(body_rp);
        moutsite_body.requestLayout();

        RelativeLayout mprogress_bar_layout = (RelativeLayout) findViewById(R.id.progress_bar_layout);
        RelativeLayout mprogress_img_layout = (RelativeLayout) findViewById(R.id.progress_img_layout);
        int progress_bottom_px;
        int progress_bottom_dp;
        // In default mode, a 4 dp bar is pinned just under the menu bar. In image mode, the image
        // layout covers the whole body area. The unused indicator layout is set invisible.
        if(progress_mode.equals("default"))
        {
            Log.d("AppLog", "progress_mode = default");
            progress_bottom_dp = 4;
            progress_bottom_px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, progress_bottom_dp,
                    mContext.getResources().getDisplayMetrics());
            FrameLayout.LayoutParams body_fp = new FrameLayout.LayoutParams(screenWidth, progress_bottom_px);
            body_fp.setMargins(0, menu_height_px, 0, 0);
            mprogress_bar_layout.setLayoutParams(body_fp);
            mprogress_bar_layout.requestLayout();
            mprogress_bar_layout.setVisibility(View.VISIBLE);
            mprogress_img_layout.setVisibility(View.INVISIBLE);

        }
        else if(progress_mode.equals("img"))
        {
            Log.d("AppLog", "progress_mode = img");

            FrameLayout.LayoutParams body_fp = new FrameLayout.LayoutParams(screenWidth, screenHeight - menu_height_px);
            body_fp.setMargins(0, menu_height_px, 0, 0);
            mprogress_img_layout.setLayoutParams(body_fp);
            mprogress_img_layout.requestLayout();
            mprogress_img_layout.setVisibility(View.VISIBLE);
            mprogress_bar_layout.setVisibility(View.INVISIBLE);
        }



        Log.d("AppLog", "load_start() 5");

        /*custom webview - start*/

        mMap_layout = (RelativeLayout) findViewById(R.id.map_layout);
        mMap_menu_bar = (RelativeLayout) findViewById(R.id.map_menu_bar);
        mMap_bottom_layout = (LinearLayout) findViewById(R.id.map_bottom_layout);
        mLogin_layout = (RelativeLayout) findViewById(R.id.login_layout);
        mRight1_layout = (RelativeLayout) findViewById(R.id.right1_layout);
        mRight2_layout = (RelativeLayout) findViewById(R.id.right2_layout);
        mRight3_layout = (RelativeLayout) findViewById(R.id.right3_layout);
        mRight4_layout = (RelativeLayout) findViewById(R.id.right4_layout);
        mOutsite_layout = (RelativeLayout) findViewById(R.id.outsite_layout);
        mChat_layout = (RelativeLayout) findViewById(R.id.chat_layout);

        Log.d("AppLog", "load_start() 6");

        /*custom webview- close*/
        webViewPopupBackground = (RelativeLayout) findViewById(R.id.webViewPopupBackground);
        // Tapping the dim layer hides the bottom, popup, left, right and login overlays and asks a
        // run-time popup window to close. Of these wrappers only the popup one exists before
        // load_start2 fills the rest.
        webViewPopupBackground.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_bottom.hide();
                var_webview_popup.hide();
                var_webview_left.hide();
                var_webview_right.hide();
                var_webview_login.hide();
                win_popup_close();
            }
        });
        /*custom webview-EVENT-left*/
        if (app_left_yn == 1)
        {
            // The left button only gets a listener when the left menu is enabled; otherwise the
            // else branch hides it.
            var_bt_left_menu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_left.show();
                }
            });
        }
        else
        {
            var_bt_left_menu.setVisibility(View.INVISIBLE);
        }
        Log.d("AppLog", "load_start() 7");
        /*custom webview-EVENT-right*/

        if (app_right_yn == 1)
        {
            // The right button and all five page buttons open the same right menu. With the right
            // menu disabled, all six are hidden instead.
            var_bt_right_menu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
            var_bt_menu_page1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
            var_bt_menu_page2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
            var_bt_menu_page3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
            var_bt_menu_page4.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
            var_bt_menu_outsite.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    var_webview_right.show();
                }
            });
        }
        else
        {
            var_bt_right_menu.setVisibility(View.INVISIBLE);
            var_bt_menu_page1.setVisibility(View.INVISIBLE);
            var_bt_menu_page2.setVisibility(View.INVISIBLE);
            var_bt_menu_page3.setVisibility(View.INVISIBLE);
            var_bt_menu_page4.setVisibility(View.INVISIBLE);
            var_bt_menu_outsite.setVisibility(View.INVISIBLE);
        }
        Log.d("AppLog", "load_start() 8");

        // Both the logo image and the title text go home.
        ImageButton var_bt_logo_img = (ImageButton) findViewById(R.id.bt_logo_img);
        var_bt_logo_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                APP_home();
            }
        });
        var_bt_logo_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                APP_home();
            }
        });

        mMap_title = (TextView) findViewById(R.id.map_title);
        // Recenters on last_target_map_x and last_target_map_y, the point that APP_map_view last
        // displayed.
        mMap_title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (mMap != null)
                {
                    LatLng startingPoint = new LatLng(last_target_map_x,last_target_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(startingPoint));
                }
            }
        });

        TextView var_map_bt_back = (TextView) findViewById(R.id.map_bt_back);
        var_map_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_mMap.hide();
            }
        });
        TextView var_map_bt_my = (TextView) findViewById(R.id.map_bt_my);
        var_map_bt_my.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A visible bottom bar means the map is in pick mode, so "select" is passed;
                // otherwise it is "view".
                if (mMap_bottom_layout.getVisibility() == View.VISIBLE)
                {
                    var_mMap.my_where("select");
                }
                else
                {
                    var_mMap.my_where("view");
                }
            }
        });

        // Sends the picked point to select_webview as app_map_select_result(lat, lng) and closes
        // the map. String concatenation turns a coordinate that was never picked (null) into the
        // text "null".
        Button mMap_bt_select = (Button) findViewById(R.id.map_bt_select);
        mMap_bt_select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.d("AppLog", "select_webview.loadUrl() javascript:app_map_select_result('" + select_map_x + "','" + select_map_y + "')");
                select_webview.loadUrl("javascript:app_map_select_result('" + select_map_x + "','" + select_map_y + "')");
                var_mMap.hide();

            }
        });
        Log.d("AppLog", "load_start() 9");

        // Each page's back button hides that page, and hiding also blanks it.
        mRight1_title = (TextView) findViewById(R.id.right1_title);
        TextView var_right1_bt_back = (TextView) findViewById(R.id.right1_bt_back);
        var_right1_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_right1_page.hide();
            }
        });
        mRight2_title = (TextView) findViewById(R.id.right2_title);
        TextView var_right2_bt_back = (TextView) findViewById(R.id.right2_bt_back);
        var_right2_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_right2_page.hide();
            }
        });
        mRight3_title = (TextView) findViewById(R.id.right3_title);
        TextView var_right3_bt_back = (TextView) findViewById(R.id.right3_bt_back);
        var_right3_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_right3_page.hide();
            }
        });
        mRight4_title = (TextView) findViewById(R.id.right4_title);
        TextView var_right4_bt_back = (TextView) findViewById(R.id.right4_bt_back);
        var_right4_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_right4_page.hide();
            }
        });
        mOutsite_title = (TextView) findViewById(R.id.outsite_title);
        TextView var_outsite_bt_back = (TextView) findViewById(R.id.outsite_bt_back);
        var_outsite_bt_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                var_webview_outsite_page.hide();
            }
        });

        Log.d("AppLog", "load_start() 10");

        /* text font color*/
        var_bt_logo_text.setTextColor(Color.parseColor(app_navi_font_color));
        // Every title and back label uses app_navi_font_color, parsed again for each view.
        mRight1_title.setTextColor(Color.parseColor(app_navi_font_color));
        mRight2_title.setTextColor(Color.parseColor(app_navi_font_color));
        mRight3_title.setTextColor(Color.parseColor(app_navi_font_color));
        mRight4_title.setTextColor(Color.parseColor(app_navi_font_color));
        mOutsite_title.setTextColor(Color.parseColor(app_navi_font_color));
        mMap_title.setTextColor(Color.parseColor(app_navi_font_color));
        var_map_bt_back.setTextColor(Color.parseColor(app_navi_font_color));
        var_map_bt_my.setTextColor(Color.parseColor(app_navi_font_color));
        var_right1_bt_back.setTextColor(Color.parseColor(app_navi_font_color));
        var_right2_bt_back.setTextColor(Color.parseColor(app_navi_font_color));
        var_right3_bt_back.setTextColor(Color.parseColor(app_navi_font_color));
        var_right4_bt_back.setTextColor(Color.parseColor(app_navi_font_color));
        var_outsite_bt_back.setTextColor(Color.parseColor(app_navi_font_color));

        // Built last so every layout field above is ready. The main wrapper's constructor calls
        // load(), which queues the first load of app_main_url.
        var_webview_main = new fn_webview_main_chk();
        var_webview_popup = new fn_webview_popup_chk();
        Log.d("AppLog", "load_start() 11");

    }

	@Override
	public void onSaveInstanceState (Bundle outState) 
	{
	    super.onSaveInstanceState(outState);
	 }
	
	/**
	 * Replaces the stored intent, so the next get_var_chk, run from the onResume that follows,
	 * reads the new link or push extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) 
	{
		setIntent(intent);
	} 	
	
	/**
	 * On each resume it retries device registration if needed, opens a pending link once the intro
	 * has closed, and calls app_onresume with the device details in every WebView that exists.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		inBackground = false;
		String link_str;
    	
    	// "".equals(REG_ID) is false for null, so a null REG_ID also passes this test.
    	// sendDeviceInfomationToServer then returns false without sending.
    	if(isRegisterDevice==false && !"".equals(Common.REG_ID))
    		sendDeviceInfomationToServer(false);
    	
	     if(app_intro_close_exec_yn == 1){
	    	 get_var_chk();
	     }
		Log.e("ssk", 
				" onResume() 실행,  app_intro_close_exec_yn = " + app_intro_close_exec_yn);
	     
		// Builds one JavaScript call whose argument is an object literal of device and app fields,
		// with each value wrapped in single quotes.
		link_str = "javascript:app_onresume({";
		link_str += "'deviceuid':'" + Common.DEVICE_ID + "'";		
		link_str += ",'app_version':'" + MainActivity.mpackageinfo.versionName + "'";	
		link_str += ",'app_version_code':'" +  MainActivity.mpackageinfo.versionCode+ "'";	
		link_str += ",'appname':'" + this.app_name + "'";
		link_str += ",'appversion':'" +  Common.APP_VERSION + "'";
		link_str += ",'platform':'" + Common.OS + "'";
		link_str += ",'devicetoken':'" + Common.REG_ID + "'";
		link_str += ",'devicename':'" + Common.DEVICE_NAME + "'";
		link_str += ",'devicemodel':'" + Common.DEVICE_MODEL + "'";
		link_str += ",'deviceversion':'" + Common.DEVICE_VERSION + "'";
		link_str += ",'hp_num':'" + Common.PHONE_NUMBER + "'";			
			
		link_str += ",'development':'" + (Common.DEV?"1":"0") + "'";
		link_str += "})";		

		Log.d("ssk", "onResume() mWebviewPop ");
		// Every view is null-checked because each one is created at a different time.
		if(mWebviewPop!=null){
			mWebviewPop.loadUrl(link_str);
		}
		
		Log.d("ssk", "onResume() webview ");
		if(webview!=null){
			webview.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_login ");
		if(webview_login!=null){
			webview_login.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_bottom ");
		if(webview_bottom!=null){
			webview_bottom.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_popup ");
		if(webview_popup!=null){
			webview_popup.loadUrl(link_str);
		}

		Log.d("ssk", "onResume() webview_left ");
		if(webview_left!=null){
			webview_left.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_right ");
		if(webview_right!=null){
			webview_right.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_right1_page ");
		if(webview_right1_page!=null){
			webview_right1_page.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_right2_page ");
		if(webview_right2_page!=null){
			webview_right2_page.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_right3_page ");
		if(webview_right3_page!=null){
			webview_right3_page.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_right4_page ");
		if(webview_right4_page!=null){
			webview_right4_page.loadUrl(link_str);
		}
		Log.d("ssk", "onResume() webview_chat_page ");
		if(webview_chat_page!=null){
			webview_chat_page.loadUrl(link_str);
		}
	}  

    /**
     * Opens a link delivered by the launch intent. An app_url query parameter in the intent data
     * wins and loads into the top visible page or the main view; otherwise a push_link_url extra
     * opens through APP_inweb_url.
     */
    public void get_var_chk() 
	{
		// A null data Uri or a missing app_url parameter throws inside the try and leaves app_url
		// empty. For app_url "/shop/list", the leading slash is stripped and one is added back,
		// giving BASE_URL + "/shop/list".
		Uri uri = getIntent().getData();
		String app_url = "";
		try{
			// 쇼핑몰 주소 안의 경로로만 연다 (app_url 이 없으면 빈 값)
			app_url = Common.BASE_URL + "/" + uri.getQueryParameter("app_url").replaceFirst("^/", "");
		}catch(Exception e){
		}

		// 푸시 정보 불러오기
		String push_link_url = getIntent().getStringExtra("push_link_url");
		String push_title = getIntent().getStringExtra("push_title");
		// 링크는 한 번만 연다 (onResume 마다 다시 열지 않도록)
		getIntent().setData(null).removeExtra("push_link_url");
		
		// link 값이 있으면  link 아니면 푸시실행  

		if( !(app_url==null || app_url.equals("")) ){

			// Chooses the highest visible page from 4 down to 1, skipping any whose layout,
			// WebView or wrapper is still null. With none visible, the main view is used.
			String this_webview = "";
			
			if(this_webview.equals("") && mRight4_layout!=null && webview_right4_page!=null && var_webview_right4_page!=null){
				if(mRight4_layout.getVisibility()==View.VISIBLE){
					this_webview = "right4";
				}
			}
			if(this_webview.equals("") && mRight3_layout!=null && webview_right3_page!=null && var_webview_right3_page!=null){
				if(mRight3_layout.getVisibility()==View.VISIBLE){
					this_webview = "right3";
				}
			}
			if(this_webview.equals("") && mRight2_layout!=null && webview_right2_page!=null && var_webview_right2_page!=null){
				if(mRight2_layout.getVisibility()==View.VISIBLE){
					this_webview = "right2";
				}
			}
			if(this_webview.equals("") && mRight1_layout!=null && webview_right1_page!=null && var_webview_right1_page!=null){
				if(mRight1_layout.getVisibility()==View.VISIBLE){
					this_webview = "right1";
				}
			}
			if(this_webview.equals("")){
				this_webview = "main";
			}
			
			if(this_webview.equals("right4")){
				Log.d("ssk", "webview_right4_page : " + app_url);
				webview_right4_page.loadUrl(app_url);
			}else if(this_webview.equals("right3")){
				Log.d("ssk", "webview_right3_page : " + app_url);
				webview_right3_page.loadUrl(app_url);
			}else if(this_webview.equals("right2")){
				Log.d("ssk", "webview_right2_page : " + app_url);
				webview_right2_page.loadUrl(app_url);
			}else if(this_webview.equals("right1")){
				Log.d("ssk", "webview_right1_page : " + app_url);
				webview_right1_page.loadUrl(app_url);
			}else{
				Log.d("ssk", "webview (메인) : " + app_url);
				webview.loadUrl(app_url);
			}

		}else if( !(push_link_url==null || push_link_url.equals("")) ){
			// The push link is used only when there was no app_url. A missing title becomes empty,
			// so APP_inweb_url shows the app name.
			if(push_title==null) push_title = "";
			APP_inweb_url(push_title, push_link_url);
		}

	}	
	/**
	 * Second setup stage, run from APP_intro_close. It records the last GPS fix, builds every
	 * remaining wrapper, loads the enabled menus and the hidden login page, and registers for GCM
	 * and its broadcasts.
	 */
	public void load_start2() 
	{
		Log.d("ssk", "load_start2() 1");
		try{
			// getLastKnownLocation can throw SecurityException without location permission. The
			// exception is caught and last_map_chk_yn stays 0, so the map features request a fresh
			// fix.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			if(location!=null){
				last_my_map_x = location.getLatitude();
				last_my_map_y = location.getLongitude();
				last_map_chk_yn = 1;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}			
		Log.d("ssk", "load_start2() 2");

		// Constructing a wrapper binds its WebView and settings. All of them must exist before the
		// load calls below and before any APP_* method that touches them.
		var_webview_bottom = new fn_webview_bottom_chk();
		var_webview_left = new fn_webview_left_chk();
		var_webview_right = new fn_webview_right_chk();
		var_webview_login = new fn_webview_login_chk();
		var_webview_right1_page = new fn_webview_right1_page_chk();
		var_webview_right2_page = new fn_webview_right2_page_chk();
		var_webview_right3_page = new fn_webview_right3_page_chk();
		var_webview_right4_page = new fn_webview_right4_page_chk();
		var_webview_outsite_page = new fn_webview_outsite_page_chk();
		var_webview_chat_page = new fn_webview_chat_page_chk();
		var_mMap = new fn_mMap_chk();

		// Only enabled menus load their pages; the disabled ones are built but stay blank.
		if(app_bottom_yn==1){
			var_webview_bottom.load();
		}
		if(app_left_yn==1){
			var_webview_left.load();
		}
		if(app_right_yn==1){
			var_webview_right.load();
		}

		// The login page is always loaded up front while its panel stays hidden.
		var_webview_login.load();
	
		Log.d("ssk", "load_start2() 3");

		//GCM 등록
		registGCM();
		
		// The receiver is registered after registGCM. An ID_DeviceRegistered broadcast it picks up
		// sets REG_ID and sends the device information.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Common.ID_PushMessage);
		intentFilter.addAction(Common.ID_DeviceRegistered);
		MainActivity.this.registerReceiver(mainBroadcastReceiver, intentFilter);

		Log.d("ssk", "load_start2() 4");
		
		// The toast appears only on admin devices with a beacon configured.
		if (!beacon_uuid.equals("")) {
			if (admin_device_yn == 1) { 
				Toast.makeText(getApplicationContext(), "비콘 백그라운드 실행 직전 ", Toast.LENGTH_SHORT).show();
			}
		}
		
		Log.d("ssk", "load_start2() 5");
	}
	

	/**
	 * Prepares the map before each display. It fetches the map on first use, turns off the
	 * my-location layer, removes all markers and installs the click behaviour for the mode. In
	 * "view" mode a tap pans to the point; in "select" mode a tap replaces the marker and records
	 * the point; any other mode keeps the previous click listener.
	 */
	public void map_default_set(String mode){
		if (mMap == null) {
			// getMap can return null when the map cannot be created.
			mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		}
		
		if(mMap!=null){
			mMap.setMyLocationEnabled(false);
			mMap.setOnMyLocationButtonClickListener(MainActivity.this);
		}
		mMap.clear();

		if(mode.equals("view")){
			mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng point) {
					mMap.animateCamera(CameraUpdateFactory.newLatLng(point));
				}
			});		
		}else if(mode.equals("select")){
			mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng point) {
					// Clearing first keeps a single marker on the map, matching the single point
					// that the select button sends.
					mMap.clear();
					mMap.animateCamera(CameraUpdateFactory.newLatLng(point));
					mMap.addMarker(new MarkerOptions().position(point).title("현재위치").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
					select_map_x = point.latitude;
					select_map_y = point.longitude;
				}
			});
		}
		

		// Returning false keeps the map's default marker handling, which centers on the marker and
		// shows its info window.
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
	}	
	
	 /**
	  * Non-cancelable dialog, so the user must choose a button. The positive button opens the
	  * system location settings; the negative one just closes the dialog and the pending location
	  * action is dropped.
	  */
	 private void alertCheckGPS() {
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);

		  builder.setMessage("GPS가 비활성화 되어 있습니다. GPS를 활성화 하시겠습니까?")
		         .setCancelable(false)
		         .setPositiveButton("GPS 사용", new DialogInterface.OnClickListener() {  
		          public void onClick(DialogInterface dialog, int id) {
		           moveConfigGPS();
		          }
		         })
		         .setNegativeButton("취소", new DialogInterface.OnClickListener() {  
		          public void onClick(DialogInterface dialog, int id) {
		           dialog.cancel();
		          }
		         });
		         
		  AlertDialog alert = builder.create();
		  alert.show();
	 }  
	 
	 private void moveConfigGPS() {
		  Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
		  startActivity(gpsOptionsIntent);
	 }

	
	/**
	 * Asks the run-time popup page to close itself through window.close(). The actual hiding
	 * happens when the WebView calls onCloseWindow. It does nothing while that window is null or
	 * hidden, and it always returns true.
	 */
	public boolean win_popup_close() 
	{
		if(mWebviewPop != null && mWebviewPop.getVisibility() ==View.VISIBLE ){
			Log.d("ssk", "mWebviewPop.loadUrl() javascript:window.close()");
			mWebviewPop.loadUrl("javascript:window.close()");
		}
		return true;
	}	

	/**
	 * Dispatches three kinds of result by request code: file chooser, barcode scan and contact
	 * pick (code 0). Each branch catches every exception, so a failed result is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// file chooser result
	    if (requestCode == FILECHOOSER_RESULTCODE) {
	    	Uri result = null;
	    	try{

	    		// No pending callback means nothing is waiting for a file, so there is nothing to
	    		// deliver.
	    		if (mUploadMessage == null)
				return;
		    	// A cancelled chooser delivers null, which tells the page that no file was chosen.
		    	// The callback is then cleared so it is never answered twice.
		    	if(null == intent || resultCode != RESULT_OK) 
		            result = null;
		        else 
		            result = intent.getData();
	    		mUploadMessage.onReceiveValue(result);
	    		mUploadMessage = null;
	    		
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    // barcode scan result
	    }else if (requestCode == IntentIntegrator.REQUEST_CODE) {
	    	
	    	try{

		    	// getContents is null when the scan was cancelled, and in that case the page is
		    	// not called.
		    	IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				
				if (scanResult.getContents() != null) {
					// escape the scanned text so it stays inside the JavaScript string literal
					String contents = WebViewImageUploadHelper.toJsString(scanResult.getContents());
					// Calls the page function named in APP_barcode_scan on select_webview with the
					// escaped text.
					String link_str = "javascript:"+barcode_js_function+"('" + contents + "')";
					select_webview.loadUrl(link_str);
				} 	    		    		
	    		
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    }else if(requestCode == 0) {
	    	
	    	try{
	    		Log.d("ssk", "전화번호 가져오기 자바스크립트 실행 1");
	    		
	    		ContentResolver cr = getContentResolver();
	    		// Reads the display name and number of the picked phone entry. A cancelled pick
	    		// gives a null intent, and the resulting exception lands in the catch below.
	    		Cursor c = cr.query(intent.getData(), new String[] { Contacts.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
	    		c.moveToFirst();		
	    		
	    		String sName = c.getString(0);
	    		String sNumber = c.getString(1);	    		
	    		c.close();

	    		Log.d("ssk", "전화번호 가져오기 자바스크립트 실행 2  sName="+sName+" // sNumber"+sNumber);
		
	    		// An empty number is not sent. Otherwise tel_js_function on select_webview
	    		// receives the escaped number.
	    		if(sNumber!=null && !sNumber.equals("")){
	    			// escape the phone number so it stays inside the JavaScript string literal
	    			String number = WebViewImageUploadHelper.toJsString(sNumber);
	    			String link_str = "javascript:"+tel_js_function+"('" + number + "')";
	    			
	    			Log.d("ssk", "전화번호 가져오기 자바스크립트 실행 3 "+link_str);
	    			
					select_webview.loadUrl(link_str);
	    		}
			
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    		    	    	
	    }
	}
	
	/**
	 * A value of 1 fades the dim layer in, and any other value fades it out. The visibility checks
	 * make repeated calls no-ops. Each overlay's hide passes 0, so hiding one overlay removes the
	 * dim layer even if another overlay is still shown.
	 */
	public void gray_panel_view(int onoff) 
	{
		if ( onoff == 1 ){
	   		if (webViewPopupBackground.getVisibility()==View.INVISIBLE) {
				webViewPopupBackground.setVisibility(View.VISIBLE);
				Animation bgAni = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
				webViewPopupBackground.startAnimation(bgAni);
	    	}	
		}else{
	   		if (webViewPopupBackground.getVisibility()==View.VISIBLE) {
				webViewPopupBackground.setVisibility(View.INVISIBLE);
				Animation bgAni = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
				webViewPopupBackground.startAnimation(bgAni);
	    	}	
		}		
	}
	
	/**
	 * True when Wi-Fi or mobile data is connected. Other network types count as offline.
	 */
	public boolean checkNetwork() 
	{
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
 
        NetworkInfo ni = cm.getNetworkInfo(cm.TYPE_WIFI);
        boolean isWifiConn = ni != null && ni.isConnected();
 
        ni = cm.getNetworkInfo(cm.TYPE_MOBILE);
        boolean isMobileConn = ni != null && ni.isConnected();
 
        return isWifiConn || isMobileConn;
	}

	/**
	 * Message dialog with one confirm button that only dismisses it.
	 */
	public void dialog_single(String msg){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });

        alert.setMessage(msg);
        alert.show();

	}	
	
	
	/**
	 * Two-button dialog whose positive action depends on getAction. "url" opens getValue in the
	 * outside-site panel with the given title, "Shutdown" clears cookies and caches and ends the
	 * process, and anything else only dismisses. The negative button always just dismisses.
	 */
	public void dialog_dual(String msg, String m1, String m2, String getAction, String getValue, final String title){
		
		MainActivity.dialog_dual_action = getAction;
		MainActivity.dialog_dual_value = getValue;
		
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setMessage(msg).setCancelable(false).setPositiveButton(m1,
		new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {

		        	if(MainActivity.dialog_dual_action.equals("url")){		            	
	            		Log.e("ssk", "APP_outweb_url : " + MainActivity.dialog_dual_value);
		        		APP_outweb_url(title, MainActivity.dialog_dual_value);
	            	}
		        	
	            	// Shutdown order: cookies and WebView databases are cleared first, then the
	            	// activity finishes and the process exits.
	            	if(MainActivity.dialog_dual_action.equals("Shutdown")){		            	
	            		APP_cache_del();
	            		finish();
	            		System.exit(0);
	            		android.os.Process.killProcess(android.os.Process.myPid());
	            	}
		        	
		        	dialog.dismiss();
		        }
		    }).setNegativeButton(m2,
		    new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        
		        	dialog.dismiss(); 		            
		        }
		    });
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}
	
	
	
	/**
	 * Sends device details to the notification server with a GET request. It returns false only
	 * when REG_ID is null; true means the request was started, not that registration succeeded.
	 * The reply sets isRegisterDevice, and registAlert decides whether the outcome is shown in a
	 * dialog.
	 */
	public boolean sendDeviceInfomationToServer(boolean registAlert){  // 기기 등록하기
		
		this.deviceRegisterAlert = registAlert;

		Log.d("ssk", "Common.REG_ID : " + Common.REG_ID);
		
		if(Common.REG_ID==null){
			Log.e("ssk", "********** 디바이스 등록 // Common.REG_ID 없습니다. ");
			return false;
		}
	    RequestParams params = new RequestParams();
	    
	    params.put("deviceuid", Common.DEVICE_ID);
	    params.put("app_version", mpackageinfo.versionName);
	    params.put("app_version_code", mpackageinfo.versionCode +"");
	    params.put("appname", app_name);
	    params.put("appversion", Common.APP_VERSION);
	    params.put("platform", Common.OS);
	    params.put("devicetoken", Common.REG_ID);
	    params.put("devicename", Common.DEVICE_NAME);
	    params.put("devicemodel", Common.DEVICE_MODEL);
	    params.put("deviceversion", Common.DEVICE_VERSION);
	    params.put("hp_num", Common.PHONE_NUMBER);
	    params.put("development", Common.DEV?"1":"0");
	    
	    
	    Log.e("ssk", "********** 디바이스 등록시작 " + Common.NOTIFICATION_SERVER_ADDRESS);
	    
	    AsyncHttpClient client = new AsyncHttpClient();
	    client.get(Common.NOTIFICATION_SERVER_ADDRESS, params, new AsyncHttpResponseHandler() {
	        @Override
	        public void onSuccess(String response) {
	        	Log.e("ssk", "********** 디바이스 등록결과 " + response);
	        	// Only an exact "OK" counts as registered. Any other body, including "ok", leaves
	        	// the flag false, so onResume and APP_intro_close try again.
	        	MainActivity.isRegisterDevice = response.equals("OK");
	        	
	        	if(deviceRegisterAlert){
		        	if(MainActivity.isRegisterDevice){
		        		dialog_single(getResources().getString(R.string.msg_addDeviceSuccess));
		        	}else{
		        		dialog_single(getResources().getString(R.string.msg_addDeviceFail));
		        	}
	        	}
	        	
	        	
	        }
	    });
	
	    return true;
	}
	
	public void onPause() {
	     inBackground = true;
	     super.onPause();
    	
     }
	
	/**
	 * Registers for push messages with project_number. In DEV it always registers again; otherwise
	 * it registers only when GCMRegistrar has no stored ID. mainBroadcastReceiver is where this
	 * class takes a REG_ID from an ID_DeviceRegistered broadcast.
	 */
	public void registGCM(){

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);

		if(Common.DEV){
			GCMRegistrar.register(MainActivity.this, project_number);
			
		}else if (!"".equals(regId) && !Common.DEV) {
		     Log.d("mylog", "regID값이 만들어져있습니다.");
		} else {			
			//register	
			GCMRegistrar.register(this, project_number);
		} 	
	}
	
	/**
	 * Shows the intro again and resets the close flag to 0, so the next APP_intro_close runs its
	 * full sequence.
	 */
	public void APP_intro_open(){
		
		  Log.d("ssk", "APP_intro_open()");
		  var_intro_frame = (RelativeLayout) findViewById(R.id.intro_frame);
		  app_intro_close_exec_yn = 0;
		  var_intro_frame.setVisibility(View.VISIBLE);
		  Animation viewAni = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left);
		  var_intro_frame.startAnimation(viewAni);		
		  
	}

	
	//##############################################################
	// 인트로 화면 닫기
	//##############################################################
	public void APP_intro_close() {
		// Runs at most once per intro, because the flag is set to 1 before posting and repeat
		// calls only log. The posted work hides the progress indicator and the intro. Then, only
		// if the intro was still visible, it registers the device, opens a pending link, runs
		// load_start2 and handles the first launch.
		Log.d("ssk","APP_intro_close() 1");
		if ( app_intro_close_exec_yn == 0 ) {
			app_intro_close_exec_yn = 1;
			Log.d("ssk","APP_intro_close() 2");
			handler.post(new Runnable() {
	            @Override
	            public void run() {
	            	// 프로그래스바 사라지게
	        		if (progress_bar != null) {
	        			Log.d("ssk","APP_intro_close() 3-1");
	        			progress_bar.setVisibility(View.INVISIBLE);
	        		}
	        		if (progress_img != null) {
	        			Log.d("ssk","APP_intro_close() 3-2");
	        			progress_img.setVisibility(View.INVISIBLE);
	        		}
	        		
	        		Log.d("ssk","APP_intro_close() 4");
	            	// 인트로 화면 사라지게
					var_intro_frame = (RelativeLayout) findViewById(R.id.intro_frame);
					Log.d("ssk","APP_intro_close() 5");
			        // If the intro frame is already hidden, everything below, including
			        // load_start2, is skipped.
			        if ( var_intro_frame.getVisibility() == View.VISIBLE ) {
			        	var_intro_frame.setVisibility(View.INVISIBLE);
			        	Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right);
			        	var_intro_frame.startAnimation(viewAni);
			    		
			    		Log.d("ssk","APP_intro_close() 6");
			    		
			    		// 단말이 아직 등록되지 않았고 등록 ID 가 있으면 서버에 등록함
			    		if (!isRegisterDevice && !"".equals(Common.REG_ID)) {
			    			sendDeviceInfomationToServer(false);
			    		}
			    		
			    		Log.d("ssk","APP_intro_close() 7");
			    		app_intro_close_exec_yn = 1;
						get_var_chk();
						
						load_start2();					
						
						// 첫번째 실행이면
			    		Log.d("ssk","APP_intro_close() 8");
						// First launch only. It offers the home-screen shortcut and opens the
						// configured help page, then stores first_exec_yn=1 so neither happens
						// again.
						if (first_exec_yn == 0) {
							first_exec_yn = 1;

				    		Log.d("ssk","APP_intro_close() 9");
							
				    		checkShortCut();
				    		
				    		Log.d("ssk","APP_intro_close() 10");
							// 관리자가 설정해놓은 도움말 링크가 있으면
							if (app_first_help_url != null && !app_first_help_url.equals("") ) {
								if (app_first_help_title == null)  {
									app_first_help_title = "";
								}
								APP_inweb_url(app_first_help_title , app_first_help_url);
							}
				    		Log.d("ssk","APP_intro_close() 11");
							
							// Shared Preferences 값 쓰기
							SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
							SharedPreferences.Editor ed = pref.edit();
							ed.putInt("first_exec_yn", 1);
							ed.commit();

						}
			        }
	            }
	        });
		}
		Log.d("ssk","APP_intro_close() 12");
	}	
	
	//##############################################################
	// 바로가기 체크
	//##############################################################
	public void checkShortCut() {
        // Shortcut offer; the negative button does nothing.
        new AlertDialog.Builder(MainActivity.this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("바로가기설치")
                .setMessage("바탕화면에 빠른 실행 아이콘을 설치하시겠습니까?")
                .setPositiveButton("추가"
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            addShortcut(getApplicationContext());
                        }
                    }
                ).setNegativeButton("취소"
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                }).show();
    }
    //##############################################################
    // 바로가기 추가
    //##############################################################
	public void addShortcut(Context context) {
        // Legacy launcher shortcut broadcast. The shortcut starts this activity in a new task with
        // the app name and the launcher icon, and the "duplicate" extra asks the launcher not to
        // add a second copy.
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClassName(context, getClass().getName());
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        
        intent.putExtra("duplicate", false);//복제본 허용 안함
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);         
    }	
	
	//##############################################################
	// 지도
	//##############################################################
	public void APP_map_view(final String title , final double map_x , final double map_y , final int zoom) {
		// Shows a single titled point on the map in view mode. map_default_set clears old markers
		// before the red marker is added, and the point is saved so a title tap can return to it.
		// zoom is widened to float for newLatLngZoom.
		handler.post(new Runnable() {
            @Override
            public void run() {
        		mMap_title.setText(title);
        		
            	map_default_set("view");
            	var_mMap.show("view");
            	
            	last_target_map_x = map_x;
            	last_target_map_y = map_y;
            	
				LatLng startingPoint = new LatLng(map_x, map_y);

				// 지도 줌인/줌아웃
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingPoint,zoom));
				mMap.addMarker(new MarkerOptions().position(startingPoint)
						.title(title)
						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            }
        });
	}		
	
	//##############################################################
	// 비콘 관리
	//##############################################################
	public void APP_beacon_admin() {
		handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
	}	
	
	
	//##############################################################
	// APP 카카오톡 로그인
	//##############################################################
	public void APP_kakao_login() {
		// Opens SampleLoginActivity from the application context on the UI thread.
		handler.post(new Runnable() {
            @Override
            public void run() {
				Intent intent = new Intent(getApplicationContext() , SampleLoginActivity.class);
				startActivity(intent);  
            }
        });
	}	
	
	//##############################################################
	// 지도에서 주소 위치 선택
	//##############################################################
	public void APP_map_select_form(final String fn_addr_str , final String fn_map_x , final String fn_map_y) {

		// Opens the map in select mode for an address; a blank or "null" address only shows a
		// toast. Missing coordinates make it geocode the address, otherwise it zooms straight to
		// the given point. The currently visible panel becomes select_webview, which the select
		// button later answers.
		handler.post(new Runnable() {
	        @Override
	        public void run() {
	        	String s_map_x = fn_map_x;
	        	String s_map_y = fn_map_y;
				String s_addr_str = fn_addr_str == null ? null : fn_addr_str.trim();
	    		
	    		if (s_addr_str==null || s_addr_str.equals("null") || s_addr_str.equals("")) {
	    			Toast.makeText(mContext, "우편번호 찾기를 통해 주소를 입력하세요." , Toast.LENGTH_LONG).show();
	    		} else {
	    			// Any missing, empty, "0" or "null" coordinate resets both coordinates to 0.0.
	    			// For x "37.5" and y "0", both become 0.0 and the address is geocoded. A
	    			// non-numeric value such as "abc" makes Double.valueOf throw.
	    			if (s_map_x==null || s_map_y==null || s_map_x.equals("") || s_map_y.equals("") || s_map_x.equals("0") || s_map_y.equals("0") || s_map_x.equals("null") || s_map_y.equals("null")) {
	    				s_map_x = "0.0";
	    				s_map_y = "0.0";
	    			}
                    double ok_map_x = Double.valueOf(s_map_x);
                    double ok_map_y = Double.valueOf(s_map_y);
					
					mMap_title.setText(s_addr_str);

	            	map_default_set("select");
	            	var_mMap.show("select");
					
					// 현재 보이는 웹뷰를 선택 대상으로 지정
					boolean chat_chk = false;
					// Target order: chat (only when chat is enabled and visible), then the outside
					// site, then pages 4 to 1, then the main view.
					if (chat_use_yn == 1) {
						if (mChat_layout.getVisibility() == View.VISIBLE) { 
							chat_chk = true;
						}
					}
					if (chat_chk) {
						select_webview = webview_chat_page;
					} else if (mOutsite_layout.getVisibility() == View.VISIBLE) {
						select_webview = webview_outsite_page;
					} else if (mRight4_layout.getVisibility() == View.VISIBLE) {
						select_webview = webview_right4_page;
					} else if (mRight3_layout.getVisibility() == View.VISIBLE) {
						select_webview = webview_right3_page;
					} else if (mRight2_layout.getVisibility() == View.VISIBLE) {
						select_webview = webview_right2_page;
					} else if (mRight1_layout.getVisibility() == View.VISIBLE) {
						select_webview = webview_right1_page;
					} else {
						select_webview = webview;
					}					
					
					// 좌표가 없으면 주소로 좌표를 찾음
					if (ok_map_x == 0 || ok_map_y == 0) {
						// Either coordinate being exactly 0 counts as missing.
						get_geocode(s_addr_str);
					} else {
						LatLng startingPoint = new LatLng(ok_map_x, ok_map_y);
						// 지도 줌인/줌아웃
						mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingPoint,17));
						mMap.addMarker(new MarkerOptions()
								.position(startingPoint)
								.title(s_addr_str)
								.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
					}
					
	    		}
	        }
	    });
	} 	

	
	
	//##############################################################
	// 원하는 지도에서 근처의 오프라인 숍
	//##############################################################	
	public void APP_urshop10_vicinity_shop(final String get_info) {
		// Marks nearby shops on the map. With a known position it shows the map, marks the device
		// in azure, posts the position and get_info to the shop-vicinity endpoint and draws one
		// marker per returned shop. Without a position it asks for GPS or starts a listener whose
		// first fix calls this method again, now with last_map_chk_yn set to 1.
		handler.post(new Runnable() {
	        @Override
	        public void run() {
				if (last_map_chk_yn == 1) {
					// 현재 위치에 마커 추가
					map_default_set("view");
					LatLng last_point = new LatLng(last_my_map_x , last_my_map_y);
					mMap.addMarker(new MarkerOptions()
							.position(last_point)
							.title("현재 위치")
							.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
							);
					var_mMap.show("view");
					
					// 서버에 근처 숍을 검색하도록 함
					RequestParams params = new RequestParams();
					params.put("deviceuid",Common.DEVICE_ID);
					params.put("app_map_x" , "" + last_my_map_x);
					params.put("app_map_y" , "" + last_my_map_y);
					params.put("get_info",get_info);
					Toast.makeText(getApplicationContext(), "free_shop_vicinity.php 실행\n" + get_info, Toast.LENGTH_SHORT).show();
					// 실제 요청 주소
					AsyncHttpClient client = new AsyncHttpClient();
					client.post(Common.BASE_URL + "/APP_shop/free_shop_vicinity.php", params, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String html_source) { 							 
							try {
								JSONObject json_obj = new JSONObject(html_source);
								// A non-string result_code throws ClassCastException, which the
								// general branch catches. Any code other than "OK" draws nothing.
								String j_result_code = (String) json_obj.get("result_code");
								if (j_result_code.equals("OK")) {
		        					// m_data is read with getString and parsed again, which
		        					// accepts both an array value and a string holding one.
		        					JSONArray json_Array = new JSONArray(json_obj.getString("m_data"));
		        					// Each entry's idx is read and discarded, but a missing idx
		        					// still throws and stops the loop at that shop.
		        					for(int i = 0; i < json_Array.length(); i++)
		        				    {
		        					    // 하나의 객체를 추출
		        						JSONObject json_obj2 = json_Array.getJSONObject(i);
		        				    	// json 으로부터 데이터 추출
		        						json_obj2.getInt("idx");
		        				    	String j_subject = json_obj2.getString("subject");
		        				    	String j_tel = json_obj2.getString("tel");
		        				    	String j_color = json_obj2.getString("color");
		        				    	Double j_google_map_x = json_obj2.getDouble("google_map_x");
		        				    	Double j_google_map_y = json_obj2.getDouble("google_map_y");
		        					    
		        						LatLng point_xy = new LatLng(j_google_map_x, j_google_map_y);
		        						// Color names map to marker hues, and some hues differ
		        						// from the names: DKGRAY draws violet, GRAY draws orange
		        						// and BLACK draws azure. An unlisted name, or a lower-case
		        						// one such as "red", draws no marker.
		        						if (j_color.equals("RED")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		        						}
		        						if (j_color.equals("DKGRAY")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));
		        						}
		        						if (j_color.equals("MAGENTA")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
		        						}
		        						if (j_color.equals("GREEN")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		        						}
		        						if (j_color.equals("YELLOW")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
		        						}
		        						if (j_color.equals("CYAN")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));				
		        						}
		        						if (j_color.equals("BLUE")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));			
		        						}
		        						if (j_color.equals("GRAY")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
		        						}
		        						if (j_color.equals("BLACK")) {
		        							mMap.addMarker(new MarkerOptions()
		        									.position(point_xy)
		        									.title(j_subject)
		        									.snippet(""+j_tel)
		        									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));						
		        						}
		        				    }								
								}
							} catch (JSONException e) {
								Toast.makeText(getApplicationContext(), "free_shop_vicinity() 실패 1 "+e, Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "free_shop_vicinity() 실패 2 "+e, Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}

					});					
					
				} else {
					// 위치정보 사용자 설정이 GPS 켜진 상태가 아니면
					if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
						// 위치 설정 확인하도록 알럿창
				    	alertCheckGPS();
					} else {
						// Zero time and zero distance ask for every update. The listener
						// unregisters itself after the first one.
						long minTime = 0; // GPS 정보를 0초 단위로 업데이트하겠다
						float minDistance = 0; // 0m 이동시 업데이트하겠다

						map_default_set("view");
						Toast.makeText(getApplicationContext(), "현재 위치를 찾고 있습니다. 잠시만 기다려주세요.", Toast.LENGTH_LONG).show();
						
						// 리스너 생성
						my_listener = new MyLocationListener("vicinity_shop",get_info);
						// The GPS and network providers feed the same listener, so whichever
						// reports first is used.
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, my_listener);
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, my_listener);
					}					
				}
	        }
	    });
	} 		

	//##############################################################
	// GeoCoding - 주소를 입력받아 좌표로 확인
	//##############################################################	
	public void get_geocode(final String address)  {
		 
		// Geocodes an address with the Google Geocoding web service and marks the first result at
		// zoom 17. An empty results array makes getJSONObject(0) throw, which shows a toast and
		// reports the address and reply to error_reg.
		RequestParams params = new RequestParams();
		params.put("address",address);
		params.put("sensor", "false");
		// 실제 요청 주소
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("https://maps.google.com/maps/api/geocode/json", params , new AsyncHttpResponseHandler() {
		
			@Override
			public void onSuccess(String html_source) { 
				try {
					JSONObject jsonObject = new JSONObject(html_source);

					// 데이터 가져오기
					Double lat = ((JSONArray) jsonObject.get("results")) 
							.getJSONObject(0)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lat");

					Double lon = ((JSONArray) jsonObject.get("results"))
							.getJSONObject(0)
							.getJSONObject("geometry")
							.getJSONObject("location").getDouble("lng");

					LatLng startingPoint = new LatLng(lat, lon);

					// 지도 줌인/줌아웃
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingPoint,17));
					mMap.addMarker(new MarkerOptions()
							.position(startingPoint)
							.title(address)
							.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
					
				} catch (JSONException e) {
					Toast.makeText(mContext, "주소를 찾지 못했습니다.(1)" , Toast.LENGTH_SHORT).show();
					
					// 에러 내용을 서버에 등록
					RequestParams params = new RequestParams();
					params.put("error_text", "https://maps.google.com/maps/api/geocode/json?address=" + address + "\n--------------3---------------\n" + html_source +" \n --------------------- \n" + e);
					AsyncHttpClient client = new AsyncHttpClient();
					client.post(Common.BASE_URL + "/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String error_reg_result) { 
						}
					});
					e.printStackTrace();
				} catch (Exception e) {
					Toast.makeText(mContext, "주소를 찾지 못했습니다.(2) " , Toast.LENGTH_SHORT).show();
					
					// 에러 내용을 서버에 등록
					RequestParams params = new RequestParams();
					params.put("error_text", "https://maps.google.com/maps/api/geocode/json?address=" + address + "\n---------------4--------------\n" + html_source +" \n --------------------- \n " + e);
					AsyncHttpClient client = new AsyncHttpClient();
					client.post(Common.BASE_URL + "/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String error_reg_result) { 
						}
					});
					e.printStackTrace();
				}
				
			}
		});		
	}	// 채팅 사용 여부

//////////////////////////////////////////////////////////////// 함수 처리
	
	// 외부 웹페이지 보기
    public void APP_outweb_url(final String title_temp, final String url_temp) {
 		    	
 		// Shows a URL in the outside-site panel after closing or hiding every other overlay, and
 		// gives a relative path the BASE_URL prefix. Both branches load and show the page. Only
 		// the closed-panel branch records webview_outsite_first, so the back key's stop point
 		// stays the URL that opened the panel.
 		handler.post(new Runnable() {
 			public void run() {
 		    	
 				// URL 처리
 		    	String view_url = url_temp;
 				// Only a leading "/" counts as relative: "/cart" becomes BASE_URL + "/cart", while
 				// "cart" is loaded unchanged.
 				if (url_temp.startsWith("/")) view_url = Common.BASE_URL + url_temp;
 				
 				// Popup 창 닫기
 		 		if (mWebviewPop != null) if (mWebviewPop.getVisibility() == View.VISIBLE) win_popup_close();
 				// Login 창 숨기기
 				if (var_webview_login != null) var_webview_login.hide();
 				// 빌트인 메뉴 창 숨기기 --------------------
 		 		if (var_webview_left != null) var_webview_left.hide();
 		 		if (var_webview_right != null) var_webview_right.hide();
 		 		if (var_webview_bottom != null) var_webview_bottom.hide();
 		 		if (var_webview_popup != null) var_webview_popup.hide();
 		 		if (var_mMap != null) var_mMap.hide();
 		 		if (var_webview_chat_page != null) var_webview_chat_page.hide();
 	
 				// 외부 웹사이트 창 보기 ----------------------
 				
 				// 창이 열려 있는경우는 초기 설정치가 유지, 창이 열리기 전인 경우는 초기 설정 집어 넣기 
 				if (mOutsite_layout.getVisibility() == View.VISIBLE) {
 		    		var_webview_outsite_page.go_url(view_url);
 		    		var_webview_outsite_page.show();
 		    		mOutsite_title.setText(title_temp);
 		    		
 		    	} else {
	 		    	// 레이어 표시
 		    		var_webview_outsite_page.go_url(view_url);
	 		    	var_webview_outsite_page.show();
	 		    	mOutsite_title.setText(title_temp);
	 		    	// 초기 설정 집어 넣기
 		    		webview_outsite_first = view_url;
 		    	}
 			}
 		});
 	}

	// 채팅방 실행
    public void APP_chat_load(final String url_temp) {
    	
 		// Opens the chat page only when chat_use_yn is 1; otherwise a toast is shown right away.
 		// The page URL is queued before the panel is shown, and both run on the handler after the
 		// queued hides.
 		Log.d("ssk", "APP_chat_load(" + url_temp + ")"); // 디버깅 문구
 		
 		if (chat_use_yn == 1) {
	 		handler.post(new Runnable() {
	 			public void run() {
	 				// Popup 창 닫기
	 		 		if (mWebviewPop != null) if (mWebviewPop.getVisibility() == View.VISIBLE) win_popup_close();
	 				// Login 창 숨기기
	 				if (var_webview_login != null) var_webview_login.hide();
	 				// 빌트인 메뉴 창 숨기기 --------------------
	 		 		if (var_webview_left != null) var_webview_left.hide();
	 		 		if (var_webview_right != null) var_webview_right.hide();
	 		 		if (var_webview_bottom != null) var_webview_bottom.hide();
	 		 		if (var_webview_popup != null) var_webview_popup.hide();
	 		 		if (var_mMap != null) var_mMap.hide();
	 		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
         				// 채팅 페이지 주소 이동
	                  	if( var_webview_chat_page != null ) var_webview_chat_page.go_url(url_temp);
	
	 				// 채팅 웹사이트 창 보기 ----------------------
	 		    	if (var_webview_chat_page != null) var_webview_chat_page.show();
	 			}
	 		});
 		
 		} else {
 			Toast.makeText(mContext, "채팅방을 이용 할 수 없습니다.\n\n자세한 내용은 관리자에게 문의 바랍니다.", Toast.LENGTH_LONG).show(); 
 		}
                
    }
    
    

	// 앱 내부 웹페이지 보기
    public void APP_inweb_url(final String title_temp, final String url_temp) {
    	
    	// Opens a URL one level above the visible page. With nothing open it uses page 1; page 1
    	// goes to page 2, page 2 to page 3, page 3 to page 4, and page 4 reuses page 4. The
    	// target's first URL is recorded for the back key, except when page 4 is reused.
    	handler.post(new Runnable() {
			public void run() {
				
				String view_url = url_temp;
				if (url_temp.startsWith("/")) view_url = Common.BASE_URL + url_temp;

				// Popup 창 닫기
				win_popup_close();
				// Login 창 숨기기
				if (var_webview_login != null) var_webview_login.hide();
				// 빌트인 메뉴 창 숨기기 --------------------
		 		if (var_webview_left != null) var_webview_left.hide();
		 		if (var_webview_right != null) var_webview_right.hide();
		 		if (var_webview_bottom != null) var_webview_bottom.hide();
		 		if (var_webview_popup != null) var_webview_popup.hide();
		 		if (var_mMap != null) var_mMap.hide();
		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
		 		if (var_webview_chat_page != null) var_webview_chat_page.hide();
				
		 		// 현재 주소에 이미 포함된 주소인 경우는 URL 이동 없이 처리 함
		 		String temp_user_webview_nowurl = "";
	  		            
				// 동일하지 않는 경우에만 새로 입력함
	  		    if (mRight4_layout.getVisibility() == View.VISIBLE) { // 4 페이지 창 보이는 경우
					// getUrl returns null for a page that never loaded. The resulting exception is
					// swallowed, and the empty string then forces a load.
					try { temp_user_webview_nowurl = webview_right4_page.getUrl().toString(); } catch (Exception e1) { }
					// The skip test compares against the currently visible page, not the target.
					// With page 2 at BASE_URL + "/goods?id=5", a request for "/goods?id=5" is
					// contained in that URL and nothing opens.
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) {
						var_webview_right4_page.go_url(view_url);
						var_webview_right4_page.show();
						// 제목이 없거나 앱 이름인 경우에는 앱 이름 표시
						if (title_temp == null || title_temp.equals(app_name) || title_temp.equals("")) {
							// A missing title, or one equal to the app name, shows the app name
							// and makes the title go home. Any other title replaces that listener
							// with one that does nothing.
							mRight4_title.setText(app_name);
							mRight4_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { APP_home(); }
				            });
						// 제목이 있는 경우에는 제목 표시
						} else {
							mRight4_title.setText(title_temp);
							mRight4_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) {  }
				            });
						}
					}
				} else if (mRight3_layout.getVisibility() == View.VISIBLE) { // 3 페이지 창 보이는 경우 ---------------
					try { temp_user_webview_nowurl = webview_right3_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) { // 동일하지 않는 경우에만 새로 입력함
						// 4 페이지 창 주소 이동
						var_webview_right4_page.go_url(view_url);
						var_webview_right4_page.show();
						webview_right4_first = view_url;
						// 제목이 없거나 앱 이름인 경우에는 앱 이름 표시
						if (title_temp == null || title_temp.equals(app_name) || title_temp.equals("")) {
							mRight4_title.setText(app_name);
							mRight4_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { APP_home(); }
				            });
						// 제목이 있는 경우에는 제목 표시
						} else {
							mRight4_title.setText(title_temp);
							mRight4_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) {  }
				            });
						}
					}
					
				} else if (mRight2_layout.getVisibility() == View.VISIBLE) { // 2 페이지 창 보이는 경우 ---------------
					try { temp_user_webview_nowurl = webview_right2_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) { // 동일하지 않는 경우에만 새로 입력함
						// 3 페이지 창 주소 이동
						var_webview_right3_page.go_url(view_url);
						var_webview_right3_page.show();
						webview_right3_first = view_url;
						// 제목이 없거나 앱 이름인 경우에는 앱 이름 표시
						if (title_temp == null || title_temp.equals(app_name) || title_temp.equals("")) {
							mRight3_title.setText(app_name);
							mRight3_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { APP_home(); }
				            });
						// 제목이 있는 경우에는 제목 표시
						} else {
							mRight3_title.setText(title_temp);
							mRight3_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) {  }
				            });
						}
					}
					
				} else if (mRight1_layout.getVisibility() == View.VISIBLE) { // 1 페이지 창 보이는 경우 ---------------
					try { temp_user_webview_nowurl = webview_right1_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) { // 동일하지 않는 경우에만 새로 입력함
						// 2 페이지 창 주소 이동
						var_webview_right2_page.go_url(view_url);
						var_webview_right2_page.show();
						webview_right2_first = view_url;
						// 제목이 없거나 앱 이름인 경우에는 앱 이름 표시
						if (title_temp == null || title_temp.equals(app_name) || title_temp.equals("")) {
							mRight2_title.setText(app_name);
							mRight2_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { APP_home(); }
				            });
						// 제목이 있는 경우에는 제목 표시
						} else {
							mRight2_title.setText(title_temp);
							mRight2_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) {  }
				            });
						}
					}
					
				// 첫창 보이도록 처리 ------------------
				} else {
					try { temp_user_webview_nowurl = webview_right1_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) { // 동일하지 않는 경우에만 새로 입력함
						// 1 페이지 창 주소 이동
						var_webview_right1_page.go_url(view_url);
						var_webview_right1_page.show();
						webview_right1_first = view_url;
							// 제목이 없거나 앱 이름인 경우에는 앱 이름 표시
						if (title_temp == null || title_temp.equals(app_name) || title_temp.equals("")) {
							mRight1_title.setText(app_name);
							mRight1_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { APP_home(); }
				            });
						// 제목이 있는 경우에는 제목 표시
						} else {
							mRight1_title.setText(title_temp);
							mRight1_title.setOnClickListener(new View.OnClickListener() {
				                public void onClick(View v) { }
				            });
						}
					}
				}
			}
		});
	}

	// 앱 전체 새로고침
	public void APP_page_all_reload() {
		// Refreshes the whole app. The main view reloads, or loads its main URL afresh when it
		// sits on a login, logout or intro page. Enabled menus reload, every overlay and page is
		// hidden, and the login page is reloaded and hidden.
		handler.post(new Runnable() {
 			public void run() {
 				
 				// 현재 로딩된 사이트 주소 가져오기
 				String webview_nowurl = webview.getUrl().toString();
 				// startsWith matches any path that begins with these prefixes, so a page at
 				// BASE_URL + "/login_help" also counts as a login page.
 				String chk_url1 = Common.BASE_URL + "/shop_login/login_form.htm";
 				String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
 				String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
 				String chk_url4 = Common.BASE_URL + "/logout";
 				String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
 				String chk_url6 = Common.BASE_URL + "/intro";
 				String chk_url7 = Common.BASE_URL + "/login";
 				// 인트로, 로그인, 로그아웃 페이지인 경우에는 자동 리로드 하지 않음
 				if (webview_nowurl.startsWith(chk_url1) || webview_nowurl.startsWith(chk_url2) || webview_nowurl.startsWith(chk_url3) 
 						|| webview_nowurl.startsWith(chk_url4) || webview_nowurl.startsWith(chk_url5) || webview_nowurl.startsWith(chk_url6)
 						|| webview_nowurl.startsWith(chk_url7)) {
 					var_webview_main.load();
 				} else { // 정상적인 페이지인 경우에는 리로드
 					var_webview_main.reload();
 				}
 				
 				// Menus reload only when enabled. Their reload falls back to the configured menu
 				// page on login, logout or intro pages.
 				if (var_webview_bottom != null && app_bottom_yn == 1) var_webview_bottom.reload();
 				if (var_webview_left != null && app_left_yn == 1) var_webview_left.reload();
 				if (var_webview_right != null && app_right_yn == 1) var_webview_right.reload();
 				
 				// 우선 Popup창과 인터페이스 창 모두 숨기기 ----------
 				if (var_webview_bottom != null) var_webview_bottom.hide();
 				if (var_webview_popup != null) var_webview_popup.hide();
 				if (var_webview_left != null) var_webview_left.hide();
 				if (var_webview_right != null) var_webview_right.hide();
 				
                 // 페이지 창 숨기기 ------------------------
 		 		if (var_webview_right1_page != null) var_webview_right1_page.hide();
 		 		if (var_webview_right2_page != null) var_webview_right2_page.hide();
 		 		if (var_webview_right3_page != null) var_webview_right3_page.hide();
 		 		if (var_webview_right4_page != null) var_webview_right4_page.hide();
 		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
 		 		if (var_webview_chat_page != null) var_webview_chat_page.hide();
 				// 로그인 화면 다시 불러온 뒤 숨기기 ------------------------------------
 				if (var_webview_login != null) var_webview_login.load();
 				// The queued load and then hide leave a fresh login form in the hidden panel.
 				if (var_webview_login != null) var_webview_login.hide();
 				
 			}
 		});
    }
    
    // 외부 사이트 로그인 처리
    public void APP_outsite_login() {
		// Does the same work as APP_page_all_reload; only the order of the hide calls differs, and
		// every call is queued on the same handler.
		handler.post(new Runnable() {
 			public void run() {
 				
 				// 현재 로딩된 사이트 주소 가져오기
 				String webview_nowurl = webview.getUrl().toString();
 				String chk_url1 = Common.BASE_URL + "/shop_login/login_form.htm";
 				String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
 				String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
 				String chk_url4 = Common.BASE_URL + "/logout";
 				String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
 				String chk_url6 = Common.BASE_URL + "/intro";
 				String chk_url7 = Common.BASE_URL + "/login";
 				// 인트로, 로그인, 로그아웃 페이지인 경우에는 자동 리로드 하지 않음
 				if (webview_nowurl.startsWith(chk_url1) || webview_nowurl.startsWith(chk_url2) || webview_nowurl.startsWith(chk_url3) 
 						|| webview_nowurl.startsWith(chk_url4) || webview_nowurl.startsWith(chk_url5) || webview_nowurl.startsWith(chk_url6)
 						|| webview_nowurl.startsWith(chk_url7)) {
 					var_webview_main.load();
 				} else { // 정상적인 페이지인 경우에는 리로드
 					var_webview_main.reload();
 				}
 				
 				if (var_webview_bottom != null && app_bottom_yn == 1) var_webview_bottom.reload();
 				if (var_webview_left != null && app_left_yn == 1) var_webview_left.reload();
 				if (var_webview_right != null && app_right_yn == 1) var_webview_right.reload();
 				
 				// 우선 페이지 창 숨기기 ------------------------
 		 		if (var_webview_right1_page != null) var_webview_right1_page.hide();
 		 		if (var_webview_right2_page != null) var_webview_right2_page.hide();
 		 		if (var_webview_right3_page != null) var_webview_right3_page.hide();
 		 		if (var_webview_right4_page != null) var_webview_right4_page.hide();
 				// Popup창과 인터페이스 창 모두 숨기기 ----------
 		 		if (var_webview_bottom != null) var_webview_bottom.hide();
 				if (var_webview_popup != null) var_webview_popup.hide();
 				if (var_webview_left != null) var_webview_left.hide();
 				if (var_webview_right != null) var_webview_right.hide();
 		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
 		 		if (var_webview_chat_page != null) var_webview_chat_page.hide();
 				// 로그인 화면 다시 불러온 뒤 숨기기 ------------------------------------
 				if (var_webview_login != null) var_webview_login.load();
 				if (var_webview_login != null) var_webview_login.hide();
 				
 			}
 		});
    }
	
	// 로그인창 보기
    public void APP_login() {
		
		// Hides the side and bottom menus, asks a run-time popup to close and shows the login
		// panel.
		handler.post(new Runnable() {
 			public void run() {
			    	
    	    	// 자식창 레이어 숨기기 ---------------
	 			if (var_webview_left != null) var_webview_left.hide();
		 		if (var_webview_right != null) var_webview_right.hide();
		 		if (var_webview_bottom != null) var_webview_bottom.hide();
		 		
                // 팝업 창 닫기 -----------------------
                win_popup_close();
                
	    		// 레이어 표시 ------------------------
	 		    var_webview_login.show();
                
 			}
 		});

	}

	// 지정한 주소를 1 페이지 창에 열기
    public void APP_gotoUrl(final String url) {
    	
		// Loads a URL into page 1 and shows it after hiding every other panel. Unlike
		// APP_inweb_url it does not record webview_right1_first, so the back key walks back
		// through page 1's whole history.
		if (admin_device_yn == 1) Toast.makeText(getApplicationContext(), "아람만 출력 : APP_gotoUrl( "+url+") 실행", Toast.LENGTH_LONG).show();
		
		handler.post(new Runnable() {
 			public void run() {
	    		
		 		// URL 처리
		 		String re_url = url;
		 		if (url.startsWith("/")) re_url = Common.BASE_URL+url;
		 		
				// 지정한 주소로 이동
				if (var_webview_right1_page != null) var_webview_right1_page.go_url(re_url);
		 		// 편의를 위해 기본  창 모두 숨기기
		 		if (var_webview_right != null) var_webview_right.hide();
		 		if (var_webview_bottom != null) var_webview_bottom.hide();
		 		if (var_webview_popup != null) var_webview_popup.hide();
		 		if (var_webview_left != null) var_webview_left.hide();
		 		
		 		if (var_webview_right2_page != null) var_webview_right2_page.hide();
		 		if (var_webview_right3_page != null) var_webview_right3_page.hide();
		 		if (var_webview_right4_page != null) var_webview_right4_page.hide();
		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
		 		if (var_webview_chat_page != null) var_webview_chat_page.hide();
		 		
                // 팝업 창 닫기 -----------------------
                win_popup_close();
                
	    		// 레이어 표시 ------------------------
	 		    var_webview_right1_page.show();
	 		    
 			}
 		});

	}

	public void APP_home(){
		handler.post(new Runnable() {
			public void run() {
				// Returns to the main view scrolled to the top and hides every panel. On admin
				// devices it also logs telephony details.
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
					TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
					// Admin-only diagnostics: reads the phone number and other telephony values
					// and writes them to the log.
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
				// Reloads whichever panel is on top, in the order chat, outside site, pages 4 to
				// 1, then main, and then hides the overlays. Each panel's reload skips login,
				// logout and intro pages, and only the main one loads its start URL there instead.
				int var_chat_yn = 0;
				if(mChat_layout != null  && mChat_layout.getVisibility() == View.VISIBLE){
					//채팅창 켜져 있음
					var_chat_yn = 1;
				}
				if(var_chat_yn == 1){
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
	/**
	 * Downloads into the public Downloads folder with a notification on completion. A file name
	 * that would resolve outside that folder makes it return without any message.
	 */
	public void APP_download(String fn_url,String fn_filename){
		if(!isInsideDownloadsDir(fn_filename)){
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fn_url));
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The destination joins the same folder and name that isInsideDownloadsDir checked.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fn_filename);

		//다운로드 매니저 받아오기
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

		//url에 있는 파일 다운로드
		dm.enqueue(request);
		Toast.makeText(mContext, "다운로드 중... " + fn_filename, Toast.LENGTH_SHORT).show();

	}
	/**
	 * Resolves both paths canonically, so "..", "." and symbolic links are applied before
	 * comparing: "docs/a.pdf" passes, while "../a.apk" resolves above Downloads and fails. The
	 * separator suffix also rejects a name that resolves to the folder itself. Null, empty or
	 * unresolvable names return false.
	 */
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
	/**
	 * Clears session cookies and deletes the WebView databases by name. dialog_dual calls it
	 * before shutdown.
	 */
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
	/**
	 * Sends the device position to the page function app_my_gps_result, with javascript_fn_name as
	 * its first argument. webview_name matches the interface names the wrappers register, for
	 * example "APP_RIGHT2_PAGE", and an unknown name sends nothing. Without a position it requests
	 * one and passes "APP_RIGHT2_PAGE:::cb" to the listener, which splits it and calls this method
	 * again.
	 */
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
	/**
	 * Calls the named page function on the chosen view with the same device-detail object that
	 * onResume sends.
	 */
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
	/**
	 * Stores the callback name and the target view, then opens the contact picker for phone
	 * entries. The pick returns in onActivityResult under request code 0. An unknown view name
	 * opens nothing.
	 */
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
	/**
	 * Runs directly on the calling thread, unlike its neighbours. The scanner is started even when
	 * webview_name matches nothing; the result then reaches a null select_webview, and the
	 * exception is swallowed in onActivityResult.
	 */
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

	/**
	 * Posts a fixed-text notification whose tap and actions reopen this activity. Notification id
	 * 0 means each call replaces the previous notification.
	 */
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
    
    /**
     * Navigation policy for every WebView. progress_yn 1 drives the shared progress indicator.
     * mode decides where links open: "main" and "out_site" keep all links inside, "popup_window"
     * keeps plain web links inside, and other modes send foreign web links to the browser.
     */
    private class UriWebViewClient extends WebViewClient{
        public int progress_yn = 0; //0 안보임 1 보임
        public String mode = "";
        
        
        public UriWebViewClient(int fn_progress_yn, String fn_mode) {
            super();
            progress_yn = fn_progress_yn;
            mode = fn_mode;
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean success = false;
            // The mode test sits in this first condition, so in "main" and "out_site" views every
            // URL, tel: and mailto: included, is loaded in place, and the later branches only
            // apply to other modes. In those other modes, BASE_URL pages and a fixed list of
            // external hosts still load in place.
            if (url.startsWith(Common.BASE_URL) || url.startsWith("https://api.twitter.com") || url.startsWith("https://inilite.inicis.com") || url.startsWith("https://www.paypal.com") || mode.equals("out_site") || mode.equals("main")) {
                Log.d("ssk","shouldOverrideUrlLoading.loadUrl() "+url);
                view.loadUrl(url);
                // Returning true after view.loadUrl tells the WebView the URL was handled, so it
                // is not loaded twice.
                success = true;
                
            } else if (url.contains(".facebook.com")) {
                // left to the WebView itself
    
            } else if (url.startsWith("tel:")) {
                // Opens the dialer with the number filled in; no call is placed.
                Intent tel = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                startActivity(tel);
                success = true;
    
            } else if (url.startsWith("mailto:")) {
                // The mail intent carries a fixed body, subject and recipient text. The address in
                // the mailto URL is not copied into it.
                String body = "Enter your Question, Enquiry or Feedback below:\n\n";
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setType("application/octet-stream");
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"email address"});
                mail.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                mail.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(mail);
                success = true;
    
            } else if (!(url.startsWith("http:") || url.startsWith("https:")) && url.contains("//")) {
                //기타 앱실행
                String ok_url;
                if (url.startsWith("intent:")) {
                    ok_url = url.substring(7);
                } else {
                    ok_url = url;
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ok_url));
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), ok_url+"이 설치되어 있지 않습니다. 설치 후 이용해주세요.", Toast.LENGTH_LONG).show();
                }
                success = true;
    
            } else {

                // Remaining web links: the popup panel loads them in place, and every other view
                // hands them to an external app.
                if(mode.equals("popup_window")){
                    Log.d("ssk","popup_window.loadUrl() "+url);
                    view.loadUrl(url);
                    success = true;
                }else{
                    //다른웹페이지 연결
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    success = true;
                }
            }
            return success;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the indicator chosen by progress_mode. Views with progress_yn 0 never touch
            // it.
            if(progress_yn == 1){
                 if(progress_mode.equals("img")) {
                     progress_img.setVisibility(View.VISIBLE);
                 }else{
                     progress_bar.setVisibility(View.VISIBLE);
                 }
            }
        }
       
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //로딩완료
            if(progress_yn==1){
                if(progress_mode.equals("img")) {
                    progress_img.setVisibility(View.INVISIBLE);
                }else{
                    progress_bar.setVisibility(View.INVISIBLE);
                }
            }
            
            // A URL containing this fixed marker makes the main view pass its page HTML to
            // APP_html_source_save on the APP interface.
            if (url.contains("m.facebook.comxxxx/test/test/aaa.php")) {
                Log.d("ssk","webview.loadUrl() javascript:window.APP.APP_html_source_save('"+url+"',document.getElementsByTagName('html')[0].innerHTML);");
                webview.loadUrl("javascript:window.APP.APP_html_source_save('"+url+"',document.getElementsByTagName('html')[0].innerHTML);");
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any reported load error sends the view to Common.ERROR_404_URL, replacing the failed
            // page.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("ssk","view.loadUrl() " + Common.ERROR_404_URL);
            view.loadUrl(Common.ERROR_404_URL);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // pages with certificate errors are not loaded
            handler.cancel();
        }
            
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The default handler cancels the request, so pages behind HTTP authentication do not
            // load.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
    
    /**
     * Browser-side hooks for every WebView: console logging, file choosing, JavaScript dialogs,
     * run-time popup windows and the default progress bar.
     */
    public class UriChromeClient extends WebChromeClient{
        public int progress_yn = 0; //0 안보임 1 보임
        public String mode = "";
            
        public UriChromeClient(int fn_progress_yn, String fn_mode) {
            super();
            progress_yn = fn_progress_yn;
            mode = fn_mode;
        }
    
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
           //js -> android
           Log.e("raon", cm.message() + " -- From Line " + cm.lineNumber() + "of" + cm.sourceId() );
           // Returning true marks the message as handled, so the WebView does not log it again.
           return true;
        }  
        
        /**
         * Older WebViews call these unpublished openFileChooser variants by name. All of them
         * funnel into the one-argument version.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType,String capture) {
            openFileChooser(uploadMsg);
        }
    
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }
    
        /**
         * Saves the callback and opens a chooser for any file type. The pick comes back in
         * onActivityResult under FILECHOOSER_RESULTCODE.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "파일을 선택하세요"),FILECHOOSER_RESULTCODE);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The page's alert() stays blocked until result.confirm is called. The dialog cannot
            // be cancelled, so the OK button is the only way out.
            new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();//클라이언트로 확인 이벤트 리턴
                }
            })
            .setCancelable(false)
            .create()
            .show();
            return true;
        }
        @Override 
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The page's confirm() returns true for the yes button and false for no. The dialog is
            // not cancelable, so one of them is always pressed.
            new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton("네" //"OK"
                    , new DialogInterface.OnClickListener() {    
                         public void onClick(DialogInterface dialog, int which) {
                             result.confirm();    
                         }
                })
                .setNegativeButton("아니오" // "Cancel"
                    , new DialogInterface.OnClickListener() {    
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();    
                        }
                })
                 .setCancelable(false)
                 .create()
                 .show();
            return true;
        }
        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Answers window.open with a new WebView placed over the content. It dims the page,
            // builds the view with no progress indicator and insets it 15 dp at top and bottom and
            // 30 dp at the sides (30 and 60 px at density 2). It then adds the view to mContainer
            // and hands it back through WebViewTransport.
            gray_panel_view(1);
            
            mWebviewPop = new WebView(mContext);
            mWebviewPop.setVerticalScrollBarEnabled(true); 
            mWebviewPop.setHorizontalScrollBarEnabled(false); 
            mWebviewPop.setWebViewClient(new UriWebViewClient(0,"new_win")); 
            mWebviewPop.setWebChromeClient(new UriChromeClient(0,"new_win")); 
            mWebviewPop.getSettings().setJavaScriptEnabled(true); 
            mWebviewPop.getSettings().setSavePassword(false); 
            if(admin_device_yn == 1){
                mWebviewPop.clearCache(true);
                mWebviewPop.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
            int margin30_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            int margin15_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            params.bottomMargin = margin15_px;
            params.topMargin = margin15_px;
            params.leftMargin = margin30_px;
            params.rightMargin = margin30_px;

            mWebviewPop.setLayoutParams(params);
            mContainer.addView(mWebviewPop);

            mWebviewPop.setVisibility(View.VISIBLE);
                
            Animation bgAni2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_fast);
            mWebviewPop.startAnimation(bgAni2);
                
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebviewPop);
            // sendToTarget delivers the new WebView to the opener, and returning true tells the
            // WebView a window was created.
            resultMsg.sendToTarget();
            return true;
        }
        @Override
        public void onCloseWindow(WebView window) {
            // Called when the window's page runs window.close(), as win_popup_close requests. It
            // hides mWebviewPop with a slide-out and removes the dim layer; the view stays inside
            // mContainer.
            mWebviewPop.setVisibility(View.INVISIBLE);
            Animation bgAni2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_fast);
            mWebviewPop.startAnimation(bgAni2);
            gray_panel_view(0);
            super.onCloseWindow(window);
            Log.d("onCloseWindow","called");
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values drive the default bar only, and only for views created with
            // progress_yn 1.
            if(progress_mode.equals("default")) { 
                if(progress_yn == 1) { 
                    progress_bar.setProgress(newProgress);
                }
            }
        }
    }
    
    //백버튼 눌렀을때
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes one layer per press in a fixed order: run-time popup window, popup
        // panel, login, left, right, bottom, map, chat, outside site, pages 4 to 1, then the main
        // view. Page panels go back through their history until they reach their first URL, then
        // close. The method returns true only when a WebView went back.
        boolean success = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(mWebviewPop!= null && mWebviewPop.getVisibility() == View.VISIBLE){ //팝업창이 있으면
                win_popup_close(); //제거
            }else{
                if(webview_popup != null && var_webview_popup != null && webview_popup.getVisibility() == View.VISIBLE){
                    var_webview_popup.hide();
                }else if(mLogin_layout != null && var_webview_login != null && mLogin_layout.getVisibility() == View.VISIBLE){
                    var_webview_login.hide();
                }else if(webview_left != null && var_webview_left != null && webview_left.getVisibility() == View.VISIBLE){
                    var_webview_left.hide();
                }else if(webview_right != null && var_webview_right != null && webview_right.getVisibility() == View.VISIBLE){
                    var_webview_right.hide();
                }else if(webview_bottom != null && var_webview_bottom != null && webview_bottom.getVisibility() == View.VISIBLE){
                    var_webview_bottom.hide();
                }else if(mMap_layout != null && var_mMap != null && mMap_layout.getVisibility() == View.VISIBLE){
                    var_mMap.hide();
                }else if(mChat_layout != null && webview_chat_page != null && var_webview_chat_page != null && mChat_layout.getVisibility() == View.VISIBLE){
                    var_webview_chat_page.hide();
                }else if(mOutsite_layout != null && webview_outsite_page != null && var_webview_outsite_page != null && mOutsite_layout.getVisibility() == View.VISIBLE){
                    // String.valueOf turns a null URL into "null", so the comparison cannot throw.
                    String this_url = String.valueOf(webview_outsite_page.getUrl());
                    // With first URL A and history A then B: on B the view goes back to A; on A
                    // the URL equals the first URL, so the panel closes.
                    if(webview_outsite_page.canGoBack() && !this_url.equals(webview_outsite_first)){
                        webview_outsite_page.goBack();
                        success = true;
                    }else{
                        var_webview_outsite_page.hide();
                    }
                }else if(mRight4_layout != null && webview_right4_page != null && var_webview_right4_page != null && mRight4_layout.getVisibility() == View.VISIBLE){
                    String this_url = String.valueOf(webview_right4_page.getUrl());
                    if(webview_right4_page.canGoBack() && !this_url.equals(webview_right4_first)){
                        webview_right4_page.goBack();
                        success = true;
                    }else{
                        var_webview_right4_page.hide();
                    }
                }else if(mRight3_layout != null && webview_right3_page != null && var_webview_right3_page != null && mRight3_layout.getVisibility() == View.VISIBLE){
                    String this_url = String.valueOf(webview_right3_page.getUrl());
                    if(webview_right3_page.canGoBack() && !this_url.equals(webview_right3_first)){
                        webview_right3_page.goBack();
                        success = true;
                    }else{
                        var_webview_right3_page.hide();
                    }
                }else if(mRight2_layout != null && webview_right2_page != null && var_webview_right2_page != null && mRight2_layout.getVisibility() == View.VISIBLE){
                    String this_url = String.valueOf(webview_right2_page.getUrl());
                    if(webview_right2_page.canGoBack() && !this_url.equals(webview_right2_first)){
                        webview_right2_page.goBack();
                        success = true;
                    }else{
                        var_webview_right2_page.hide();
                    }
                }else if(mRight1_layout != null && webview_right1_page != null && var_webview_right1_page != null && mRight1_layout.getVisibility() == View.VISIBLE){
                    String this_url = String.valueOf(webview_right1_page.getUrl());
                    if(webview_right1_page.canGoBack() && !this_url.equals(webview_right1_first)){
                        webview_right1_page.goBack();
                        success = true;
                    }else{
                        var_webview_right1_page.hide();
                    }
                }else if(webview == null){
                    // Without a main view, the back key offers shutdown.
                    String s = getResources().getString(R.string.msg_shutdown);
                    dialog_dual(s, confirm, cancel, "Shutdown", null, null);
                }else{ 
                    String this_url = String.valueOf(webview.getUrl());
                    // app_main_url may be relative or absolute, so both BASE_URL + app_main_url
                    // and app_main_url itself count as the home page. There the back key offers
                    // shutdown instead of going back.
                    String chk_url1 = Common.BASE_URL+app_main_url;
                    if(this_url.startsWith(chk_url1) || this_url.startsWith(app_main_url)){ 
                        String s = getResources().getString(R.string.msg_shutdown);
                        dialog_dual(s, confirm, cancel, "Shutdown", null, null);
                    }else if(webview.canGoBack()){//사이트내에서 이전으로 돌아갈것이 있으면.
                        webview.goBack();//뒤로가게 한다.
                        success = true;
                    }else{
                        String s = getResources().getString(R.string.msg_shutdown);
                        dialog_dual(s, confirm, cancel, "Shutdown", null, null);
                    }
                }
            }
            return success;
        }
        return super.onKeyDown(keyCode, event);
    }

    //메뉴생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //이전메세지창 있으면 삭제
        win_popup_close();
        
        //아래카트 감추기
        if(var_webview_left!= null){ //열려있는 다른 커튼메뉴 있으면 닫기
            // Opening the menu first closes any run-time popup and the side and login panels, then
            // toggles the bottom menu when it is enabled.
            var_webview_left.hide();
        }
        if(var_webview_right!= null){
            var_webview_right.hide();
        }
        if(var_webview_login!= null){
            var_webview_login.hide();
        }
        if(app_bottom_yn == 1 && var_webview_bottom!= null){
            var_webview_bottom.toggle();
        }
        // Returning false means no options menu is displayed; the panel calls above are the whole
        // effect of the menu key.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default behaviour of moving to the device location.
        return false;
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
    /**
     * One-shot location listener. The first fix stores the position, sets last_map_chk_yn and
     * unregisters the listener, then continues the request named by mode, with set_etc carrying
     * its arguments.
     */
    public class MyLocationListener implements LocationListener {
        String mode = "";
        String set_etc = "";
        public MyLocationListener(String fn_mode, String fn_etc){
            mode = fn_mode;
            set_etc = fn_etc;
        }
        @Override
        public void onLocationChanged(Location loc) {
            
            last_my_map_x = loc.getLatitude();
            last_my_map_y = loc.getLongitude();
            last_map_chk_yn = 1;
            
            locationManager.removeUpdates(my_listener);

            // In web_search mode, set_etc is "view name:::function name", split back into the two
            // arguments of APP_my_gps_search, which now finds a known position.
            if(mode.equals("web_search")){
                String[] set_etc_arr = set_etc.split(":::");
                APP_my_gps_search(set_etc_arr[0],set_etc_arr[1]);
            }else if(mode.equals("vicinity_shop")){
                
                // In vicinity_shop mode, it zooms to the fix if the map exists, then reruns the
                // nearby-shop method with the same get_info.
                if(mMap!= null){
                    LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));
                }
                APP_urshop10_vicinity_shop(set_etc);
                
            }else if(mode.equals("view")){ //선택위치 보기
                
                // In view mode, it only zooms to the position and marks it.
                if(mMap!= null){
                    LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));
                    mMap.addMarker(new MarkerOptions()
                        .position(last_point)
                        .title("현재 위치")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                }
            }else if(mode.equals("select")){ //선택위치 업뎃
                // In select mode, it replaces the markers and records the fix as the selected
                // point, the same as tapping it.
                if(mMap!= null){
                    LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions()
                        .position(last_point)
                        .title("현재 위치")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                       
                       
                    Toast.makeText(getApplicationContext(), "현재 위치를 찾았습니다.", Toast.LENGTH_LONG).show();
                    select_map_x = last_point.latitude;
                    select_map_y = last_point.longitude;
                }
            }
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) { 
        }
        @Override
        public void onProviderDisabled(String provider) { 
        }
    }

	
	
	/**
	 * Chat panel wrapper. It binds the chat WebView in out_site mode, so every link stays inside,
	 * with no progress indicator. Its show and hide animate mChat_layout, and hide also blanks the
	 * page.
	 */
	public class fn_webview_chat_page_chk {
		
		public fn_webview_chat_page_chk() {
			
			webview_chat_page = (WebView)findViewById(R.id.webView_chat_page);
			
			webview_chat_page.setWebViewClient(new UriWebViewClient(0, "out_site"));
			webview_chat_page.setWebChromeClient(new UriChromeClient(0, "out_site"));

			WebSettings webSettings = webview_chat_page.getSettings();

			// JavaScript may open windows, which onCreateWindow handles. DOM storage and file
			// access are on, while file URLs are denied access to other files and origins on API
			// 16 and up.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportMultipleWindows(true);

			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webview_chat_page.clearHistory();
			// clearCache(true) also removes disk files, and the WebView cache is shared by the
			// whole app, so building any wrapper clears the cache for every view.
			webview_chat_page.clearCache(true);
			webview_chat_page.clearView();

			// Admin devices get no application cache and always load from the network.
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


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}

			webSettings.setDefaultTextEncodingName("utf-8");
			// Appends the app version name, version code and device_auth_key to the default user
			// agent, so every request from this view carries those values.
			webSettings.setUserAgentString(webSettings.getUserAgentString()
					+ " StoreApp " + mpackageinfo.versionName 
					+ " " + mpackageinfo.versionCode 
					+ " android " + device_auth_key + " NOVA;");
			webview_chat_page.setVerticalScrollBarEnabled(true);
			webview_chat_page.setHorizontalScrollBarEnabled(false);
			webview_chat_page.setNetworkAvailable(true);




			mWebViewInterface = new WebViewInterface(main,webview_chat_page, getIntent());
			// Exposes the interface object to page scripts under this name.
			webview_chat_page.addJavascriptInterface(mWebViewInterface, "APP_OUTSITE_PAGE");  
		}

		/**
		 * Relative paths beginning with "/" get the BASE_URL prefix; everything else loads
		 * unchanged.
		 */
		public void go_url(final String url)
		{
			handler.post(new Runnable() { public void run() {
				String ok_url = url;
				if ( url.startsWith("/") ) {
					ok_url = Common.BASE_URL + url;
				}
				Log.d("ssk", "2 webview_chat_page.loadUrl() " + ok_url);
				webview_chat_page.loadUrl(ok_url);
			} });
		}

		/**
		 * Reloads unless the page is a login result, logout or intro page. A null URL throws
		 * inside the try and is ignored, so a view that never loaded is not touched.
		 */
		public void reload()
		{
			handler.post(new Runnable() { public void run() {
				try {
					String this_url = webview_chat_page.getUrl().toString();				
					String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
					String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
					String chk_url4 = Common.BASE_URL + "/logout";
					String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
					String chk_url6 = Common.BASE_URL + "/intro";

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

		/**
		 * The toggle is posted, and show or hide posts again, so the change lands two handler
		 * turns later.
		 */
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
					// Only a hidden panel is shown, so repeated calls do not restart the
					// animation.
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


					// Blanks the page and clears its history while the panel is hidden.
					Log.d("ssk", "webview_chat_page.loadUrl() about:blank");
					webview_chat_page.loadUrl("about:blank");
					webview_chat_page.clearHistory();					
				}
			} });
		}

	}
	
	
	
	
	
	/**
	 * Map panel controller with no state of its own; it works on mMap and the map layouts
	 * directly.
	 */
	public class fn_mMap_chk {
			
		/**
		 * Centers the map on the device. With a known position it zooms to 17 and adds an azure
		 * marker, and in "select" mode it also clears old markers and records the point. Without a
		 * position it asks to enable GPS or starts a listener with type as its mode.
		 */
		public void my_where(final String type)
		{
			handler.post(new Runnable() { public void run() {

				if ( last_map_chk_yn == 1 ) {

					LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));

					if ( type.equals("view") ) {
					} else if ( type.equals("select") ) {
						mMap.clear();
						select_map_x = last_point.latitude;
						select_map_y = last_point.longitude;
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

		/**
		 * Sizes the map fragment's view before showing it. In view mode it fills the screen below
		 * the menu bar; in select mode it also leaves room for the bottom bar, for example 1920 -
		 * (150 + 200) = 1570 px. An already visible map keeps its layout, so a later mode change
		 * does not resize it.
		 */
		public void show(final String mode)
		{
			handler.post(new Runnable() {
				public void run() {
					if(mMap_layout.getVisibility() != View.VISIBLE) {

						// getHeight reads 0 for a view that has not been laid out yet, which makes
						// the map taller by that view's height.
						int top_px = mMap_menu_bar.getHeight();
						int bottom_px = mMap_bottom_layout.getHeight();

						TextView   var_map_bt_back = (TextView)findViewById(R.id.map_bt_back);

						int map_height = screenHeight;
						if ( mode.equals("view") ) {
							var_map_bt_back.setVisibility(View.VISIBLE);
							mMap_bottom_layout.setVisibility(View.INVISIBLE);

							map_height = screenHeight - top_px;
						} else if ( mode.equals("select") ) {
							var_map_bt_back.setVisibility(View.INVISIBLE);
							mMap_bottom_layout.setVisibility(View.VISIBLE);

							map_height = screenHeight - (top_px + bottom_px);
						}

						SupportMapFragment var_map_view = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
						   
						View mapView = var_map_view.getView();

						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(screenWidth, map_height);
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
	


	/**
	 * Main view wrapper: mode "main" keeps every link inside, the progress indicator is on and the
	 * interface name is "APP". Construction starts the first load.
	 */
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
				Toast.makeText(getApplicationContext(), "노바만출력 : 캐쉬 사용 안함", Toast.LENGTH_SHORT).show();
			} else {
				webSettings.setAppCacheEnabled(true);
			}

			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(false);
			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);
			webSettings.setDatabasePath( getFilesDir() + "/databases/");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

		/**
		 * Loads app_main_url, adding the BASE_URL prefix when it starts with "/".
		 */
		public void load()
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = app_main_url;
				if ( app_main_url.startsWith("/") ) {
					  ok_url = Common.BASE_URL + app_main_url;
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
					  ok_url = Common.BASE_URL + url;
				}
				Log.d("ssk", "2 webview.loadUrl() " + ok_url);

				webview.loadUrl( ok_url );
			} });
		}

		/**
		 * On login result, logout or intro pages it loads the main URL afresh rather than
		 * reloading that page; elsewhere it reloads.
		 */
		public void reload()
		{
			handler.post(new Runnable() { public void run() {
				try {

					String this_url = webview.getUrl().toString();				
					String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
					String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
					String chk_url4 = Common.BASE_URL + "/logout";
					String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
					String chk_url6 = Common.BASE_URL + "/intro";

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

	

	/**
	 * Login panel wrapper: mode "", no progress indicator and interface name "APP_LOGIN". Its show
	 * also raises the dim layer and its hide removes it.
	 */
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

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

		/**
		 * Always loads the login form with me_popup=1 appended.
		 */
		public void load()
		{
			handler.post(new Runnable() { public void run() {

				String ok_url = Common.BASE_URL + "/shop_login/login_form.htm";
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
					  ok_url = Common.BASE_URL + url;
				}
				Log.d("ssk", "2 webview_login.loadUrl() " + ok_url);

				webview_login.loadUrl( ok_url );
			} });
		}

		/**
		 * Falls back to the login form on login result, logout or intro pages.
		 */
		public void reload()
		{
			handler.post(new Runnable() { public void run() {

				try {

					String this_url = webview_login.getUrl().toString();				
					String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
					String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
					String chk_url4 = Common.BASE_URL + "/logout";
					String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
					String chk_url6 = Common.BASE_URL + "/intro";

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

		/**
		 * Shows the dim layer and the panel, then reloads the login form unless the view is
		 * already on the form or under the /login prefix.
		 */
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
						String this_url = String.valueOf(webview_login.getUrl());

						String chk_url1 = Common.BASE_URL + "/shop_login/login_form.htm";
						String chk_url2 = Common.BASE_URL + "/login";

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

    /**
     * Outside-site panel wrapper: out_site mode keeps every link inside, the progress indicator is
     * on and the interface name is "APP_OUTSITE_PAGE". Hiding blanks the page and clears its
     * history.
     */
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
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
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
                        ok_url= Common.BASE_URL+url;
                    }
                    Log.d("ssk", "webview_outsite_page.loadUrl() "+ok_url);
                    webview_outsite_page.loadUrl(ok_url);
                }
            });
        }
        /**
         * Uses the same skip list as the other panels, written with a flag. A null URL throws and
         * nothing happens.
         */
        public void reload() {
            handler.post(new Runnable() {
                public void run() {
                    boolean reload_ok=true;
                    try {
                        String this_url=  webview_outsite_page.getUrl().toString();
                        String chk_url2= Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3= Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4= Common.BASE_URL + "/logout";
                        String chk_url5= Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6= Common.BASE_URL + "/intro";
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

    /**
     * Page 4 wrapper, the top level that APP_inweb_url opens. It follows the outside-site pattern,
     * but mode "" sends foreign web links to the browser, and the interface name is
     * "APP_RIGHT4_PAGE".
     */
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
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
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
                        ok_url= Common.BASE_URL+url;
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
                        String chk_url2= Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3= Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4= Common.BASE_URL + "/logout";
                        String chk_url5= Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6= Common.BASE_URL + "/intro";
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

    /**
     * Page 3 wrapper, reached when APP_inweb_url is called while page 2 is on top. It uses mode
     * "", the progress indicator and the interface name "APP_RIGHT3_PAGE".
     */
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
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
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
                        ok_url= Common.BASE_URL+url;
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
                        String chk_url2= Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3= Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4= Common.BASE_URL + "/logout";
                        String chk_url5= Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6= Common.BASE_URL + "/intro";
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

    /**
     * Page 2 wrapper, reached when APP_inweb_url is called while page 1 is on top. It uses mode
     * "", the progress indicator and the interface name "APP_RIGHT2_PAGE".
     */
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
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){ // 아래 두가지 메서드는 API 레벨 16 (JELLY_BEAN) 이상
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
                        ok_url= Common.BASE_URL+url;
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
                        String chk_url2= Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3= Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4= Common.BASE_URL + "/logout";
                        String chk_url5= Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6= Common.BASE_URL + "/intro";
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

    /**
     * Page 1 wrapper, the first level that APP_inweb_url and APP_gotoUrl open. It follows the same
     * settings pattern as the other pages, with the interface name "APP_RIGHT1_PAGE".
     */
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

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
                        ok_url = Common.BASE_URL + url;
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

                        String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4 = Common.BASE_URL + "/logout";
                        String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6 = Common.BASE_URL + "/intro";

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

        /**
         * Right menu wrapper: a side WebView with no layout of its own. show and hide change the
         * WebView's visibility directly and raise or drop the dim layer. The interface name is
         * "APP_RIGHT_MENU".
         */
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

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

        /**
         * Always adds the BASE_URL prefix, so app_right_url is used as a path: "/menu/right" loads
         * BASE_URL + "/menu/right".
         */
        public void load() {

            handler.post(new Runnable() {

                public void run() {
                    Log.d("ssk", "1 webview_right.loadUrl() " + Common.BASE_URL + app_right_url);
                    webview_right.loadUrl(Common.BASE_URL + app_right_url);
                }
            });

        }

        public void go_url(String url) {

            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = Common.BASE_URL + url;
                    }

                    Log.d("ssk", "2 webview_right.loadUrl() " + ok_url);
                    webview_right.loadUrl(ok_url);
                }
            });

        }

        /**
         * On login result, logout or intro pages it loads the configured menu page instead of
         * reloading.
         */
        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_right.getUrl().toString();

                        String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4 = Common.BASE_URL + "/logout";
                        String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6 = Common.BASE_URL + "/intro";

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

        /**
         * Uses the WebView's own visibility as the panel state.
         */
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
            // Raises the dim layer before sliding the menu in, and hide removes it after sliding
            // out.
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

        /**
         * Left menu wrapper: same as the right menu but it slides with the left_on and left_off
         * animations. The interface name is "APP_LEFT_MENU".
         */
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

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
                    Log.d("ssk", "1 webview_left.loadUrl() " + Common.BASE_URL + app_left_url);
                    webview_left.loadUrl(Common.BASE_URL + app_left_url);
                }
            });

        }

        public void go_url(String url) {
            handler.post(new Runnable() {

                public void run() {

                    String ok_url = url;

                    if (url.startsWith("/")) {
                        ok_url = Common.BASE_URL + url;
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

                        String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4 = Common.BASE_URL + "/logout";
                        String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6 = Common.BASE_URL + "/intro";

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

        /**
         * Built-in popup panel wrapper: mode "popup_window" keeps plain web links inside, there is
         * no progress indicator and the interface name is "APP_POPUP_WINDOW". It has no load
         * method, so content arrives only through go_url.
         */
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

            // The version check has its own try, so a failure there still leaves the remaining
            // settings applied.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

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
                        ok_url = Common.BASE_URL + url;
                    }

                    Log.d("ssk", "webview_popup.loadUrl() " + ok_url);
                    webview_popup.loadUrl(ok_url);

                }
            });
        }

        /**
         * No fallback load: on login result, logout or intro pages it does nothing.
         */
        public void reload() {
            handler.post(new Runnable() {

                public void run() {

                    try {

                        String this_url = webview_popup.getUrl().toString();

                        String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
                        String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
                        String chk_url4 = Common.BASE_URL + "/logout";
                        String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
                        String chk_url6 = Common.BASE_URL + "/intro";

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
	

    public class fn_webview_bottom_chk {
    	/**
    	 * Bottom menu wrapper: it slides in over the dim layer and is toggled by the menu key. The
    	 * interface name is "APP_BOTTOM_MENU".
    	 */
    	public  fn_webview_bottom_chk() {

    		webview_bottom = (WebView)findViewById(R.id.webView_bottom);
    		webview_bottom.setWebViewClient(new UriWebViewClient(0, ""));
    		webview_bottom.setWebChromeClient(new UriChromeClient(0, ""));
    		
    		WebSettings webSettings = webview_bottom.getSettings();
    		webSettings.setJavaScriptEnabled(true);
    		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    		webSettings.setSupportMultipleWindows(true);
    		webSettings.setDomStorageEnabled(true);
    		webSettings.setAllowFileAccess(true);
    		
    		webview_bottom.clearHistory();
    		webview_bottom.clearCache(true);	
    		webview_bottom.clearView();
    		
    		if(admin_device_yn==1) {
	    		webSettings.setAppCacheEnabled(false);
	    		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    		}else {
    			webSettings.setAppCacheEnabled(true);				
			}
    		
    		webSettings.setLoadsImagesAutomatically(true);
    		webSettings.setUseWideViewPort(false);
    		webSettings.setDomStorageEnabled(true);

    		
    		webSettings.setGeolocationEnabled(true);   		
    		webSettings.setDatabasePath(getFilesDir()+"/databases/");
    		
    		try
    		{
	    	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
	    	    {
	    	    	webSettings.setAllowFileAccessFromFileURLs(false);
	    	    	webSettings.setAllowUniversalAccessFromFileURLs(false);
	    	    } 
    		}
    	    catch(Exception e)
    	    {
    	    	
    	    }
    	    
    	    webSettings.setDefaultTextEncodingName("utf-8");

    	    webSettings.setUserAgentString(webSettings.getUserAgentString() + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;");
    	    
    	    webview_bottom.setVerticalScrollBarEnabled(true);   		
    	    webview_bottom.setHorizontalScrollBarEnabled(false);
    	    
    	    webview_bottom.setNetworkAvailable(true);

    	    mWebViewInterface = new WebViewInterface(main, webview_bottom, getIntent());
		    webview_bottom.addJavascriptInterface(mWebViewInterface, "APP_BOTTOM_MENU");
   				
   	    }
    	
		/**
		 * Loads BASE_URL + app_bottom_url.
		 */
		public  void load() {
	        handler.post(new Runnable() {
	    		public void run() {
	    			Log.d("ssk", "1 webview_bottom.loadUrl() " + Common.BASE_URL + app_bottom_url);
	    			webview_bottom.loadUrl(Common.BASE_URL + app_bottom_url);  		
	    	    } 
	    	});
		}
		
		public  void go_url(final String url) {
	        handler.post(new Runnable() {    		
	    		public void run() {	    		
	    			String ok_url = url;
	    			if (url.startsWith("/")) {
	    				ok_url = Common.BASE_URL + url;
	    			}
	    			Log.d("ssk", "2 webview_bottom.loadUrl() "+ok_url);	    			
	    			webview_bottom.loadUrl(ok_url);  						
	    	    } 
	    	});		
		}
		
		public  void reload() {
	        handler.post(new Runnable() {
	    		public void run() {
	    			try
	    			{
	    				String this_url = webview_bottom.getUrl().toString();
	    				String chk_url2 = Common.BASE_URL + "/shop_login/login_ok.php";
	    				String chk_url3 = Common.BASE_URL + "/shop_login/logout.php";
						String chk_url4 = Common.BASE_URL + "/logout";
						String chk_url5 = Common.BASE_URL + "/shop_main/intro.htm";
						String chk_url6 = Common.BASE_URL + "/intro";
	    				if (this_url.startsWith(chk_url2) || this_url.startsWith(chk_url3) || this_url.startsWith(chk_url4) || this_url.startsWith(chk_url5) || this_url.startsWith(chk_url6)) {
	    					load();
	    				} else {
	    					webview_bottom.reload();  							    
	    				}
	    			}
	    			catch(Exception e) {

	    			}
	    	    } 
	    	});
			
		}

		/**
		 * Called from onCreateOptionsMenu, so each menu key press flips the bottom menu.
		 */
		public  void toggle() {
	        handler.post(new Runnable() {
	    		public void run() {

	    			if(webview_bottom.getVisibility()==View.VISIBLE)
	    		    {
	    		    	hide();
	    		    }
	    		    else
	    		    {
	    		    	show();
	    		    }
	    	    } 
	    	});
		}

	    public  void show() {
	        handler.post(new Runnable() {
	    		public void run() {

	    			if(webview_bottom.getVisibility()!=View.VISIBLE) {    		
	    	    		gray_panel_view(1);					//gray panel on
	    	        		    		
	    	         	webview_bottom.setVisibility(View.VISIBLE);         	
	    	         	Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
	    			   	webview_bottom.startAnimation(viewAni);
	    	    	}
				}
	        	});
	    }
	    	    

	    public  void hide() {
	        handler.post(new Runnable() {
	    		public void run() {

				   	if(webview_bottom.getVisibility()==View.VISIBLE) {

				   		webview_bottom.setVisibility(View.INVISIBLE);             	
		    		   	Animation viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
		    		   	webview_bottom.startAnimation(viewAni);
		    		   	
		    		   	gray_panel_view(0);					//gray panel off    		   	
				   	}
	    	    } 
	    	});
		}		
	    
    }

    /**
     * Downloads the right icon, scales it to a menu_height_px square (150 x 150 at 50 dp and
     * density 3.0) and puts it on the right button and all five page buttons.
     */
    private class right_icon_load_back extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {

	            URL myFileUrl = new URL(urls[0]);
	            HttpURLConnection conn = (HttpURLConnection) myFileUrl
	                   .openConnection();
	            conn.setDoInput(true);
	            conn.connect();

	            InputStream is = conn.getInputStream();
	            bmImg_right = BitmapFactory.decodeStream(is);	   
	            is.close();

	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );   
	            
	            // Scaling is skipped when decoding failed; the null bitmap then clears the six
	            // buttons' images in onPostExecute.
	            if (bmImg_right != null) bmImg_right = Bitmap.createScaledBitmap(bmImg_right, menu_height_px, menu_height_px, true);
   
            } catch (IOException e) {
        		e.printStackTrace();
        		Log.e("ssk","right 아이콘 load 실패 "+e);
            }

            return bmImg_right;
        }

        @Override
        protected void onPostExecute(Bitmap img) {

        	ImageButton var_bt_img = (ImageButton)findViewById(R.id.bt_right_menu);
         	var_bt_img.setImageBitmap(bmImg_right); 

        	ImageButton var_bt_img1 = (ImageButton)findViewById(R.id.bt_menu_page1);
        	var_bt_img1.setImageBitmap(bmImg_right); 
        	
        	ImageButton var_bt_img2 = (ImageButton)findViewById(R.id.bt_menu_page2);
        	var_bt_img2.setImageBitmap(bmImg_right);
        	
        	ImageButton var_bt_img3 = (ImageButton)findViewById(R.id.bt_menu_page3);
        	var_bt_img3.setImageBitmap(bmImg_right);
        	
        	ImageButton var_bt_img4 = (ImageButton)findViewById(R.id.bt_menu_page4);
        	var_bt_img4.setImageBitmap(bmImg_right);
        	
        	ImageButton var_bt_img5 = (ImageButton)findViewById(R.id.bt_menu_outsite);
        	var_bt_img5.setImageBitmap(bmImg_right);
        	
        }
       
    }
    
    /**
     * Downloads the left icon and scales it to the same menu_height_px square for the left button
     * alone.
     */
    private class left_icon_load_back extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {

	            URL myFileUrl = new URL(urls[0]);
	            HttpURLConnection conn = (HttpURLConnection) myFileUrl
	                   .openConnection();
	            conn.setDoInput(true);
	            conn.connect();

	            InputStream is = conn.getInputStream();
	            bmImg_left = BitmapFactory.decodeStream(is);
	            is.close();

	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );

	            if (bmImg_left != null) bmImg_left = Bitmap.createScaledBitmap(bmImg_left, menu_height_px, menu_height_px, true);
            } catch (IOException e) {
        		e.printStackTrace();
        		Log.e("ssk","left 아이콘 load 실패 "+e);
            }

            return bmImg_left;
        }

        @Override
        protected void onPostExecute(Bitmap img) {

        	ImageButton var_bt_img = (ImageButton)findViewById(R.id.bt_left_menu);
         	var_bt_img.setImageBitmap(bmImg_left); 
        }
       
    }
    
    /**
     * Downloads the logo and scales it to three times the bar height in width: a 150 px bar gives
     * 450 x 150. onPostExecute then hides the title text and shows the image button, even when the
     * bitmap is null.
     */
    private class logo_img_load_back extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {

	            URL myFileUrl = new URL(urls[0]);
	            HttpURLConnection conn = (HttpURLConnection) myFileUrl
	                   .openConnection();
	            conn.setDoInput(true);
	            conn.connect();

	            InputStream is = conn.getInputStream();
	            bmImg_logo = BitmapFactory.decodeStream(is);	            
	            is.close();
	            
	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );   
	            
	            // Width and height come from the same menu_height_px, so the logo keeps a fixed
	            // 3:1 shape whatever the source size.
	            if (bmImg_logo != null) bmImg_logo = Bitmap.createScaledBitmap(bmImg_logo, menu_height_px*3, menu_height_px, true);

            } catch (IOException e) {
        		e.printStackTrace();
        		Log.e("ssk","로고 이미지 load 실패 "+e);
            }

            return bmImg_logo;
        }

        @Override
        protected void onPostExecute(Bitmap img) {

        	ImageButton var_bt_logo_img = (ImageButton)findViewById(R.id.bt_logo_img);
         	var_bt_logo_img.setImageBitmap(bmImg_logo); 

            TextView var_bt_logo_text = (TextView)findViewById(R.id.bt_logo_text);         	
         	var_bt_logo_text.setVisibility(View.INVISIBLE);        	
         	var_bt_logo_img.setVisibility(View.VISIBLE);        	
        }
       
    }

}
