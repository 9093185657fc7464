package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import com.selronix.urshop10.util.WebViewInterface;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements
		GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener {
		
	public static Context mContext;
    public FragmentActivity main = this;

    private final Handler handler = new Handler();
    
    public static ImageButton progress_img;	
    public static WebView webview_bottom;
    
    public int admin_device_yn = 0;
    public String device_auth_key;    

    private  WebViewInterface mWebViewInterface;
    
    public String app_bottom_url;
    
    public static PackageInfo mpackageinfo = null;
    
    public int menu_height_dp;
    
    private Bitmap bmImg_loading;
    private Bitmap bmImg_logo;
    private Bitmap bmImg_left;
    private Bitmap bmImg_right;
	

    public class fn_webview_bottom_chk {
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
	    	    if (Build.VERSION.SDK_INT >= 16) 
	    	    {
	    	    	webSettings.setAllowFileAccessFromFileURLs(false);
	    	    	webSettings.setAllowUniversalAccessFromFileURLs(false);
	    	    } 
    		}
    	    catch(Exception e)
    	    {
    	    	
    	    }
    	    
    	    webSettings.setDefaultTextEncodingName("utf-8");

            String userAgent = webSettings.getUserAgentString();
    		userAgent = userAgent + " SelronixApp " + mpackageinfo.versionName + " " + mpackageinfo.versionCode + " android " + device_auth_key + " ARAM;";
    	    webSettings.setUserAgentString(userAgent);
    	    
    	    webview_bottom.setVerticalScrollBarEnabled(true);   		
    	    webview_bottom.setHorizontalScrollBarEnabled(false);
    	    
    	    webview_bottom.setNetworkAvailable(true);

    	    mWebViewInterface = new WebViewInterface(main, webview_bottom, getIntent());
		    webview_bottom.addJavascriptInterface(mWebViewInterface, "APP_BOTTOM_MENU");
   				
   	    }
    	
		public  void load() {
	        handler.post(new Runnable() {
	    		public void run() {
	    			Log.d("ssk", "1 webview_bottom.loadUrl() http://demo-mall.example" + app_bottom_url);
	    			webview_bottom.loadUrl("http://demo-mall.example" + app_bottom_url);  		
	    	    } 
	    	});
		}
		
		public  void go_url(final String url) {
	        handler.post(new Runnable() {    		
	    		public void run() {	    		
	    			String ok_url = url;
	    			if (url.startsWith("/")) {
	    				ok_url = "http://demo-mall.example" + url;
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
	    				String chk_url2 = "http://demo-mall.example/shop_login/login_ok.php";
	    				String chk_url3 = "http://demo-mall.example/shop_login/logout.php";
						String chk_url4 = "http://demo-mall.example/logout";
						String chk_url5 = "http://demo-mall.example/shop_main/intro.htm";
						String chk_url6 = "http://demo-mall.example/intro";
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
	    	         	Animation viewAni;
	    			   	viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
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
		    		   	Animation viewAni;
		    		   	viewAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
		    		   	webview_bottom.startAnimation(viewAni);
		    		   	
		    		   	gray_panel_view(0);					//gray panel off    		   	
				   	}
	    	    } 
	    	});
		}		
	    
    }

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

	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );   
	            
	            bmImg_right = Bitmap.createScaledBitmap(bmImg_right, menu_height_px, menu_height_px, true);
   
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

	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );

	            bmImg_left = Bitmap.createScaledBitmap(bmImg_left, menu_height_px, menu_height_px, true);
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
    
    
    private class loading_img_load_back extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {

	            URL myFileUrl = new URL(urls[0]);
	            HttpURLConnection conn = (HttpURLConnection) myFileUrl
	                   .openConnection();
	            conn.setDoInput(true);
	            conn.connect();

	            InputStream is = conn.getInputStream();
	            bmImg_loading = BitmapFactory.decodeStream(is);

            } catch (IOException e) {
        		e.printStackTrace();
        		Log.e("ssk","Loading 이미지 load 실패 "+e);
            }

            return bmImg_loading;
        }

        @Override
        protected void onPostExecute(Bitmap img) {
        	progress_img.setImageBitmap(bmImg_loading); 
        }
       
    }
    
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
	            
	            // dp에서 pixel 값으로 conversion
	            int menu_height_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menu_height_dp, MainActivity.mContext.getResources().getDisplayMetrics() );   
	            
	            bmImg_logo = Bitmap.createScaledBitmap(bmImg_logo, menu_height_px*3, menu_height_px, true);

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
