package com.selronix.urshop10;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Suppresses the lint warning about enabling JavaScript, which the web views rely on. The map
 * select button injects a javascript: URL into select_webview.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMyLocationButtonClickListener
{
    public static Context mContext;
    private left_icon_load_back task_left;
    private right_icon_load_back task_right;
    private logo_img_load_back task_logo;
    private loading_img_load_back task_loading;
    public String app_left_icon_url;
    public String app_right_icon_url;
    public String app_logo_img_url;
    public String app_loading_img_url;
    public int app_left_yn;
    public int app_right_yn;
    public String app_navi_color;
    public String app_navi_font_color;
    public String app_name;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;

    public int beacon_RegionExpirationTime;
    public int beacon_ScanDuration;
    public int beacon_SleepDuration;
    public String beacon_all_list;
    public String beacon_uuid;
    public int beacon_reset_s;
    public int beacon_interval_s;
    public int beacon_sum_yn;
    public int admin_device_yn = 0;
    public String beacon_set_json;
    public String progress_mode;
    public int menu_height_dp;

    public Double select_map_x;
    public Double select_map_y;
    public Double last_target_map_x;
    public Double last_target_map_y;

    public GoogleMap mMap;

    public static WebView select_webview;

    public static fn_mMap_chk var_mMap;
    public static fn_webview_bottom_chk var_webview_bottom;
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

    public static ProgressBar progress_bar;
    public static ImageButton progress_img;
    public static TextView mMap_title;
    public RelativeLayout mMap_menu_bar;
    public LinearLayout mMap_bottom_layout;
    public static TextView mRight1_title;
    public static TextView mRight2_title;
    public static TextView mRight3_title;
    public static TextView mRight4_title;
    public static TextView mOutsite_title;
    public RelativeLayout mMap_layout;
    public static RelativeLayout webViewPopupBackground;
    public RelativeLayout mLogin_layout;
    public RelativeLayout mRight1_layout;
    public RelativeLayout mRight2_layout;
    public RelativeLayout mRight3_layout;
    public RelativeLayout mRight4_layout;
    public RelativeLayout mOutsite_layout;
    public RelativeLayout mChat_layout;

    public int screenHeight;
    public int screenWidth;

    /**
     * Downloads the loading image on a worker thread and shows it in progress_img on the UI
     * thread. bmImg_loading is a field outside this task, so a failed download returns whatever
     * bitmap it held before, or null if none was ever set.
     */
    private class loading_img_load_back extends AsyncTask<String, Integer, Bitmap>
    {
        protected Bitmap doInBackground(String... urls)
        {
            URL url_ico_loading;
            String sUrl_loading = urls[0];
            try
            {
                url_ico_loading = new URL(sUrl_loading);
                HttpURLConnection myConnection = (HttpURLConnection) url_ico_loading.openConnection();
                myConnection.setDoInput(true);
                myConnection.connect();
                InputStream myInputStream = myConnection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image; no exception
                // is thrown in that case, so the catch below does not run.
                bmImg_loading = BitmapFactory.decodeStream(myInputStream);

            } catch (IOException e)
            {
                e.printStackTrace();
                Log.e("AppLog", "Loading 이미지 load 실패 " + e);
            }
            return bmImg_loading;
        }

        protected void onPostExecute(Bitmap img)
        {
            // This uses the shared bmImg_loading field, not the img argument. progress_img is
            // assigned in load_start right after execute(), and onPostExecute runs later on the UI
            // thread, so the field is set by then.
            progress_img.setImageBitmap(bmImg_loading);
        }
    }
    /**
     * Applies the server-supplied app settings to the screen: beacon prefs, menu bar colours and
     * icons, layout sizes, the progress indicator and click handlers. It expects beacon_uuid,
     * app_navi_color, app_navi_font_color and mContext to be non-null. The colour strings must be
     * parseable by Color.parseColor, or it throws IllegalArgumentException.
     */
    public void load_start()
    {
        Log.d("AppLog", "load_start()");

        // Bluetooth is only checked when a beacon UUID is configured. An empty UUID skips the
        // enable prompt entirely.
        if(!beacon_uuid.equals(""))
        {
            // BT FeatureCheck  and  BT ON
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            // A null adapter means the device has no Bluetooth. The enable request is still sent
            // in that case, and its result comes back under request code 1.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, 1);
            }
        }

        // save data
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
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
        // commit() writes synchronously on the UI thread. It is done before the rest of the setup
        // so the stored values are present as early as possible.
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
        // The white menu icon is used only for exactly "#ffffff". Any other spelling of white,
        // such as "#FFFFFF" or "white", falls back to the grey icon.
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

        int menu_height_px = 0;
        // When menu_height_dp is 0 or less, no header images are downloaded and the menu bars get
        // a height of 0 px, so the bodies fill the whole screen.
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
            // Converts dp to whole pixels. For example, 50 dp at density 3.0 gives 150 px; the
            // cast truncates any fraction.
            menu_height_px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, (float) menu_height_dp,
                    mContext.getResources().getDisplayMetrics());
        }

        // Loading Icon FileDownLoad start
        progress_mode = "";
        // A custom loading image switches the progress indicator to "img" mode. Otherwise the
        // stock ProgressBar ("default") is used. Only the matching static view field is assigned
        // here.
        if (app_loading_img_url != null && !app_loading_img_url.equals(""))
        {
            progress_mode = "img";
            task_loading = new loading_img_load_back();
            task_loading.execute(app_loading_img_url);
            // progress_img is looked up after execute(). This is still before onPostExecute, which
            // is posted to the UI thread that is running this method.
            progress_img = (ImageButton) findViewById(R.id.progress_img);
        }
        else
        {
            progress_mode = "default";
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        }

        Log.d("AppLog", "load_start() 4");

        // This LayoutParams object is built and then discarded; it has no effect.
        new FrameLayout.LayoutParams(screenWidth, menu_height_px);
        // One params instance is shared by all seven menu bars, so a later change to menu_bar_rp
        // affects every bar at once.
        RelativeLayout.LayoutParams menu_bar_rp = new RelativeLayout.LayoutParams(screenWidth, menu_height_px);

        RelativeLayout mmain_menu_bar = (RelativeLayout) findViewById(R.id.main_menu_bar);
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

        // Body height is the screen minus the menu bar, pushed down by a top margin of the bar
        // height. For example, 1920 − 150 gives a 1770 px body starting at y = 150.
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
        // The default bar is a 4 dp strip just under the menu bar. The image mode instead covers
        // the full body area. Each branch hides the other layout.
        if(progress_mode.equals("default"))
        {
            Log.d("AppLog", "progress_mode = default");
            progress_bottom_dp = 4;
            progress_bottom_px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, (float) progress_bottom_dp,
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
        // Tapping the dim backdrop closes every overlay web view, then the popup window.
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
        mMap_title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Nothing happens until the map is ready. last_target_map_x and last_target_map_y
                // must be set by then, because unboxing a null Double throws.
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
                // 0 is View.VISIBLE. A visible bottom bar means the map is in pick mode, so
                // "select" is passed; otherwise it is "view".
                if (mMap_bottom_layout.getVisibility() == 0)
                {
                    var_mMap.my_where("select");
                }
                else
                {
                    var_mMap.my_where("view");
                }
            }
        });

        Button mMap_bt_select = (Button) findViewById(R.id.map_bt_select);
        mMap_bt_select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selected coordinates are passed to the page as two quoted strings. A null
                // coordinate becomes the text "null".
                Log.d("AppLog", "select_webview.loadUrl() javascript:app_map_select_result('" + select_map_x + "','" + select_map_y + "')");
                select_webview.loadUrl("javascript:app_map_select_result('" + select_map_x + "','" + select_map_y + "')");
                var_mMap.hide();

            }
        });
        Log.d("AppLog", "load_start() 9");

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

        // The main and popup web view helpers are created last, after the layouts and statics they
        // may use have been assigned.
        var_webview_main = new fn_webview_main_chk();
        var_webview_popup = new fn_webview_popup_chk();
        Log.d("AppLog", "load_start() 11");

    }


}
