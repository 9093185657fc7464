package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selronix.urshop10.kakao.sdk.sample.common.SampleLoginActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener {

	
	public static TextView mMap_title;
	public static WebView select_webview;
	public static WebView webview;
	public static WebView webview_chat_page;
	public static WebView webview_outsite_page;
	public static WebView webview_right1_page;
	public static WebView webview_right2_page;
	public static WebView webview_right3_page;
	public static WebView webview_right4_page;
	public static fn_mMap_chk var_mMap;
	public static RelativeLayout var_intro_frame;
	public static ProgressBar progress_bar;
	public static ImageButton progress_img;
	
	public GoogleMap mMap;
	
	public RelativeLayout mChat_layout;
	public RelativeLayout mOutsite_layout;
	public RelativeLayout mRight1_layout;
	public RelativeLayout mRight2_layout;
	public RelativeLayout mRight3_layout;
	public RelativeLayout mRight4_layout;
	public int chat_use_yn = 0;
	
	
	public Double last_target_map_x;
	public Double last_target_map_y;
	public Double last_my_map_x;
	public Double last_my_map_y;
	public int last_map_chk_yn = 0;

	
	public int first_exec_yn;
	
	public int app_intro_close_exec_yn = 0;
	
	public String app_first_help_url;
	public String app_first_help_title;
	
	private static boolean isRegisterDevice = false;
	private final Handler handler = new Handler();
	
	public static Context mContext;

	public MyLocationListener my_listener;
	private LocationManager locationManager;

	
	//##############################################################
	// 인트로 화면 닫기
	//##############################################################
	public void APP_intro_close() {
		// Runs on every call, including repeats that the guard below ignores.
		Log.d("ssk","APP_intro_close() 1");
		// The flag is set before posting, so however many times this is called, the close work is
		// queued only once.
		if ( app_intro_close_exec_yn == 0 ) {
			app_intro_close_exec_yn = 1;
			Log.d("ssk","APP_intro_close() 2");
			// The UI work is posted to the handler created with this activity, so callers may be
			// on another thread, such as a WebView JavaScript bridge.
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
			        // Everything below runs only if the intro frame is still visible, so a frame
			        // that is already hidden skips device registration, the first-run steps and
			        // load_start2().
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
						// first_exec_yn == 0 marks the first run. It is set to 1 in memory here
						// and saved to the "pref" preferences below, so the shortcut prompt and
						// help page appear only once per install.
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
							SharedPreferences pref = getSharedPreferences("pref", 0);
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
        // Asks the user before installing the home-screen shortcut. Cancel does nothing, and since
        // first_exec_yn is saved afterwards, the question is not asked again.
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
        // The shortcut relaunches this activity as a launcher entry. NEW_TASK is required because
        // the intent is fired from outside an activity stack, and RESET_TASK_IF_NEEDED brings an
        // existing task to the front.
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
        
        // Asks the launcher not to add a second icon if one with the same name and intent already
        // exists.
        intent.putExtra("duplicate", false);//복제본 허용 안함
        // This is the launcher's install-shortcut broadcast. Whether an icon appears depends on
        // the launcher that receives it.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);         
    }	
	
	//##############################################################
	// 지도
	//##############################################################
	public void APP_map_view(final String title , final double map_x , final double map_y , final int zoom) {
		// The map views are touched only inside the handler, so this method may be called from a
		// non-UI thread.
		handler.post(new Runnable() {
            @Override
            public void run() {
        		mMap_title.setText(title);
        		
            	map_default_set("view");
            	var_mMap.show("view");
            	
            	// Keeps the last requested target so later map actions can return to it.
            	last_target_map_x = map_x;
            	last_target_map_y = map_y;
            	
				// map_x is used as latitude and map_y as longitude.
				LatLng startingPoint = new LatLng(map_x, map_y);

				// 지도 줌인/줌아웃
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingPoint,zoom));
				// Each call adds a new marker. Any clearing of the map is left to map_default_set.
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

		handler.post(new Runnable() {
	        @Override
	        public void run() {
	        	String s_map_x = fn_map_x;
	        	String s_map_y = fn_map_y;
				// The address is trimmed before the empty check, so whitespace-only input gets the
				// same prompt as a missing address.
				String s_addr_str = fn_addr_str == null ? null : fn_addr_str.trim();
	    		
	    		if (s_addr_str==null || s_addr_str.equals("null") || s_addr_str.equals("")) {
	    			Toast.makeText(mContext, "우편번호 찾기를 통해 주소를 입력하세요." , Toast.LENGTH_LONG).show();
	    		} else {
	    			// Missing coordinates may arrive as null, "", "0" or the text "null". All of
	    			// them become "0.0", and the zero check below then sends the address to
	    			// geocoding instead.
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
					// The chat page is considered only when chat is enabled. Its layout's
					// visibility is ignored when chat_use_yn is not 1.
					if (chat_use_yn == 1) {
						if (mChat_layout.getVisibility() == View.VISIBLE) { 
							chat_chk = true;
						}
					}
					// The first visible layout wins, in this order: chat, outsite, right4, right3,
					// right2, right1, and finally the main webview. This puts the top-most panel
					// first, and the chosen page is the one that receives the selected location.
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
		handler.post(new Runnable() {
	        @Override
	        public void run() {
				// last_map_chk_yn == 1 means the device position is already known in last_my_map_x
				// and last_my_map_y. Otherwise a location fix is requested first.
				if (last_map_chk_yn == 1) {
					// 현재 위치에 마커 추가
					map_default_set("view");
					// The blue (azure) marker is the user's position. Shop markers added below use
					// the colours sent by the server.
					LatLng last_point = new LatLng(last_my_map_x , last_my_map_y);
					mMap.addMarker(new MarkerOptions()
							.position(last_point)
							.title("현재 위치")
							.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
							);
					var_mMap.show("view");
					
					// 서버에 근처 숍을 검색하도록 함
					RequestParams params = new RequestParams();
					// The server is given the device ID, the current coordinates and the caller's
					// get_info string, and returns the shops near that position.
					params.put("deviceuid",Common.DEVICE_ID);
					params.put("app_map_x" , last_my_map_x);
					params.put("app_map_y" , last_my_map_y);
					params.put("get_info",get_info);
					Toast.makeText(getApplicationContext(), "free_shop_vicinity.php 실행\n" + get_info, Toast.LENGTH_SHORT).show();
					// 실제 요청 주소
					AsyncHttpClient client = new AsyncHttpClient();
					client.post("https://shop.example/APP_shop/free_shop_vicinity.php", params, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String html_source) { 							 
							try {
								JSONObject json_obj = new JSONObject(html_source);
								String j_result_code = (String) json_obj.get("result_code");
								// Any result_code other than "OK" leaves the map with only the
								// current-position marker.
								if (j_result_code.equals("OK")) {
		        					JSONArray json_Array = new JSONArray(json_obj.getString("m_data"));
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
		        						// Only the nine listed colour names add a marker. Any
		        						// other value adds none. The names do not all match the
		        						// hue: DKGRAY shows violet, GRAY orange and BLACK azure.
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
								// A parse error stops processing at the failing entry. Markers
								// already added for earlier entries stay on the map.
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
						// Zero time and distance ask for every update. The listener is given
						// "vicinity_shop" and get_info so it can continue this search once a fix
						// arrives.
						long minTime = 0; // GPS 정보를 0초 단위로 업데이트하겠다
						float minDistance = 0; // 0m 이동시 업데이트하겠다

						map_default_set("view");
						Toast.makeText(getApplicationContext(), "현재 위치를 찾고 있습니다. 잠시만 기다려주세요.", Toast.LENGTH_LONG).show();
						
						// 리스너 생성
						my_listener = new MyLocationListener("vicinity_shop",get_info);
						// Both GPS and network providers feed the same listener, so whichever
						// fixes first can answer. The listener may be called more than once.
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
		 
		RequestParams params = new RequestParams();
		params.put("address",address);
		// sensor=false tells the geocoding service that the address did not come from a location
		// sensor.
		params.put("sensor", false);
		// 실제 요청 주소
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("https://maps.google.com/maps/api/geocode/json", params , new AsyncHttpResponseHandler() {
		
			@Override
			public void onSuccess(String html_source) { 
				try {
					// Only the first result is used. An empty "results" array makes
					// getJSONObject(0) throw JSONException, which shows "not found" and reports
					// the error.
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
					// The report contains the queried address, the raw response and the exception.
					// The numeric markers "3" and "4" tell the two catch paths apart in the server
					// log.
					params.put("error_text", "https://maps.google.com/maps/api/geocode/json?address=" + address + "\n--------------3---------------\n" + html_source +" \n --------------------- \n" + e);
					AsyncHttpClient client = new AsyncHttpClient();
					// The error report is fire-and-forget. Its response is ignored, and a failed
					// report causes no further action.
					client.post("https://shop.example/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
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
					client.post("https://shop.example/APP/error_reg.php", params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String error_reg_result) { 
						}
					});
					e.printStackTrace();
				}
				
			}
		});		
	}
	
}
