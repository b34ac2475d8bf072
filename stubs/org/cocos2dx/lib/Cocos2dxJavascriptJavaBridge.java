// Stand-in for the Cocos2d-x JavaScript bridge (a game engine, not served by any registry):
// there is no JavaScript engine here, so a script handed to it is logged, to show what reached JavaScript.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
