/*
 * Handles messages from the GCM library. onMessage copies the known extras into static fields,
 * which are reset to "" first, and stops when push_msg is empty. Otherwise it starts PushActivity
 * with those fields, posts a toast and builds a system notification. generateNotification reads
 * push_link_url, push_title, sound_yn and vibrate_yn from the statics instead of from parameters,
 * so it must run after onMessage has filled them. onRegistered broadcasts a non-empty registration
 * id under Common.ID_DeviceRegistered.
 */
package com.selronix.urshop10;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {
	
	/**
	 * Static fields shared between onMessage and generateNotification. They are overwritten by
	 * each incoming message.
	 */
	static String push_msg		= null;
	static String push_log_idx	= null;
	static String push_title	= null;
	static String push_img_url	= null;
	static String push_link_url= null;
	static String push_noti_img_url= null;
	static String sound_yn = null;
	static String vibrate_yn = null;
	
	/**
	 * Only the no-arg constructor sets TAG. The senderId constructor leaves it at whatever value
	 * it already has.
	 */
	static String TAG = null;

	public GCMIntentService() {
		super(Common.SENDER_ID);
		TAG = Common.TAG; 
	}

	public GCMIntentService(String senderId) {
		super(senderId);
	}

	private static boolean isScreenLock; // 폰의 잠김: 안드로이드의 KeyguardManager
	private static PowerManager.WakeLock sCpuWakeLock; // 화면깨우기: 안드로이드의 PowerManager.WakeLock
	private static KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Seed for notification ids. It also serves as the PendingIntent request code.
	 */
	private static int mNotificationID = 9999;
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, Object> map = (Hashtable<String, Object>) msg.obj; 
			String message = (String)map.get("message");
			Context context = (Context) map.get("context");
			Toast.makeText(context, "수신 메시지 : " + message, Toast.LENGTH_LONG).show();
		}
	};

	
	@Override
	protected void onMessage(final Context context, Intent intent) {
		
		// 푸시 메세지 수신 처리 !!
		
		Bundle b = intent.getExtras();
		Iterator<String> iterator = b.keySet().iterator();
		// Reset every field so that a key missing from this message does not keep the previous
		// message's value.
		push_msg		= "";
		push_log_idx	="";
		push_title		="";
		push_img_url	="";
		push_link_url	="";
		push_noti_img_url	="";
		sound_yn	="";
		vibrate_yn	="";

		while(iterator.hasNext()) {
			String k = iterator.next();
			// Each value is turned into a string. Keys not matched below are ignored.
			String v = b.get(k).toString();		
			
			if(k.equals("push_msg")) {
				push_msg = v;
			}
			else if(k.equals("push_log_idx")) {
				push_log_idx = v;
			}
			else if(k.equals("push_title")) {
				push_title = v;
			}
			else if(k.equals("push_img_url")) {
				push_img_url = v;
			}
			else if(k.equals("push_link_url")) {
				push_link_url = v;
			}
			else if(k.equals("push_noti_img_url")) {
				push_noti_img_url = v;
			}
			else if(k.equals("sound_yn")) {
				sound_yn = v;
			}
			else if(k.equals("vibrate_yn")) {
				vibrate_yn = v;
			}
		}
		
		Log.e("ssk","GCM onMessage() push_msg : " + push_msg); 
		Log.e("ssk","GCM onMessage() push_log_idx : " + push_log_idx); 
		Log.e("ssk","GCM onMessage() push_title : " + push_title); 
		Log.e("ssk","GCM onMessage() push_img_url : " + push_img_url); 
		Log.e("ssk","GCM onMessage() push_link_url : " + push_link_url); 
		Log.e("ssk","GCM onMessage() push_noti_img_url : " + push_noti_img_url); 
		Log.e("ssk","GCM onMessage() sound_yn : " + sound_yn); 
		Log.e("ssk","GCM onMessage() vibrate_yn : " + vibrate_yn); 
		
		// A message without push_msg, or with an empty one, ends here: no activity, toast or
		// notification.
		if("".equals(push_msg)) return;

//		*************************************
//		 * 푸시 메세지를 액티비티로 표시
//		 * ************************************************
				
		Intent pushIntent = new Intent(context, PushActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pushIntent.putExtra( "push_msg", push_msg);
		pushIntent.putExtra( "push_log_idx", push_log_idx);
		pushIntent.putExtra( "push_title", push_title);
		pushIntent.putExtra( "push_img_url", push_img_url);
		pushIntent.putExtra( "push_link_url", push_link_url);
		
		Log.e("ssk","GCM onMessage() PushActivity.class 실행!!  " ); 

		context.startActivity(pushIntent);
		
		// The Runnable reads the static push_msg when it runs, not when it is posted.
		postHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), push_msg,
						Toast.LENGTH_SHORT).show();
			}

		});
		
		// The notification image download inside this call is synchronous, so it delays the end of
		// onMessage.
		generateNotification(context,push_title,push_msg,push_noti_img_url );

	}

	/**
	 * 푸시 메세지는 UI-Thread에서만 Toast 가능하므로... 핸들러 생성
	 */
	Handler postHandler = new Handler();

	
	/**
	 * Notification 메시지 생성 (링크가 있으면 앱 내 웹뷰로도 연다)
	 * @param fn_push_title 타이틀
	 * @param fn_msg 푸시메세지
	 * @param fn_noti_img_url 노티 이미지 URL
	 */
	
	private static void generateNotification(Context context, String fn_push_title, String fn_msg,String fn_noti_img_url ) {
		
		String app_push_title =fn_push_title; 
		
		// A null or empty title falls back to the app name.
		if( app_push_title ==null || app_push_title.equals("") ){
			app_push_title  = context.getString(R.string.app_name);
		}
		
		Intent notificationIntent = new Intent(context, MainActivity.class );
		notificationIntent.putExtra("push_title", app_push_title ); 
		// Uses the static link set by onMessage, not a parameter.
		notificationIntent.putExtra("push_link_url", push_link_url); 
		
		Log.e("ssk","**********0 " + push_link_url); 
		
        try {
        	// When a link is present, the link is opened right away in MainActivity's in-app web
        	// view through its static mContext. Any exception, such as no MainActivity instance,
        	// is logged and the notification is still built.
        	if( push_link_url !=null  &&  !push_link_url.equals("") ){
    			if( push_title == null ) push_title  ="";
    			((MainActivity)MainActivity.mContext).APP_inweb_url( push_title ,push_link_url);
        	}
        	
        	
		} catch (Exception e) {
			Log.e("ssk","**********err " + e); 
		}
		
		
		
		// If MainActivity is already on top, CLEAR_TOP with SINGLE_TOP hands this intent to the
		// existing instance instead of stacking a new one.
		notificationIntent.setFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
			// The request code is the id from before the update further down. FLAG_UPDATE_CURRENT
			// replaces the extras of any matching pending intent.
			PendingIntent intent = PendingIntent.getActivity(context, mNotificationID, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				
		
		// 푸시 메세지 기본 설정
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher) // required
				.setTicker(app_push_title )
				.setContentTitle(app_push_title)
				.setContentText(fn_msg)
				.setAutoCancel(true);

		
		
		
		// The picture stays null if the URL is empty, the download throws an IOException, or
		// decoding fails; the notification then uses the plain style.
		Bitmap remote_picture = null;

		// If you want to set a picture

		if( fn_noti_img_url !=null  && !fn_noti_img_url.equals(""))
		{
			try {
				InputStream picture = (InputStream) new URL(fn_noti_img_url).getContent();
				remote_picture = BitmapFactory.decodeStream(picture);
				picture.close();
				Log.e("ssk","fn_noti_img_url 다운로드 성공 ");

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		// In the expanded view, the summary text shows the message under the big picture.
		if(remote_picture != null){
			// Specify a picture
			NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
			s.setBigContentTitle(app_push_title);
			s.setSummaryText(fn_msg);
			s.bigPicture(remote_picture);
			builder.setStyle(s);
		}
		
		
		builder.setContentIntent(intent);
		
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Only the exact value "1" turns on sound or vibration. DEFAULT_VIBRATE adds the default
		// vibration only; the sound is set separately.
		if(sound_yn.equals("1")) builder.setSound(alarmSound);
		if(vibrate_yn.equals("1")) builder.setDefaults(Notification.DEFAULT_VIBRATE);
		
		NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		// The id cycles downward: 9999 gives (9998 % 1000) + 9000 = 9998, and so on down to 9000.
		// From 9000, (8999 % 1000) + 9000 = 9999. So 1000 ids are reused, and the 1001st
		// notification replaces the first.
		mNotificationID = (mNotificationID-1)%1000+9000;
		nm.notify(mNotificationID, builder.build());
	}



	@Override
	protected void onError(Context context, String errorId) {
		Log.d(TAG, "onError. errorId : " + errorId);
	}

	@Override
	public void onRegistered(Context context, String regID) {
		// A null or empty id is not broadcast. A listener must register for the
		// ID_DeviceRegistered action to receive REG_ID.
		if (regID != null && !regID.equals("")) {			
			Intent sendIntent = new Intent(Common.ID_DeviceRegistered);
			sendIntent.putExtra("REG_ID", regID);
			sendBroadcast(sendIntent);
		}
		
	}

	@Override
	protected void onUnregistered(Context context, String regID) {
		Log.d(TAG, "onUnregistered. regId : " + regID);
	}


	@Override
	protected boolean onRecoverableError(Context context, String errorID) {
		Log.d(TAG, "onRecoverableError. errorId : " + errorID);		
		// The base class's return value decides whether the library retries.
		return super.onRecoverableError(context, errorID);
	}
	
}
