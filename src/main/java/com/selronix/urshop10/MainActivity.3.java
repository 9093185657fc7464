package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener {

	static public PackageInfo	mpackageinfo 		= null;
	
	private  ValueCallback<Uri> mUploadMessage;

	
	public Double select_map_x;
	public Double select_map_y;

	public Double last_my_map_x;
	public Double last_my_map_y;
	public int last_map_chk_yn = 0;

	private LocationManager locationManager;
	public GoogleMap mMap;

	public int app_intro_close_exec_yn = 0;
	public int admin_device_yn = 0;
	
	private static String dialog_dual_action;
	private static String dialog_dual_value;
	
	private static boolean isRegisterDevice;
	public boolean deviceRegisterAlert;
	
	public int app_bottom_yn;	
	public int app_left_yn;		
	public int app_right_yn;		
	
	public String app_name;

	public static WebView webview_bottom; 
	public static WebView webview_left;	
	public static WebView webview_right;	
	public static WebView webview_login;
	public static WebView webview;
	public static WebView webview_popup;

	public static WebView webview_right1_page;	
	public static WebView webview_right2_page;	
	public static WebView webview_right3_page;	
	public static WebView webview_right4_page;	
	public static WebView webview_chat_page;	

	public static RelativeLayout var_intro_frame;
	public static RelativeLayout webViewPopupBackground;
    public RelativeLayout mRight1_layout;
    public RelativeLayout mRight2_layout;
    public RelativeLayout mRight3_layout;
    public RelativeLayout mRight4_layout;
	public static WebView mWebviewPop;
	public static WebView select_webview;

	public boolean inBackground;
	public String project_number;
	public String cancel;
	public String beacon_uuid;
	public String barcode_js_function;
	public String tel_js_function;
			
	public static fn_webview_bottom_chk var_webview_bottom;
	public static fn_webview_left_chk var_webview_left;
	public static fn_webview_right_chk var_webview_right;
	public static fn_webview_login_chk var_webview_login;
	public static fn_webview_right1_page_chk var_webview_right1_page;
	public static fn_webview_right2_page_chk var_webview_right2_page;
	public static fn_webview_right3_page_chk var_webview_right3_page;
	public static fn_webview_right4_page_chk var_webview_right4_page;
	public static fn_webview_outsite_page_chk var_webview_outsite_page;
	public static fn_webview_chat_page_chk var_webview_chat_page;
	public static fn_mMap_chk var_mMap;

	@Override
	public void onSaveInstanceState (Bundle outState) 
	{
	    super.onSaveInstanceState(outState);
	 }
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		setIntent(intent);
	} 	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		inBackground = false;
		String link_str;
    	
    	if(isRegisterDevice==false && !"".equals(Common.REG_ID))
    		sendDeviceInfomationToServer(false);
    	
    	String app_url = "";
    	
	     if(app_intro_close_exec_yn == 1){
	    	 get_var_chk();
	     }
		Log.e("ssk", 
				" onResume() 실행,  app_intro_close_exec_yn = " + app_intro_close_exec_yn + ", app_url = " + app_url);
	     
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

    public void get_var_chk() 
	{
		Uri uri = getIntent().getData();
		String app_url = "";
		try{
			app_url = "http://shop.example" + uri.getQueryParameter("app_url");
		}catch(Exception e){
		}

		// 푸시 정보 불러오기
		String push_link_url = getIntent().getStringExtra("push_link_url");
		String push_title = getIntent().getStringExtra("push_title");
		
		// link 값이 있으면  link 아니면 푸시실행  

		if( !(app_url==null || app_url.equals("")) ){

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
			if(push_title==null) push_title = "";
			APP_inweb_url(push_title, push_link_url);
		}

	};	
	public void load_start2() 
	{
		Log.d("ssk", "load_start2() 1");
		try{
			String provider = LocationManager.GPS_PROVIDER;
			Location location = locationManager.getLastKnownLocation(provider);
			Double lat, lon;
			
			if(location!=null){
				lat = location.getLatitude();
				lon = location.getLongitude();
	
				last_my_map_x = lat;
				last_my_map_y = lon;
				last_map_chk_yn = 1;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}			
		Log.d("ssk", "load_start2() 2");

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

		if(app_bottom_yn==1){
			var_webview_bottom.load();
		}
		if(app_left_yn==1){
			var_webview_left.load();
		}
		if(app_right_yn==1){
			var_webview_right.load();
		}

		var_webview_login.load();
	
		Log.d("ssk", "load_start2() 3");

		//GCM 등록
		registGCM();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selronix.urshop10.PushMessage");
		intentFilter.addAction("com.selronix.urshop10.DeviceRegistered");
		MainActivity.this.registerReceiver(mainBroadcastReceiver, new IntentFilter(intentFilter));

		Log.d("ssk", "load_start2() 4");
		
		if (!beacon_uuid.equals("")) {
			if (admin_device_yn == 1) { 
				Toast.makeText(getApplicationContext(), "비콘 백그라운드 실행 직전 ", Toast.LENGTH_SHORT).show();
			}
		}
		
		Log.d("ssk", "load_start2() 5");
	}
	

	public void map_default_set(String mode){
		if (mMap == null) {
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
					mMap.clear();
					mMap.animateCamera(CameraUpdateFactory.newLatLng(point));
					mMap.addMarker(new MarkerOptions().position(point).title("현재위치").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)));
					select_map_x = point.latitude;
					select_map_y = point.longitude;
				}
			});
		}
		

		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
	}	
	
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

	
	public boolean win_popup_close() 
	{
		if(mWebviewPop != null && mWebviewPop.getVisibility() ==View.VISIBLE ){
			Log.d("ssk", "mWebviewPop.loadUrl() javascript:window.close()");
			mWebviewPop.loadUrl("javascript:window.close()");
		}
		return true;
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// file chooser result
	    if (requestCode == 10001) {
	    	Uri result = null;
	    	try{

	    		if (mUploadMessage == null)
				return;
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
	    }else if (requestCode == 49374) {
	    	
	    	try{

		    	IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				
				if (scanResult.getContents() != null) {
					// escape the scanned text so it stays inside the JavaScript string literal
					String contents = scanResult.getContents().replace("\\", "\\\\").replace("'", "\\'");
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
	    		Cursor c = cr.query(intent.getData(), new String[] { Contacts.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
	    		c.moveToFirst();		
	    		
	    		String sName = c.getString(0);
	    		String sNumber = c.getString(1);	    		
	    		c.close();

	    		Log.d("ssk", "전화번호 가져오기 자바스크립트 실행 2  sName="+sName+" // sNumber"+sNumber);
		
	    		if(sNumber!=null && !sNumber.equals("")){
	    			// escape the phone number so it stays inside the JavaScript string literal
	    			String number = sNumber.replace("\\", "\\\\").replace("'", "\\'");
	    			String link_str = "javascript:"+tel_js_function+"('" + number + "')";
	    			
	    			Log.d("ssk", "전화번호 가져오기 자바스크립트 실행 3 "+link_str);
	    			
					select_webview.loadUrl(link_str);
	    		}
			
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
	    		    	    	
	    }
	}
	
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
	
	public boolean checkNetwork() 
	{
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
 
        NetworkInfo ni = cm.getNetworkInfo(cm.TYPE_WIFI);
        boolean isWifiConn = ni != null && ni.isConnected();
 
        ni = cm.getNetworkInfo(cm.TYPE_MOBILE);
        boolean isMobileConn = ni != null && ni.isConnected();
 
        return isWifiConn || isMobileConn;
	}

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
	    
	    
	    Log.e("ssk", "********** 디바이스 등록시작 http://shop.example/APP/auto_register.php");
	    
	    AsyncHttpClient client = new AsyncHttpClient();
	    client.get("http://shop.example/APP/auto_register.php", params, new AsyncHttpResponseHandler() {
	        @Override
	        public void onSuccess(String response) {
	        	Log.e("ssk", "********** 디바이스 등록결과 " + response);
	        	MainActivity.isRegisterDevice = response.equals("OK") ? true : false;
	        	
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
	
	public void APP_intro_open(){
		
		  Log.d("ssk", "APP_intro_open()");
		  var_intro_frame = (RelativeLayout) findViewById(R.id.intro_frame);
		  app_intro_close_exec_yn = 0;
		  var_intro_frame.setVisibility(View.VISIBLE);
		  Animation viewAni = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left);
		  var_intro_frame.startAnimation(viewAni);		
		  
	}
	

}
