// Stand-in for the MSA device-id SDK's context keeper (not served by any registry):
// nothing here initializes the SDK, so it finds the running application itself.
package com.bun.miitmdid.content;

import android.app.ActivityThread;
import android.content.Context;

public class ContextKeeper {
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
