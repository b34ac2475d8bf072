/*
 * Wraps the security SDK's AVMP sign component. init loads the component once when it is called,
 * and setSignData stores the input and returns its signature or an empty string. initAVMP caches
 * the component in a static field and clears it on any failure, so a later sign call retries the
 * load. Both the load and the sign methods are synchronized on the class.
 */
package com.rentetor.zytgdol;

import android.content.Context;
import android.util.Log;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.bun.miitmdid.content.ContextKeeper;
import com.rentetor.zytgdol.service.SDKClass;

import java.io.UnsupportedEncodingException;

public class JAQSDK extends SDKClass {
    private static AppActivity appthis;
    private static String TAG = "JAQSDK";
    /**
     * Command code passed to avmpSign; it is the only command used here.
     */
    public static int VMP_SIGN_WITH_GENERAL_WUA2 = 3;
    public static IAVMPGenericComponent.IAVMPGenericInstance instance;
    public static IJAQAVMPSignComponent jaqVMPComp; // APP启动时初始化.

    /**
     * Signs the UTF-8 bytes of signData and decodes the output as UTF-8. It returns null when the
     * component cannot be loaded or signing throws. Because it reads signData, setSignData must
     * assign that field first.
     */
    private static synchronized String avmpSign() {
        int command = VMP_SIGN_WITH_GENERAL_WUA2;
        String data = signData;
        String result = null;
        try {
            if (!initAVMP()) {
                return null;
            }
            byte[] wua2Bytes = jaqVMPComp.avmpSign(
                    command, data.getBytes("UTF-8"));
            result = new String(wua2Bytes, "UTF-8");
        } catch (JAQException e) {
            String msg = "avmp sign failed with errorCode=" + e.getErrorCode();
            Log.d(TAG, msg);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException exception error !!!");
        }
        return result;
    }

    /**
     * Returns true at once when the component is already cached. Otherwise it loads the component
     * and keeps it only if initialize() returns true; a false result or any exception resets the
     * field to null, so the next call tries again.
     */
    private static synchronized boolean initAVMP() {
        try {
            if (jaqVMPComp != null) {
                return true;
            }

            SecurityGuardManager securityGuardManager =
                    SecurityGuardManager.getInstance(ContextKeeper.getApplicationContext());
            // AVMP组件不支持多次加载/卸载,请勿重复创建
            jaqVMPComp = (IJAQAVMPSignComponent)
                    securityGuardManager.getInterface(IJAQAVMPSignComponent.class);
            if (jaqVMPComp.initialize()) { // 加载组件, 执行一次
                return true;
            }
        } catch (JAQException e) {
            String msg = "init failed with errorCode " + e.getErrorCode();
            Log.d(TAG, msg);
        } catch (Exception e) {
            String msg = "unkown exception has occured";
            Log.d(TAG, msg);
            e.printStackTrace();
        }
        jaqVMPComp = null;
        return false;
    }

    private static String signData;

    /**
     * Returns "" instead of null when signing fails, so callers always get a string.
     */
    public static String setSignData(String sign) {
        signData = sign;
        Log.d(TAG,"准备加固"+sign);
        String result = avmpSign();
        if (result != null) {
            Log.d(TAG,"签名成功");
            return result;
        }
        return "";

    }

    /**
     * Writes the message to the log only; nothing is shown on screen.
     */
    private static void toastView(String message) {
        Log.d(TAG, message);
    }

    /**
     * The context must be an AppActivity or the cast throws. It loads the sign component early so
     * that the first setSignData call usually finds it already cached.
     */
    @Override
    public void init(Context appActivity) {
        appthis = (AppActivity) appActivity;
        Log.d(TAG, "初始化SDK成功");
        initAVMP();

    }
}
