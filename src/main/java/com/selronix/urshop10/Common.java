/*
 * App-wide configuration and shared mutable state: fixed constants for the shop id, server URLs,
 * push sender id and intent action names, plus static device and push fields that other classes
 * read. setInfo fills the device fields from TelephonyManager and Build. DEVICE_ID, PHONE_NUMBER
 * and the DEVICE_* fields stay null until setInfo has run.
 */
package com.selronix.urshop10;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class Common {

	public static final String mall_id				= "urshop10" ;				// 쇼핑몰 아이디


	public static final Boolean DEV					= true;

 	public static final String HOST               	= "shop.example";       // 호스트

	public static final String BASE_URL				= "https://"+HOST ;				// 베이스URL

	/**
	 * Endpoint built from BASE_URL, so changing HOST also moves this address.
	 */
	public static final String NOTIFICATION_SERVER_ADDRESS		= Common.BASE_URL + "/APP/auto_register.php";

	public static String TEMP_MESSAGE				= null;
	

	public static final String ERROR_404_URL		= "file:///android_asset/www/error.html";


	public static final String SENDER_ID			= "YOUR_GCM_SENDER_ID";			// 프로젝트 번호
	public static String DEVICE_ID					= null;
	public static String APP_VERSION				= null;
	public static String OS			  				= "android" ;
	public static String REG_ID						= null;
	public static String DEVICE_NAME		=null;
	public static String DEVICE_MODEL	= null;
	public static String DEVICE_VERSION	= null;
	
	public static final String ID_PushMessage	 	= "com.selronix.urshop10.PushMessage";
	/**
	 * Broadcast action that GCMIntentService.onRegistered sends with the new registration id in
	 * the extra REG_ID.
	 */
	public static final String ID_DeviceRegistered	= "com.selronix.urshop10.DeviceRegistered";
	public static Boolean PUSH_ALERT				=true;
	public static Boolean PUSH_VIBRATE				=true;
	public static Boolean PUSH_SOUND				=true;
	public static String PHONE_NUMBER				="";

	public static final String TAG					="DEBUG";//태그
	public static final String TAG_MESSAGE			= "MESSENGER";


	/************* 기기정보 설정 및 기기고유번호(UUID) 생성 : android_id + 기기번호 + SIM 번호 *******************/
	public static void setInfo(MainActivity activity){
		 // 기기정보 처리 
		final TelephonyManager tm  = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		
	    // Concatenating with "" turns a null ID into the text "null", so the hashCode calls below
	    // never see null.
	    final String device_id = "" + tm.getDeviceId();
	    final String sim_id = "" + tm.getSimSerialNumber();
	    final String android_id =""+ android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	    // The most significant 64 bits come from the android_id hash, and the least significant
	    // from the device-id hash shifted into the high 32 bits, ORed with the SIM hash.
	    final UUID device = new UUID( android_id.hashCode(), ( (long) device_id.hashCode() << 32 ) | sim_id.hashCode() ) ;

	    DEVICE_ID=device.toString();
	    
		PHONE_NUMBER=tm.getLine1Number();
	 
	
		// 버전은 SDK버전을 입력한다.
		DEVICE_VERSION=String.valueOf(Build.VERSION.SDK_INT);	 
		DEVICE_MODEL=Build.MODEL;
		DEVICE_NAME=Build.MANUFACTURER;
		// Despite its name, APP_VERSION holds the OS release string, while DEVICE_VERSION holds
		// the numeric SDK level.
		APP_VERSION=Build.VERSION.RELEASE;
	 	
	}
}
