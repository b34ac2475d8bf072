/*
 * Fans each activity lifecycle and view call out to a list of SDKClass objects, calling them in
 * list order. One lazily created instance owns the list, and its constructor puts a JAQSDK in it.
 * The list field is package-private and mutable, so code in the same package, such as the tests,
 * can add or remove entries between calls. Every forwarding method loops with no try/catch, so an
 * exception thrown by one SDK skips the SDKs after it.
 */
package com.rentetor.zytgdol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.rentetor.zytgdol.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/** Holds the app's SDK classes and hands the activity's calls on to each of them. */
public class SDKWrapper {
    /**
     * Created on the first getInstance call and never reset by this class, so entries added to its
     * list stay until someone removes them.
     */
    private static SDKWrapper mInstance;
    /**
     * Insertion order is callback order: the JAQSDK added by the constructor runs first, and
     * anything added later runs after it.
     */
    final List<SDKClass> sdkClasses = new ArrayList<>();

    private SDKWrapper() {
        sdkClasses.add(new JAQSDK());
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads racing on first
     * use cannot build two wrappers with separate lists.
     */
    public static synchronized SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        for (SDKClass sdk : sdkClasses) {
            sdk.setGLSurfaceView(view, context);
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }
}
