/*
 * Robolectric test of MainActivity.onCreate. With first_exec_yn = 1 in the pref preferences, setup
 * must show the web view container and the intro frame, and set DEVICE_ID to a 36-character
 * string. It must also copy first_exec_yn into the activity and store the activity in
 * MainActivity.mContext.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void onCreateSetsUpTheScreenTheDeviceIdAndThePreferences() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putInt("first_exec_yn", 1).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.webViewContainer));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.intro_frame).getVisibility());
        // The pattern checks only the length and the characters (hex digits and dashes), not where
        // the dashes fall.
        assertTrue(Common.DEVICE_ID.matches("[0-9a-f-]{36}"));
        assertEquals(1, activity.first_exec_yn);
        assertEquals(activity, MainActivity.mContext);
    }
}
