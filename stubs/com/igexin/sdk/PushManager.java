// Stand-in for the Getui push SDK (a push service, not served by any registry): it logs that push started.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.d("PushManager", "push started for " + context.getPackageName());
    }
}
