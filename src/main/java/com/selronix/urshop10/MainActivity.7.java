package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements
    GoogleApiClient.OnConnectionFailedListener,
    GoogleMap.OnMyLocationButtonClickListener{
    
    public RelativeLayout mMap_layout, mLogin_layout, mChat_layout, mOutsite_layout, mRight1_layout, mRight2_layout, mRight3_layout, mRight4_layout;

    public GoogleMap mMap;
    private LocationManager locationManager;
    public Double last_my_map_x, last_my_map_y, select_map_x, select_map_y;
    public int last_map_chk_yn = 0;
    public int admin_device_yn = 0;
    
    private final Handler handler = new Handler();
    public String progress_mode, webview_outsite_first, webview_right1_first, webview_right2_first, webview_right3_first, webview_right4_first;
    public int app_bottom_yn;
    
    public static Context mContext; // 상위 Activity Context
    public static FrameLayout mContainer;
    public static WebView mWebviewPop;
    
    public String confirm;
    public String cancel;
    public String app_main_url;
    
    public static WebView webview, webview_left, webview_right, webview_popup, webview_bottom, webview_chat_page, webview_outsite_page, webview_right1_page, webview_right2_page, webview_right3_page, webview_right4_page; 
    
    public static ProgressBar progress_bar;
    public static ImageButton progress_img;
    private ValueCallback<Uri> mUploadMessage;
    public static fn_webview_left_chk var_webview_left;
    public static fn_webview_right_chk var_webview_right;
    public static fn_webview_login_chk var_webview_login;
    public static fn_webview_bottom_chk var_webview_bottom;
    public static fn_webview_chat_page_chk var_webview_chat_page;
    public static fn_webview_outsite_page_chk var_webview_outsite_page;
    public static fn_webview_right1_page_chk var_webview_right1_page;
    public static fn_webview_right2_page_chk var_webview_right2_page;
    public static fn_webview_right3_page_chk var_webview_right3_page;
    public static fn_webview_right4_page_chk var_webview_right4_page;
    public static fn_mMap_chk var_mMap;
    public static fn_webview_popup_chk var_webview_popup;
    public MyLocationListener my_listener;
    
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
            if (url.startsWith("http://shop.app.example") || url.startsWith("https://api.twitter.com") || url.startsWith("https://inilite.inicis.com") || url.startsWith("https://www.paypal.com") || mode.equals("out_site") || mode.equals("main")) {
                Log.d("ssk","shouldOverrideUrlLoading.loadUrl() "+url);
                view.loadUrl(url);
                success = true;
                
            } else if (url.contains(".facebook.com")) {
                // left to the WebView itself
    
            } else if (url.startsWith("tel:")) {
                Intent tel = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                startActivity(tel);
                success = true;
    
            } else if (url.startsWith("mailto:")) {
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
            
            if (url.contains("m.facebook.comxxxx/test/test/aaa.php")) {
                Log.d("ssk","webview.loadUrl() javascript:window.APP.APP_html_source_save('"+url+"',document.getElementsByTagName('html')[0].innerHTML);");
                webview.loadUrl("javascript:window.APP.APP_html_source_save('"+url+"',document.getElementsByTagName('html')[0].innerHTML);");
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("ssk","view.loadUrl() file:///android_asset/www/error.html");
            view.loadUrl("file:///android_asset/www/error.html");
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // pages with certificate errors are not loaded
            handler.cancel();
        }
            
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
    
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
           return true;
        }  
        
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType,String capture) {
            openFileChooser(uploadMsg);
        }
    
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }
    
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "파일을 선택하세요"),10001);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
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
            int margin15_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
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
            resultMsg.sendToTarget();
            return true;
        }
        @Override
        public void onCloseWindow(WebView window) {
            mWebviewPop.setVisibility(View.INVISIBLE);
            Animation bgAni2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_fast);
            mWebviewPop.startAnimation(bgAni2);
            gray_panel_view(0);
            super.onCloseWindow(window);
            Log.d("onCloseWindow","called");
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
        boolean success = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(mWebviewPop!= null && mWebviewPop.getVisibility() == View.VISIBLE){ //팝업창이 있으면
                win_popup_close(); //제거
            }else{
                if(var_webview_bottom != null && var_webview_popup != null && webview_popup.getVisibility() == View.VISIBLE){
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
                    String this_url = webview_outsite_page.getUrl().toString();
                    if(webview_outsite_page.canGoBack() && !this_url.equals(webview_outsite_first)){
                        webview_outsite_page.goBack();
                        success = true;
                    }else{
                        var_webview_outsite_page.hide();
                    }
                }else if(mRight4_layout != null && webview_right4_page != null && var_webview_right4_page != null && mRight4_layout.getVisibility() == View.VISIBLE){
                    String this_url = webview_right4_page.getUrl().toString();
                    if(webview_right4_page.canGoBack() && !this_url.equals(webview_right4_first)){
                        webview_right4_page.goBack();
                        success = true;
                    }else{
                        var_webview_right4_page.hide();
                    }
                }else if(mRight3_layout != null && webview_right3_page != null && var_webview_right3_page != null && mRight3_layout.getVisibility() == View.VISIBLE){
                    String this_url = webview_right3_page.getUrl().toString();
                    if(webview_right3_page.canGoBack() && !this_url.equals(webview_right3_first)){
                        webview_right3_page.goBack();
                        success = true;
                    }else{
                        var_webview_right3_page.hide();
                    }
                }else if(mRight2_layout != null && webview_right2_page != null && var_webview_right2_page != null && mRight2_layout.getVisibility() == View.VISIBLE){
                    String this_url = webview_right2_page.getUrl().toString();
                    if(webview_right2_page.canGoBack() && !this_url.equals(webview_right2_first)){
                        webview_right2_page.goBack();
                        success = true;
                    }else{
                        var_webview_right2_page.hide();
                    }
                }else if(mRight1_layout != null && webview_right1_page != null && var_webview_right1_page != null && mRight1_layout.getVisibility() == View.VISIBLE){
                    String this_url = webview_right1_page.getUrl().toString();
                    if(webview_right1_page.canGoBack() && !this_url.equals(webview_right1_first)){
                        webview_right1_page.goBack();
                        success = true;
                    }else{
                        var_webview_right1_page.hide();
                    }
                }else if(webview == null){
                    String s = getResources().getString(R.string.msg_shutdown);
                    dialog_dual(s, confirm, cancel, "Shutdown", null, null);
                }else{ 
                    String this_url = webview.getUrl().toString();
                    String chk_url1 = "http://shop.app.example"+app_main_url;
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
        success = super.onKeyDown(keyCode, event);
        return success;
    }

    //메뉴생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //이전메세지창 있으면 삭제
        win_popup_close();
        
        //아래카트 감추기
        if(var_webview_left!= null){ //열려있는 다른 커튼메뉴 있으면 닫기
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
        return false;
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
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

            if(mode.equals("web_search")){
                String[] set_etc_arr = set_etc.split(":::");
                APP_my_gps_search(set_etc_arr[0],set_etc_arr[1]);
            }else if(mode.equals("vicinity_shop")){
                
                if(mMap!= null){
                    LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));
                }
                APP_urshop10_vicinity_shop(set_etc);
                
            }else if(mode.equals("view")){ //선택위치 보기
                
                if(mMap!= null){
                    LatLng last_point = new LatLng(last_my_map_x, last_my_map_y);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last_point, 17));
                    mMap.addMarker(new MarkerOptions()
                        .position(last_point)
                        .title("현재 위치")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                }
            }else if(mode.equals("select")){ //선택위치 업뎃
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
}
