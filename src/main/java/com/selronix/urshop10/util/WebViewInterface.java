/*
 * Exposes native actions to JavaScript running in a WebView, where each public method marked
 * @JavascriptInterface can be called from page scripts. Most methods log a line and then forward
 * to the MainActivity instance held in MainActivity.mContext, or call show, hide, reload or go_url
 * on the static WebView wrappers MainActivity holds. Those statics must therefore be set before
 * page scripts call in. Some methods act directly on the activity passed to the constructor:
 * starting ACTION_VIEW intents, showing toasts, reading resources, the phone number and the
 * device's accounts. Upload requests go through WebViewImageUploadHelper.getInstance, built from
 * the same activity and WebView.
 */
package com.selronix.urshop10.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.selronix.urshop10.Common;
import com.selronix.urshop10.MainActivity;
import com.selronix.urshop10.R;

import java.io.File;

/**
 * Javascript에서 네이티브 함수를 호출하는 클래스
 */
public class WebViewInterface {
	public static final int GOOGLE_STT			= 1001;
	public static final int REQUEST_SETTING		= 2001;


	private int mSelectedIndex ;
	private WebView mAppView;
	private Activity mContext;
	/**
	 * Looked up once in each constructor and reused by getPhoneNumber.
	 */
	private TelephonyManager mTelephonyManager ;
	private Intent mIntent ;
	private String	mSttTargetId ;
	
	/**
	 * Keeps the activity for toasts, intents and resources, and fetches the telephony service up
	 * front so later calls do not repeat the lookup.
	 */
	public WebViewInterface(Activity activity, WebView appView) {
		this.mAppView = appView;
		this.mContext = activity;
		this.mTelephonyManager = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE) ;
	}
	public WebViewInterface(Activity activity, WebView appView, Intent intent) {
		this.mAppView = appView;
		this.mContext = activity;
		this.mTelephonyManager = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE) ;
		// Stores the extra intent given to this constructor form; otherwise it matches the
		// two-argument form.
		this.mIntent = intent ;
	}

	/**
	 * 뒤로가기
	 */
	@JavascriptInterface
	public void back() {
		// Runs the activity's normal back handling, just as a press of the back key would.
		mContext.onBackPressed();
	}

	/**
	 * Close the application
	 */
	@JavascriptInterface
	public void finish() {
		mContext.finish();
	}
	
	/**
	 * 핸드폰 번호 구하기
	 * @return
	 */
	@JavascriptInterface
	public String getPhoneNumber() {
		String telephone = mTelephonyManager.getLine1Number() ;
		// getLine1Number can return null when the number is unknown; the empty string is returned
		// then, so JavaScript always receives a string.
		if(telephone != null) return telephone ;
		return "" ;
	}

	@JavascriptInterface
	public void APP_toast( int toast_opt, String msg) {
		// Exactly 0 selects a long toast; any other value, negative ones included, selects a short
		// toast.
		if( toast_opt == 0 ){
			Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}


	@JavascriptInterface
	public String getSttTargetId() {
		// Returns the stored field as is, which is null while it has not been assigned.
		return mSttTargetId ;
	}

	@JavascriptInterface
	public String getEmail() {
		Log.e("ssk", " getEmail() ");
		// Stays empty when no rule below matches, so the caller gets "" rather than null.
		String email = "";
		// Used only by the last fallback, with matches(), so the whole account name must fit the
		// pattern.
		String p = "([_0-9a-zA-Z-]+[_a-z0-9-.]{1,})@([a-z0-9-]{2,}.[a-z0-9]{1,}.[a-z0-9]{1,})*";

		AccountManager manager = AccountManager.get(mContext);
		// The returned array may be empty, which the length check further down allows for.
		Account[] accounts = manager.getAccounts();

		// Each slot holds the first account name containing its substring and stays null until one
		// is seen.
		String my_gmail = null ;
		String my_daum = null ;
		String my_hanmail = null ;
		String my_naver = null ;
		/* get_logic 지메일 > 다음메일 > 한메일 > 네이버1 > 아이디1 > 빈값 */
		for(Account account : accounts){
			// The null checks keep the first match per substring, so of two matching accounts the
			// earlier one in the array wins. One name can fill more than one slot.
			if(account.name.contains("gmail") && my_gmail == null ) my_gmail = account.name;
			if(account.name.contains("daum") && my_daum == null ) my_daum = account.name;
			if(account.name.contains("hanmail") && my_hanmail == null ) my_hanmail = account.name;
			if(account.name.contains("naver") && my_naver == null ) my_naver = account.name;
		}

		// Priority follows the branch order, not the account order: if accounts[0] matches only
		// the second substring and accounts[1] the first, accounts[1] is returned.
		if( my_gmail != null){
			email = my_gmail;
		}else if( my_daum != null ){
			email = my_daum ;
		}else if( my_hanmail != null ){
			email = my_hanmail ;
		}else if( my_naver != null ){
			email = my_naver ;
		} else if(accounts.length > 0 && accounts[0].name.matches(p)) {
			email = accounts[0].name;
		}
		return email ;
	}


	/**
	 * 이미지/카메라 업로드 담당  Helper
	 * @param tmp_file_name : 고유값
	 * @param callback : 콜백 함수명
	 */
	@JavascriptInterface
	public void APP_img_upload( String tmp_file_name, String callback ){
		Log.e("ssk","APP_img_upload() 실행");
		// The helper is fetched with the current activity and WebView on every call, and both
		// arguments are passed on unchanged.
		WebViewImageUploadHelper.getInstance(mContext, mAppView).open_img( tmp_file_name, callback ) ;
	}


	@JavascriptInterface
	public void APP_file_upload( String tmp_file_name, String callback ){
		Log.e("ssk","APP_file_upload() 실행");
		WebViewImageUploadHelper.getInstance(mContext, mAppView).open_file( tmp_file_name, callback ) ;
	}

	@JavascriptInterface
	public void APP_video_upload( String tmp_file_name, String callback ){
		Log.e("ssk","APP_video_upload() 실행");
		WebViewImageUploadHelper.getInstance(mContext, mAppView).open_video( tmp_file_name, callback ) ;
	}

	@JavascriptInterface
	public void APP_camera_upload( String tmp_file_name, String callback ){
		Log.e("ssk","APP_camera_upload() 실행");
		WebViewImageUploadHelper.getInstance(mContext, mAppView).open_camera( tmp_file_name, callback ) ;
	}


	/**
	 * 업로드 전송 (항상 null 반환)
	 */
	@JavascriptInterface
	public File img_upload_send (String url) {
		WebViewImageUploadHelper.getInstance(mContext, mAppView).send(url) ;
		return null ;
	}


	/**
	 * go url Util 함수
	 */
	@JavascriptInterface
	public void gotoUrl( String url_info ) {
		// Same forwarding as APP_gotoUrl, so both names reach MainActivity.APP_gotoUrl.
		Log.d("ssk","util gotoUrl("+url_info+")");
		((MainActivity)MainActivity.mContext).APP_gotoUrl( url_info );
	}

	/**
	 *
	 * go url Util 함수
	 */
	@JavascriptInterface
	public void APP_gotoUrl( String url_info ) {
		Log.d("ssk","util APP_gotoUrl("+url_info+")");
		((MainActivity)MainActivity.mContext).APP_gotoUrl( url_info );
	}

	/**
	 * push 로그 리스트 호출
	 */
	@JavascriptInterface
	public void push_log() {
		Log.d("ssk","util push_log()");
		((MainActivity)MainActivity.mContext).APP_inweb_url("메세지 수신내역", "/APP/push_log_list.htm?app_version_code="+MainActivity.mpackageinfo.versionCode+"&app_version="+MainActivity.mpackageinfo.versionName+"&deviceuid="+Common.DEVICE_ID);
		Log.d("mylog", "푸시로그 레이어 show()" );
	}

	/**
	 *
	 * 최상위 웹뷰 전부 새탭 새로고침
	 */
	@JavascriptInterface
	public void APP_page_all_reload() {
		Log.d("ssk","util APP_page_all_reload()");
		((MainActivity)MainActivity.mContext).APP_page_all_reload();
	}


	/**
	 *
	 * 왼쪽 메뉴 새로고침
	 */
	@JavascriptInterface
	public void APP_left_reload() {
		Log.d("ssk","util APP_left_reload()");
		// There is no null check here, unlike APP_menu_left, so var_webview_left must already be
		// set.
		MainActivity.var_webview_left.reload();
	}


	/**
	 *
	 * 오른쪽 메뉴 새로고침
	 */
	@JavascriptInterface
	public void APP_right_reload() {
		Log.d("ssk","util APP_right_reload()");
		MainActivity.var_webview_right.reload();
	}

	/**
	 *
	 * 하단 메뉴 새로고침
	 */
	@JavascriptInterface
	public void APP_bottom_reload() {
		Log.d("ssk","util APP_bottom_reload()");
		MainActivity.var_webview_bottom.reload();
	}


	/**
	 *
	 * 메인 페이지 초기화
	 */
	@JavascriptInterface
	public void APP_main_reload() {
		Log.d("ssk","util APP_main_reload()");
		// Reloads the main view and hides popup, bottom, left, right and login. The right1–4 and
		// outsite pages are left as they are, unlike in APP_main_url.
		MainActivity.var_webview_main.reload();

		MainActivity.var_webview_popup.hide();
		MainActivity.var_webview_bottom.hide();
		MainActivity.var_webview_left.hide();
		MainActivity.var_webview_right.hide();
		MainActivity.var_webview_login.hide();
	}


	/**
	 *
	 * 메인 페이지 url 이동
	 */
	@JavascriptInterface
	public void APP_main_url( String url_info ) {
		Log.d("ssk","util APP_main_url("+url_info+")");
		// Loads url_info in the main view without prefixing Common.BASE_URL, then hides every
		// other panel this class refers to.
		MainActivity.var_webview_main.go_url( url_info ) ;

		MainActivity.var_webview_popup.hide();
		MainActivity.var_webview_bottom.hide();
		MainActivity.var_webview_left.hide();
		MainActivity.var_webview_right.hide();
		MainActivity.var_webview_right1_page.hide();
		MainActivity.var_webview_right2_page.hide();
		MainActivity.var_webview_right3_page.hide();
		MainActivity.var_webview_right4_page.hide();
		MainActivity.var_webview_outsite_page.hide();
		MainActivity.var_webview_login.hide();
	}


	/**
	 *
	 * 전체 프로세스 종료후 로그인 창 호출
	 */
	@JavascriptInterface
	public void APP_outsite_login() {
		Log.d("ssk","util APP_outsite_login()");
		((MainActivity)MainActivity.mContext).APP_outsite_login();
	}

	/**
	 *
	 * 로그인 새로고침
	 */
	@JavascriptInterface
	public void APP_login() {
		Log.d("ssk", "util APP_login()");
		((MainActivity)MainActivity.mContext).APP_login();
	}

	/**
	 *
	 * 인앱 웹뷰
	 */
	@JavascriptInterface
	public void APP_inweb_url( String titleText, String url_info ) {
		Log.d("ssk","util APP_inweb_url("+titleText+","+url_info+")");
		((MainActivity)MainActivity.mContext).APP_inweb_url( titleText, url_info );
	}

	/**
	 * 아웃웹 웹뷰
	 */
	@JavascriptInterface
	public void APP_outweb_url( String titleText, String url_info ) {
		Log.d("ssk","util APP_outweb_url("+titleText+","+url_info+")");
		((MainActivity)MainActivity.mContext).APP_outweb_url( titleText, url_info );
	}

	/**
	 *
	 * 채팅 페이지
	 */
	@JavascriptInterface
	public void APP_chat_load( String url_info ) {
		Log.d("ssk","util APP_chat_load("+url_info+")");
		((MainActivity)MainActivity.mContext).APP_chat_load( url_info );
	}

	/**
	 *
	 * 구글 맵 화면 띄우기
	 */
	@JavascriptInterface
	public void APP_map_view( String addr, String s_map_x, String s_map_y, String s_map_zoom ) {
		Log.d("ssk", "util APP_map_view("+addr+","+s_map_x+","+s_map_y+","+s_map_zoom+")");
		// Parsing happens before forwarding, so for example "37.5", "127.0" and "15" become 37.5,
		// 127.0 and 15. A non-numeric zoom such as "15.0" throws NumberFormatException, and
		// MainActivity is then never called.
		double map_x = Double.parseDouble( s_map_x );
		double map_y = Double.parseDouble( s_map_y );
		int map_zoom = Integer.parseInt( s_map_zoom );

		((MainActivity)MainActivity.mContext).APP_map_view( addr, map_x, map_y, map_zoom );
	}

	/**
	 * 구글 맵 화면에서 장소 선택하기
	 */
	@JavascriptInterface
	public void APP_map_select_form( String fn_addr_str, String fn_map_x, String fn_map_y) {
		// Coordinates are forwarded as strings here, unlike APP_map_view, which parses them first.
		Log.d("ssk", "util APP_map_select_form("+fn_addr_str+","+fn_map_x+","+fn_map_y+")");
		((MainActivity)MainActivity.mContext).APP_map_select_form( fn_addr_str, fn_map_x, fn_map_y );
	}

	/**
	 *  비콘 관리 화면 호출
	 */
	@JavascriptInterface
	public void APP_beacon_admin( ) {
		Log.d("ssk", "util APP_beacon_admin()");
		((MainActivity)MainActivity.mContext).APP_beacon_admin() ;
	}


	/**
	 * 상점 주변 알람기능용 호출
	 */
	@JavascriptInterface
	public void APP_urshop10_vicinity_shop( String get_info ) {
		Log.d("ssk", "util APP_urshop10_vicinity_shop("+get_info+")");
		((MainActivity)MainActivity.mContext).APP_urshop10_vicinity_shop( get_info ) ;
	}

	@JavascriptInterface
	public void approval_exec( String solution_type , String tmp_jumun_idx ) {
		Log.d("ssk", "util approval_exec("+solution_type+","+tmp_jumun_idx+")");
		// Builds an absolute URL on Common.BASE_URL with each value passed through Uri.encode,
		// then hands it to whichever app handles ACTION_VIEW, so this step continues outside the
		// WebView.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
				Common.BASE_URL + "/credite_card/APP_approval_step2.php?solution_type="+Uri.encode(solution_type)+"&tmp_jumun_idx=" + Uri.encode(tmp_jumun_idx) + "&tmp_app_idx=" + Uri.encode(tmp_jumun_idx) ));
		mContext.startActivity(myIntent);
	}

	/**
	 *
	 * 지도 화면 표시
	 */
	@JavascriptInterface
	public void APP_map_address() {
		Log.d("ssk", "util APP_map_address()");
		// Passes "view" to show on the static map holder.
		MainActivity.var_mMap.show("view");
	}


	/**
	 * 홈버튼 누름은 메인 페이지를 초기화 한다.
	 */
	@JavascriptInterface
	public void gotoHome() {
		Log.d("ssk","util gotoHome()");
		// Rebuilds the start URL from Common.BASE_URL plus the activity's app_main_url and hides
		// only the bottom panel; APP_home forwards to the activity instead.
		MainActivity.var_webview_main.go_url(Common.BASE_URL + ((MainActivity)MainActivity.mContext).app_main_url);
		MainActivity.var_webview_bottom.hide();
	}

	/**
	 *
	 * 홈 버튼을 누른 경우 메인페이지 초기화작업 + 메인페이지
	 */
	@JavascriptInterface
	public void APP_home() {
		Log.d("ssk", "util APP_home()");
		((MainActivity) MainActivity.mContext).APP_home();
	}

	/**
	 * 기존의 전체화면 팝업 윈도우 호출
	 */
	@JavascriptInterface
	public void APP_popup_window( String fn_url ) {
		Log.d("ssk", "util APP_popup_window("+fn_url+")");
		String ok_url = fn_url;
		// A leading slash marks a site-relative path, so "/a.htm" becomes Common.BASE_URL +
		// "/a.htm". Any other string, a full URL included, is loaded unchanged, and a null fn_url
		// throws here.
		if( fn_url.startsWith("/") ){
			ok_url = Common.BASE_URL + fn_url;
		}
		MainActivity.var_webview_popup.go_url( ok_url );
		MainActivity.var_webview_popup.show();

	}


	/**
	 * 화면 숨김
	 */
	@JavascriptInterface
	public void APP_submenu_hide( String webview_name ) {
		Log.d("ssk", "util APP_submenu_hide("+webview_name+")");
		// Names are compared exactly and case-sensitively. An unknown name does nothing, while a
		// null name throws NullPointerException at the first equals.
		if (webview_name.equals("APP_POPUP_WINDOW")) {
			MainActivity.var_webview_popup.hide() ;
		}else if (webview_name.equals("APP_BOTTOM_MENU")) {
			MainActivity.var_webview_bottom.hide() ;
		}else if (webview_name.equals("APP_LEFT_MENU")) {
			MainActivity.var_webview_left.hide() ;
		}else if (webview_name.equals("APP_RIGHT_MENU")) {
			MainActivity.var_webview_right.hide() ;
		}else if (webview_name.equals("APP_RIGHT1_PAGE")) {
			MainActivity.var_webview_right1_page.hide() ;
		}else if (webview_name.equals("APP_RIGHT2_PAGE")) {
			MainActivity.var_webview_right2_page.hide() ;
		}else if (webview_name.equals("APP_RIGHT3_PAGE")) {
			MainActivity.var_webview_right3_page.hide() ;
		}else if (webview_name.equals("APP_RIGHT4_PAGE")) {
			MainActivity.var_webview_right4_page.hide() ;
		}else if (webview_name.equals("APP_OUTSITE_PAGE")) {
			MainActivity.var_webview_outsite_page.hide() ;
		}else if (webview_name.equals("APP_LOGIN")) {
			MainActivity.var_webview_login.hide() ;
		}

	}

	/**
	 * 자신의 현재 위치를 좌표로 받는다.
	 */
	@JavascriptInterface
	public void APP_my_gps_search( String webview_name, String javascript_fn_name ) {
		Log.d("ssk", "util APP_my_gps_search("+webview_name+","+javascript_fn_name+")");
		((MainActivity)MainActivity.mContext).APP_my_gps_search( webview_name, javascript_fn_name );

	}

	/**
	 * 자신의 단말기 정보를 가져오는 Util
	 */
	@JavascriptInterface
	public void APP_get_device_info( String webview_name, String javascript_fn_name ) {
		Log.d("ssk", "util APP_get_device_info("+webview_name+","+javascript_fn_name+")");
		((MainActivity)MainActivity.mContext).APP_get_device_info( webview_name, javascript_fn_name );

	}


	/**
	 * api_txt 받은 값으로 전화 연결
	 */
	@JavascriptInterface
	public void APP_tel_search( String webview_name, String javascript_fn_name ) {
		Log.d("ssk", "util APP_tel_search("+webview_name+","+javascript_fn_name+")");
		((MainActivity)MainActivity.mContext).APP_tel_search( webview_name, javascript_fn_name );

	}

	/**
	 * 바코드 스캔
	 */
	@JavascriptInterface
	public void APP_barcode_scan( String webview_name, String javascript_fn_name ) {
		Log.d("ssk", "util APP_barcode_scan("+webview_name+","+javascript_fn_name+")");
		((MainActivity)MainActivity.mContext).APP_barcode_scan( webview_name, javascript_fn_name );
	}


	/**
	 * 현재 웹뷰의 캐쉬 삭제
	 */
	@JavascriptInterface
	public void APP_cache_del() {
		Log.d("ssk", "util APP_cache_del()");
		((MainActivity)MainActivity.mContext).APP_cache_del();
	}


	/**
	 * 현재 페이지 새로고침
	 */
	@JavascriptInterface
	public void APP_reload() {
		Log.d("ssk", "util APP_reload()");
		((MainActivity) MainActivity.mContext).APP_reload();
	}

	@JavascriptInterface
	public void refresh() {
		// Alias of APP_reload, so it logs and forwards the same way.
		APP_reload();
	}


	/**
	 * app 강제 종료
	 */
	@JavascriptInterface
	public void app_close() {
		Log.d("ssk", "util app_close()");
		// Message and button labels come from string resources. "Shutdown" is passed to
		// dialog_dual along with null for the two remaining arguments.
		String dialog_msg = mContext.getResources().getString(R.string.msg_shutdown);
		String dialog_ok = mContext.getResources().getString(R.string.word_confirm);
		String dialog_cancel = mContext.getResources().getString(R.string.word_cancel);
		((MainActivity)MainActivity.mContext).dialog_dual(dialog_msg, dialog_ok, dialog_cancel, "Shutdown", null, null);
	}

	/**
	 * 디폴트 브라우져로 열기
	 */
	@JavascriptInterface
	public void APP_default_browser( String fn_url ) {
		Log.d("ssk","util APP_default_browser("+fn_url+")");
		String ok_url = fn_url ;
		// Same relative-path rule as APP_popup_window, but the result opens in an external app.
		// startActivity throws ActivityNotFoundException when no app handles the URI.
		if( fn_url.startsWith("/") ){
			ok_url = Common.BASE_URL + fn_url ;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ok_url));
		mContext.startActivity(intent);
	}


	/**
	 * 미니샵 관리자 로그인 페이지를 브라우져로 열기
	 */
	@JavascriptInterface
	public void APP_minishop_admin( String fn_sess_id ) {
		Log.d("ssk","util APP_minishop_admin()");
		// fn_sess_id is appended without Uri.encode, so it must already be URL-safe.
		String ok_url = Common.BASE_URL + "/API/openmarket/admin_login.php?sess_id="+ fn_sess_id ;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ok_url));
		mContext.startActivity(intent);
	}

	// 팝업 닫기
	@JavascriptInterface
	public void APP_popup_close() {
		((MainActivity)MainActivity.mContext).APP_popup_close();
	}

	// 인트로 화면 완료 콜백
	@JavascriptInterface
	public void APP_intro_close() {
		Log.d("ssk", "util APP_intro_close()");
		((MainActivity)MainActivity.mContext).APP_intro_close();
	}

	@JavascriptInterface
	public void APP_menu_left(){
		Log.d("ssk", "util APP_menu_left()");
		// The null check turns this into a no-op while the left panel has not been created.
		if (MainActivity.var_webview_left != null) MainActivity.var_webview_left.show();
	}

	@JavascriptInterface
	public void APP_menu_right(){
		Log.d("ssk", "util APP_menu_right()");
		// Same null guard as APP_menu_left, applied to the right panel.
		if (MainActivity.var_webview_right != null) MainActivity.var_webview_right.show();
	}

	@JavascriptInterface
	public void APP_menu_bottom(){
		Log.d("ssk", "util APP_menu_bottom()");
		// Same null guard as APP_menu_left, applied to the bottom panel.
		if (MainActivity.var_webview_bottom != null) MainActivity.var_webview_bottom.show();
	}


	/**
	 * 카카오톡 로그인 인터페이스
	 */
	@JavascriptInterface
	public void APP_kakao_login( ) {
		Log.d("ssk", "util APP_kakao_login()");
		((MainActivity)MainActivity.mContext).APP_kakao_login();
	}


	/**
	 * 파일 다운로드
	 */
	@JavascriptInterface
	public void APP_download( String fn_url_path, String fn_safe_filename ) {
		Log.d("ssk", "util APP_download()");
		((MainActivity)MainActivity.mContext).APP_download( fn_url_path, fn_safe_filename );
	}

	@JavascriptInterface
	public void navigationRefresh(){
		// Reloads only the bottom panel, with no log line and no null check.
		MainActivity.var_webview_bottom.reload();
	}

	@JavascriptInterface
	public void resurrection(){
		// Sends the main view back to the start page and calls load on the bottom panel, then
		// reports device information with the flag false.
		MainActivity.var_webview_main.go_url(Common.BASE_URL + ((MainActivity)MainActivity.mContext).app_main_url);
		MainActivity.var_webview_bottom.load();
		((MainActivity) MainActivity.mContext).sendDeviceInfomationToServer(false);
	}

	@JavascriptInterface
	public void deviceRegister( String getSw ){
		// Only the exact lowercase string "true" sets the flag; "TRUE", "1" or null all give
		// false. Calling equals on the literal avoids a null dereference.
		boolean blDeviceRegister = "true".equals(getSw);

		// Device information is sent only when checkNetwork reports a connection; otherwise the
		// network-disconnect message appears in a single-button dialog and nothing is sent.
		if(((MainActivity)MainActivity.mContext).checkNetwork()){
			((MainActivity)MainActivity.mContext).sendDeviceInfomationToServer(blDeviceRegister);
		}else{
			((MainActivity)MainActivity.mContext).dialog_single(mContext.getResources().getString(R.string.error_networkDisconnect));
		}
	}
}
