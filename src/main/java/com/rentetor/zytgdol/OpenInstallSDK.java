/*
 * Adapts OpenInstall to the SDKClass hooks: init passes the context to OpenInstall.init, and every
 * other hook keeps SDKClass's empty body.
 */
package com.rentetor.zytgdol;

import android.content.Context;

import com.fm.openinstall.OpenInstall;
import com.rentetor.zytgdol.service.SDKClass;

/** Starts the OpenInstall install-attribution SDK. */
public class OpenInstallSDK extends SDKClass {
    @Override
    public void init(Context context) {
        OpenInstall.init(context);
    }
}
