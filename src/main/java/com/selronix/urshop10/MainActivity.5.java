package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;

/**
 * Pages in these web views run scripts, and this annotation only silences the lint warning for
 * enabling them.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener{

// 전체 Context
public static Context mContext; 
// 외부 웹사이트 / 페이지 창 제목
public static TextView mOutsite_title;
public static TextView mRight1_title;
public static TextView mRight2_title;
public static TextView mRight3_title;
public static TextView mRight4_title;
// Popup 창
public static WebView mWebviewPop;
// 화면 구성 요소
public static fn_mMap_chk var_mMap;
public static fn_webview_bottom_chk var_webview_bottom;
public static fn_webview_chat_page_chk var_webview_chat_page;
public static fn_webview_left_chk var_webview_left;
public static fn_webview_login_chk var_webview_login;
public static fn_webview_main_chk var_webview_main;
public static fn_webview_outsite_page_chk var_webview_outsite_page;
public static fn_webview_popup_chk var_webview_popup;
public static fn_webview_right_chk var_webview_right;
public static fn_webview_right1_page_chk var_webview_right1_page;
public static fn_webview_right2_page_chk var_webview_right2_page;
public static fn_webview_right3_page_chk var_webview_right3_page;
public static fn_webview_right4_page_chk var_webview_right4_page;
// 웹뷰
public static WebView webview;
public static WebView webview_right1_page;
public static WebView webview_right2_page;
public static WebView webview_right3_page;
public static WebView webview_right4_page;
public int app_bottom_yn;
public int app_left_yn;
public String app_name;
public int app_right_yn;
// 외부 웹사이트 / 페이지 창 레이어
public RelativeLayout mOutsite_layout;
public RelativeLayout mRight1_layout;
public RelativeLayout mRight2_layout;
public RelativeLayout mRight3_layout;
public RelativeLayout mRight4_layout;
// 창별 초기 주소
public String webview_outsite_first;
public String webview_right1_first;
public String webview_right2_first;
public String webview_right3_first;
public String webview_right4_first;
// UI 핸들러 선언
private final Handler handler = new Handler();


//////////////////////////////////////////////////////////////// APP 설정값 처리
public int admin_device_yn = 0;	// 관리자 장비 여부
public int chat_use_yn = 0;	// 채팅 사용 여부

//////////////////////////////////////////////////////////////// 함수 처리
	
	// 외부 웹페이지 보기
    public void APP_outweb_url(final String title_temp, final String url_temp) {
 		    	
 		// Posting to a Handler made at construction binds the work to the thread that built the
 		// activity, so these UI changes run on that thread even when the method is called from
 		// another one.
 		handler.post(new Runnable() {
 			public void run() {
 		    	
 				// URL 처리
 		    	String view_url = url_temp;
 				if (url_temp.startsWith("/")) view_url = "http://mall.example" + url_temp;
 				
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
    	
 		Log.d("ssk", "APP_chat_load(" + url_temp + ")"); // 디버깅 문구
 		
 		// The chat flag is read on the calling thread at call time, not inside the posted task.
 		// When it is anything other than 1, nothing is hidden or loaded and only the message is
 		// shown.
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
	 		 		// The outside-site layer is hidden here too, so the chat page is the only
	 		 		// content window left showing.
	 		 		if (var_webview_outsite_page != null) var_webview_outsite_page.hide();
         				// 채팅 페이지 주소 이동
	                  	if( var_webview_chat_page != null ) var_webview_chat_page.go_url(url_temp);
	
	 				// 채팅 웹사이트 창 보기 ----------------------
	 		    	if (var_webview_chat_page != null) var_webview_chat_page.show();
	 			}
	 		});
 		
 		} else {
 			// The flag value is appended to the message text.
 			Toast.makeText(mContext, "채팅방을 이용 할 수 없습니다.\\n\\n자세한 내용은 관리자에게 문의 바랍니다."+chat_use_yn, Toast.LENGTH_LONG).show(); 
 		}
                
    }
    
    

	// 앱 내부 웹페이지 보기
    public void APP_inweb_url(final String title_temp, final String url_temp) {
    	
    	// Pages stack one level at a time. When page N is the top visible layer, the address opens
    	// in page N+1. When page 4 is already visible, page 4 itself is reused, so there are never
    	// more than four levels.
    	handler.post(new Runnable() {
			public void run() {
				
				String view_url = url_temp;
				if (url_temp.startsWith("/")) view_url = "http://mall.example" + url_temp;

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
					// When getUrl gives null or fails, the exception is swallowed and the current
					// address stays "", which forces a load below.
					try { temp_user_webview_nowurl = webview_right4_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) {
						// This branch reuses page 4 and leaves webview_right4_first as it was.
						var_webview_right4_page.go_url(view_url);
						var_webview_right4_page.show();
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
				} else if (mRight3_layout.getVisibility() == View.VISIBLE) { // 3 페이지 창 보이는 경우 ---------------
					// With page 3 on top, the comparison is made against page 3's address, but the
					// load goes into page 4.
					try { temp_user_webview_nowurl = webview_right3_page.getUrl().toString(); } catch (Exception e1) { }
					if (temp_user_webview_nowurl.equals("") || !temp_user_webview_nowurl.contains(view_url)) { // 동일하지 않는 경우에만 새로 입력함
						// 4 페이지 창 주소 이동
						var_webview_right4_page.go_url(view_url);
						var_webview_right4_page.show();
						// This records the address the new level was opened with.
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
					// When no page layer is visible, page 1 is used, still subject to the same
					// contains check against its last address.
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
		// This runs on the UI thread, so the main web view and the layers are touched in a single
		// pass.
		handler.post(new Runnable() {
 			public void run() {
 				
 				// 현재 로딩된 사이트 주소 가져오기
 				String webview_nowurl = webview.getUrl().toString();
 				String chk_url1 = "http://mall.example/shop_login/login_form.htm";
 				String chk_url2 = "http://mall.example/shop_login/login_ok.php";
 				String chk_url3 = "http://mall.example/shop_login/logout.php";
 				String chk_url4 = "http://mall.example/logout";
 				String chk_url5 = "http://mall.example/shop_main/intro.htm";
 				String chk_url6 = "http://mall.example/intro";
 				String chk_url7 = "http://mall.example/login";
 				// 인트로, 로그인, 로그아웃 페이지인 경우에는 자동 리로드 하지 않음
 				if (webview_nowurl.startsWith(chk_url1) || webview_nowurl.startsWith(chk_url2) || webview_nowurl.startsWith(chk_url3) 
 						|| webview_nowurl.startsWith(chk_url4) || webview_nowurl.startsWith(chk_url5) || webview_nowurl.startsWith(chk_url6)
 						|| webview_nowurl.startsWith(chk_url7)) {
 					var_webview_main.load();
 				} else { // 정상적인 페이지인 경우에는 리로드
 					var_webview_main.reload();
 				}
 				
 				// A side or bottom menu reloads only when it exists and its flag is exactly 1. It
 				// is still hidden below either way.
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
 				if (var_webview_login != null) var_webview_login.hide();
 				
 			}
 		});
    }
    
    // 외부 사이트 로그인 처리
    public void APP_outsite_login() {
		// This is the same reload logic as the full refresh. The order differs: the page layers
		// are hidden first, then the menus, outside-site and chat layers.
		handler.post(new Runnable() {
 			public void run() {
 				
 				// 현재 로딩된 사이트 주소 가져오기
 				String webview_nowurl = webview.getUrl().toString();
 				String chk_url1 = "http://mall.example/shop_login/login_form.htm";
 				String chk_url2 = "http://mall.example/shop_login/login_ok.php";
 				String chk_url3 = "http://mall.example/shop_login/logout.php";
 				String chk_url4 = "http://mall.example/logout";
 				String chk_url5 = "http://mall.example/shop_main/intro.htm";
 				String chk_url6 = "http://mall.example/intro";
 				String chk_url7 = "http://mall.example/login";
 				// 인트로, 로그인, 로그아웃 페이지인 경우에는 자동 리로드 하지 않음
 				if (webview_nowurl.startsWith(chk_url1) || webview_nowurl.startsWith(chk_url2) || webview_nowurl.startsWith(chk_url3) 
 						|| webview_nowurl.startsWith(chk_url4) || webview_nowurl.startsWith(chk_url5) || webview_nowurl.startsWith(chk_url6)
 						|| webview_nowurl.startsWith(chk_url7)) {
 					// Intro, login and logout addresses get a fresh load instead of a reload.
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
		
		// Menus are hidden and the popup is closed before the login layer appears, so the login
		// layer is the only thing shown on top.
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
    	
		// The notice is shown only on admin devices. It is shown before the navigation is posted,
		// so it appears even if the posted task later fails.
		if (admin_device_yn == 1) Toast.makeText(getApplicationContext(), "아람만 출력 : APP_gotoUrl( "+url+") 실행", Toast.LENGTH_LONG).show();
		
		handler.post(new Runnable() {
 			public void run() {
	    		
		 		// URL 처리
		 		String re_url = url;
		 		// A leading "/" is expanded against the mall site, as in the other URL entry
		 		// points.
		 		if (url.startsWith("/")) re_url = "http://mall.example"+url;
		 		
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

}
