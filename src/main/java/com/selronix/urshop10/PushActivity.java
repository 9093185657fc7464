/*
 * Shows each incoming push as a screen that opens over the lock screen. GCMIntentService starts it
 * with the extras push_msg, push_title, push_img_url and push_link_url. An AsyncTask downloads the
 * optional image, which then replaces the message text. onCreate also reloads any of
 * MainActivity's static right-side web views that show the push log list. The OK button routes the
 * user to the link through MainActivity, or just opens MainActivity; Cancel only closes the
 * screen. The class depends on MainActivity's static fields: mContext, var_webview_main and
 * webview_right1_page to webview_right4_page.
 */
package com.selronix.urshop10;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushActivity extends Activity {
	
	/**
	 * Points at the most recently created instance; it is set in onCreate and not cleared here.
	 */
	public static Activity myPushActivity;

    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the UI
     * thread.
     */
    private Bitmap bmImg_push; // 푸시 이미지 
    private push_img_load_back task_push;// 푸시 이미지 백그라운드 다운로드 async 객체 
	CheckBox chk1;
	CheckBox chk2;
	CheckBox chk3;
	View push_acc_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.d("PushActivity", "onCreate");
		
		super.onCreate(savedInstanceState);
		myPushActivity = this;
		
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the screen appear over the lock screen, dismiss a non-secure keyguard and switch
        // the display on.
        getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_push);
        
        String push_img_url		= 	getIntent().getStringExtra("push_img_url");
        
        // The literal text "null" counts as absent, just like null or an empty string. The task is
        // started once, with a single URL.
        if( push_img_url != null && !push_img_url.equals("") && !push_img_url.equals("null") ){
        	task_push = new push_img_load_back();
            task_push.execute(push_img_url);
        }

        final String push_title		= 	getIntent().getStringExtra("push_title");
        final String push_link_url = 	getIntent().getStringExtra("push_link_url");
          
        TextView var_push_title =  (TextView) findViewById(R.id.push_title);
        
        if( push_title != null && !push_title.equals("") && !push_title.equals("null") ){
            var_push_title.setText(push_title );
        }else{
            var_push_title.setText(R.string.app_name );
        }
        
        final TextView var_push_message =  (TextView) this.findViewById(R.id.push_message);
        // setTextSize(float) uses SP units.
        var_push_message.setTextSize(16);
        var_push_message.setText( getIntent().getStringExtra("push_msg") );

         
		Button pushOK = (Button) findViewById(R.id.push_ok);
		
		// Runs only when mall_id is "smarthome". With mall_id set to "urshop10", this block is
		// skipped. Any error during the reload is ignored.
		if( "smarthome".equals(Common.mall_id ) ){
    		try {
    			Log.d("PushActivity", " APP 메인 새로고침   ");
    			MainActivity.var_webview_main.reload();
    			
            } catch ( Exception err ) {
            }		
		}

		// Any right-side page whose URL starts with this prefix gets reloaded.
		String chk_url1=Common.BASE_URL+"/APP/push_log_list.htm";
		
		// 열려 있는 푸시 목록 페이지 새로고침
		try {
			// The four web views are checked in order inside one try block, so an exception in one
			// check skips the checks after it.
			if( MainActivity.webview_right1_page != null ){
				String this_url = MainActivity.webview_right1_page.getUrl().toString();
				if(this_url.startsWith(chk_url1)){
					Log.d("PushActivity", " APP push_list 새로고침 right1 "  +this_url);
					MainActivity.webview_right1_page.reload();
		        }
			}
			
			if( MainActivity.webview_right2_page != null ){
				String this_url = MainActivity.webview_right2_page.getUrl().toString();				
				if(this_url.startsWith(chk_url1)){
					Log.d("PushActivity", " APP push_list 새로고침 right2 ");
					MainActivity.webview_right2_page.reload();
				}
			}
			
			if( MainActivity.webview_right3_page != null ){
				String this_url = MainActivity.webview_right3_page.getUrl().toString();				
				if(this_url.startsWith(chk_url1)){
					Log.d("PushActivity", " APP push_list 새로고침 right3 ");
					MainActivity.webview_right3_page.reload();
		        }
			}
			
			if( MainActivity.webview_right4_page != null ){
				String this_url = MainActivity.webview_right4_page.getUrl().toString();				
				if(this_url.startsWith(chk_url1)){
					Log.d("PushActivity", " APP push_list 새로고침 right4 ");
					MainActivity.webview_right4_page.reload();
		        }
			}
			
        } catch ( Exception err ) {
        }
		
		
		
		
		
		
		pushOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				

				// When a link exists, it is opened in MainActivity's in-app web view and then the
				// app's launch intent brings the app forward. Any exception in this block falls
				// back to starting MainActivity with the title and link as extras, so MainActivity
				// handles the link itself.
				if(push_link_url != null && !push_link_url.equals("") && !push_link_url.equals("null")){
					try {
						Log.d("PushActivity", " 실행 2  APP_inweb_url(push_title,push_link_url)  ");
						
						MainActivity mContext = (MainActivity)MainActivity.mContext;
						mContext.APP_inweb_url(push_title,push_link_url);
						
						PackageManager pm = PushActivity.this.getPackageManager();
						String packageName = "com.selronix.urshop10";
						ApplicationInfo ai = null;
						
						try {
					        ai = pm.getApplicationInfo(packageName,
					        PackageManager.GET_META_DATA);
					    } catch (final PackageManager.NameNotFoundException ignored) {
					    }

					    pm.getApplicationLabel(ai).toString();
					    final Intent attemptIntent = pm.getLaunchIntentForPackage(packageName);
					    PushActivity.this.startActivity(attemptIntent);
							
					} catch (Exception e) {
						Log.d("PushActivity", " 실행 3   ");
						Intent intent = new Intent(PushActivity.this, MainActivity.class);
						intent.putExtra("push_title", push_title);
						intent.putExtra("push_link_url", push_link_url);
                        startActivity(intent);
					}
				}else{
					// With no link, the user only returns to MainActivity.
					Log.d("PushActivity", " 실행 1 ");
					Intent intent = new Intent(PushActivity.this, MainActivity.class);
                    startActivity(intent);
				}
				
                // Every OK path closes this screen after routing the user.
                finish();
			}
		});
		
        Button pushCancel = (Button) findViewById(R.id.push_cancel);
		
        pushCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // Cancel dismisses the screen without opening anything.
                finish();
			}
		});
	}
	

    // 푸시 이미지 백그라운드 다운로드 async 객체 
    private class push_img_load_back extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only urls[0] is used; onCreate always passes exactly one URL.
            Log.e("ssk","푸시메세지에 이미지 불러오기 시작 1 " + urls[0]);
            
            try {
                URL myFileUrl = new URL(urls[0]);
                HttpURLConnection httpConn  = (HttpURLConnection) myFileUrl.openConnection();
                httpConn.setDoInput(true);
                httpConn.connect();
                InputStream is = httpConn.getInputStream();
                // decodeStream returns null for data it cannot decode, which leaves the field
                // null.
                bmImg_push = BitmapFactory.decodeStream(is);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ssk", "push 이미지 load 실패 " + e);
            }
            
            // Returns the field, which stays null after an IOException. onPostExecute checks that
            // same field.
            return bmImg_push;
        }
        
        @Override
        protected void onPostExecute(Bitmap img) {
            Log.e("ssk","푸시메세지에 이미지 불러오기 시작 2");
            // With no image, the text message stays as it is.
            if (bmImg_push == null) return; // 이미지를 받지 못하면 메세지를 그대로 보인다
            TextView var_push_message =  (TextView) PushActivity.this.findViewById(R.id.push_message);
            // Text size 0 together with INVISIBLE shrinks the message view, because INVISIBLE
            // alone would still keep its space in the layout.
            var_push_message.setTextSize(0);
            var_push_message.setVisibility(View.INVISIBLE);
            
            // The decoded picture takes the message's place in the image button.
            ImageButton var_push_img =  (ImageButton) PushActivity.this.findViewById(R.id.push_img);        
            var_push_img.setImageBitmap(bmImg_push);
            var_push_img.setVisibility(View.VISIBLE);
            
        }
    }	

}
