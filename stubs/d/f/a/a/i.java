// Stand-in for an obfuscated channel reader (not served by any registry):
// the channel is the installed package's application meta-data CHANNEL, null when there is none.
package d.f.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class i {
    public static String b(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
