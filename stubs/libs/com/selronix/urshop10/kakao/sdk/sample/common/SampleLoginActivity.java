// Stand-in for the Kakao SDK sample's login activity: Kakao's sign-in service is not rebuilt here,
// so this is a plain screen that says what it stands for.
package com.selronix.urshop10.kakao.sdk.sample.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SampleLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("카카오 로그인 (stand-in: no sign-in service here)");
        setContentView(text);
    }
}
