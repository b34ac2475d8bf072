package com.rentetor.zytgdol;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: launches AppActivity as the launcher icon does and prints what the app logs (mvn -q test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rentetor.zytgdol");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        System.out.println("AppActivity resumed, showing " + activity.getFrame().getChildAt(0));
    }
}
