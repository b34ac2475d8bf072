// Stand-in for the OpenInstall SDK (an install-attribution service, not served by any registry): it logs that it started.
package com.fm.openinstall;

import android.content.Context;
import android.util.Log;

public class OpenInstall {
    public static void init(Context context) {
        Log.d("OpenInstall", "init " + context.getPackageName());
    }
}
