/*
 * Runs the Cocos2d-x game activity and adds static helpers for install-time checks, notification
 * and permission prompts, channel and meta-data lookups, third-party login and link or image
 * sharing, and vibration. onCreate stores the running instance in the static appthis and
 * mMainActivity fields, and most helpers read those fields, so they only work once onCreate has
 * run. initSDK builds the shared mShareAction, so it has to run before any share method. Login and
 * share work is posted to the UI thread, and results meant for script code go back on the GL
 * thread through Cocos2dxJavascriptJavaBridge.evalString. Lifecycle callbacks are forwarded to
 * SDKWrapper.
 */
package com.rentetor.zytgdol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import d.f.a.a.i;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

/**
 * A Cocos2dxActivity subclass whose running instance is kept in static fields so that the static
 * helpers can reach a Context, the UI and GL threads, and system services.
 */
public class AppActivity extends Cocos2dxActivity {

    public static WeakReference<AppActivity> demoActivity;
    /**
     * Set in onCreate and read by nearly every static helper. It is null until onCreate has run,
     * and any helper called before then fails on it.
     */
    private static AppActivity appthis;
    /**
     * Holds the same instance as appthis and is assigned at the same point in onCreate.
     * checkNotify reads the package name and uid from it rather than from its context argument.
     */
    public static Activity mMainActivity = null;
    /**
     * Built once in initSDK with a four-platform display list and the shared listener. Every share
     * method reuses this one object and sets its own media, and sometimes a platform, on it before
     * opening or sharing.
     */
    private static ShareAction mShareAction;

    /**
     * Compares the two package timestamps as decimal strings. Android reports the same
     * first-install and last-update time until the app is updated, so "5000" against "5000" gives
     * true. If both lookups throw, both strings are "0" and the result is also true.
     */
    public static boolean checkFirstInstall() {
        String firstStr = getPackageFirstInstallTime();
        String lastStr = getPackageLastUpdateTime();
        boolean result =firstStr.equals(lastStr);
        Log.d("AppActivity","是否第一个安装 "+firstStr+"|"+lastStr+"|"+result);
        return result;
    }

    /**
     * Acts only when notifications are disabled. The settings intent is chosen by API level: 26
     * and up use the standard package extra, 21 to 25 pass app_package and app_uid, 19 opens the
     * app details page, and anything else falls back to a package URI built with fromParts.
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when the given context is not an activity.
     */
    public static void checkNotify(Context context) {
        boolean isOpened = false;
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        isOpened = notification.areNotificationsEnabled();
        if (!isOpened) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mMainActivity.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", mMainActivity.getPackageName());
                intent.putExtra("app_uid", mMainActivity.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mMainActivity.getPackageName()));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mMainActivity.getPackageName(), null));
            }
            context.startActivity(intent);
        }
    }

    /**
     * On API 23 and up, asks for all three permissions in one dialog with request code 100, unless
     * every one is already granted. onRequestPermissionsResult looks for that same code. Below API
     * 23 these permissions are granted at install time, so nothing happens.
     */
    public static void checkPermission() {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean allGranted = checkPermissionAllGranted(PERMISSIONS_STORAGE);
            if (allGranted) {
                // 如果所有的权限都授予了, 则什么事情都不做
            } else {
                // 弹出对话框请求授予权限
                ActivityCompat.requestPermissions(appthis, PERMISSIONS_STORAGE, 100);
            }

        }

    }

    /**
     * Returns false at the first permission that appthis does not hold. An empty array returns
     * true.
     */
    private static boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(appthis, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    public static AppActivity getAppthis() {
        return appthis;
    }

    /**
     * Returns what i.b yields for the application context, or "1" when that is null. onCreate
     * parses the result as an integer to decide whether push is started.
     */
    public static String getChannel(){
        String channel = i.b(appthis.getApplicationContext());
        Log.d("AppActivity","getChannel "+channel);
        if(channel==null){
            channel="1";
        }
        return channel;
    }

    /**
     * Reads the OPEN_UPDATE string from the application's manifest meta-data. It falls back to "1"
     * when the key is absent or the package lookup throws NameNotFoundException.
     */
    public static String getOpenUpdate(){
        String str = "1";
        try {
            PackageManager packageManager = appthis.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appthis.getPackageName(), PackageManager.GET_META_DATA);
            str = applicationInfo.metaData.getString("OPEN_UPDATE");
            Log.d("AppActivity","getOpenUpdate "+str);
            if(str==null){
                str="1";
            }
        } catch (PackageManager.NameNotFoundException e) {
            str = "1";
        }
        return str;
    }

    /**
     * Returns the package's firstInstallTime in milliseconds as a decimal string, or "0" when the
     * package lookup throws.
     */
    public static String getPackageFirstInstallTime() {
        long firstInstallTime = 0;
        String currentPkg=appthis.getPackageName();
        try {
            PackageInfo pkg = appthis.getPackageManager().getPackageInfo(currentPkg, 0);
            firstInstallTime = pkg.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("AppActivity","getPackageFirstInstallTime "+firstInstallTime);
        return Long.toString(firstInstallTime);
    }

    /**
     * Returns lastUpdateTime in milliseconds as a decimal string, or "0" when the lookup throws.
     * checkFirstInstall compares this against the first-install string.
     */
    public static String getPackageLastUpdateTime() {
        long lastUpdateTime = 0;
        String currentPkg=appthis.getPackageName();
        try {
            PackageInfo pkg = appthis.getPackageManager().getPackageInfo(currentPkg, 0);
            lastUpdateTime = pkg.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("AppActivity","getPackageLastUpdateTime "+lastUpdateTime);
        return Long.toString(lastUpdateTime);
    }

    /**
     * Reads the current process name from /proc/<pid>/cmdline and returns null on an I/O error.
     * The finally block closes the reader on every path, including the early return.
     */
    private static String getProcessName() {
        BufferedReader reader = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-terminated text, and trim strips those trailing control characters
            // so the name can be compared with the package or process name.
            return reader.readLine().trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the version label from the app_version string resource, not from the installed package
     * info.
     */
    public static String getVer() {
        return appthis.getString(R.string.app_version);
    }

    /**
     * Compares this process's name with the process name declared for the application.
     * TextUtils.equals also accepts a null from getProcessName.
     */
    public static boolean inMainProcess(Context context) {
        String mainProcessPkg = context.getApplicationInfo().processName;
        String currentActiveProcess = getProcessName();
        return TextUtils.equals(mainProcessPkg, currentActiveProcess);
    }

    /**
     * Sets up the attribution SDK, SDKWrapper, analytics, share platform keys and the shared share
     * action. Every step uses appthis, so onCreate must already have run.
     */
    public static void initSDK() {
        Log.d("APPActivity","开始初始化SDK权限");
        OpenInstallSDK openInstallSDK = new OpenInstallSDK();
        openInstallSDK.init(appthis);
        SDKWrapper.getInstance().init(appthis);
        UMConfigure.setLogEnabled(false);
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(appthis, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //各个平台的配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // Both share platforms are given the same FileProvider authority for passing local files.
        PlatformConfig.setWXFileProvider("com.rentetor.zytgdol.LWFileProvider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.rentetor.zytgdol.LWFileProvider");
        // Page views are collected automatically instead of through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Starts with empty text and the shared listener. Each share method later sets its own
        // media on this same object.
        mShareAction = new ShareAction(appthis)
                .withText("")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(mShareListener);

        // 非主进程使用独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, two processes may not share one WebView data directory. A process whose
            // name differs from the package name therefore gets its own suffix before any WebView
            // is created in it.
            String processName = getProcessName();
            if (!appthis.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Fetches user info for the WEIXIN platform on the UI thread. On success the result map is
     * passed to script as a JSON object literal through nativeData.onLoginWX, run on the GL
     * thread. Errors and cancellation only show a toast, so script gets no call in those cases.
     */
    public static void loginWX() {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMShareAPI.get(appthis).getPlatformInfo(appthis, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            sb.append(key).append(" : ").append(map.get(key)).append("\n");
                        }
                        // JSONObject quotes and escapes each value, so the text goes straight in
                        // as a literal argument. For example, a map holding name=a produces
                        // nativeData.onLoginWX({"name":"a"});
                        JSONObject jsonObject = new JSONObject(map);
                        String json = jsonObject.toString();

                        // evalString has to run on the GL thread where the script engine runs, so
                        // the result takes a second hop off the UI thread.
                        appthis.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String ms = String.format("nativeData.onLoginWX(%s);", json);
                                Cocos2dxJavascriptJavaBridge.evalString(ms);
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Toast.makeText(appthis, "错误" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Toast.makeText(appthis, "用户已取消", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Shares a web link with a title and description through the share panel. The user picks one
     * of the four platforms in mShareAction's display list.
     */
    public static void openShare(String url, String title, String content) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                umWeb.setDescription(content);
                // open() shows the panel. The platform-specific methods below call share() with a
                // fixed platform instead.
                mShareAction.setCallback(mShareListener).withMedia(umWeb).open();
            }
        });
    }

    /**
     * Opens the share panel with a local image file. Unlike the per-platform image methods, it
     * builds the image without checking that the file exists.
     */
    public static void openShareImg(String fileName) {
        Log.d("shareImgLocal", "fileName: " + fileName);
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(fileName);
                UMImage image = new UMImage(appthis, file);
                mShareAction.setCallback(mShareListener).withMedia(image).open();
                Toast.makeText(appthis, "打开分享栏-图片", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Shares a local image straight to WEIXIN_CIRCLE without the panel. A missing file is logged
     * and the share is skipped. The SCALE compress style asks the SDK to shrink the image by
     * scaling.
     */
    public static void openShareImgPYX(String fileName) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("shareImgLocal", fileName);
                File file = new File(fileName);
                if (!file.exists()) {
                    Log.d("shareImgLocal", "file not exists");
                    return;
                }
                UMImage umImage = new UMImage(appthis, file);
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.setCallback(mShareListener).withMedia(umImage).setPlatform(WEIXIN_CIRCLE).share();
            }
        });
    }

    /**
     * Same flow as openShareImgPYX, with QQ as the fixed target.
     */
    public static void openShareImgQQ(String fileName) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("shareImgLocal", fileName);
                File file = new File(fileName);
                if (!file.exists()) {
                    Log.d("shareImgLocal", "file not exists");
                    return;
                }
                UMImage umImage = new UMImage(appthis, file);
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.setCallback(mShareListener).withMedia(umImage).setPlatform(QQ).share();
            }
        });
    }

    /**
     * Same flow as openShareImgPYX, with QZONE as the fixed target.
     */
    public static void openShareImgQZONE(String fileName) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("shareImgLocal", fileName);
                File file = new File(fileName);
                if (!file.exists()) {
                    Log.d("shareImgLocal", "file not exists");
                    return;
                }
                UMImage umImage = new UMImage(appthis, file);
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.setCallback(mShareListener).withMedia(umImage).setPlatform(QZONE).share();
            }
        });
    }

    /**
     * Same flow with WEIXIN as the target. It is the only image method that also sets the same
     * file as the image's thumbnail.
     */
    public static void openShareImgWX(String fileName) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("shareImgLocal", fileName);
                File file = new File(fileName);
                if (!file.exists()) {
                    Log.d("shareImgLocal", "file not exists");
                    return;
                }
                UMImage umImage = new UMImage(appthis, file);
                umImage.setThumb(new UMImage(appthis, file));
                umImage.compressStyle = UMImage.CompressStyle.SCALE;
                mShareAction.setCallback(mShareListener).withMedia(umImage).setPlatform(WEIXIN).share();
            }
        });
    }

    /**
     * Vibrates for duration milliseconds. The call is posted to the GL thread rather than run on
     * the caller's thread.
     */
    public static void phoneVibrate(final int duration) {
        Log.d("yzdh2", "phoneVibrate" + duration);
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) appthis.getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(duration);//设置震动时间
            }
        });
    }

    /**
     * Shared callback for every share call: success and error show a toast, while start and cancel
     * only log. As a static field it is initialized when the class loads, so it exists before
     * initSDK passes it to mShareAction.
     */
    private static UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("yzdh", "umshare onStart");

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(appthis, "分享成功", Toast.LENGTH_LONG).show();
            Log.d("yzdh", "umshare onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(appthis, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("yzdh", "umshare onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yzdh", "umshare onCancel");
        }
    };

    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Makes the given window show over the lock screen with a translucent, hidden status bar. It
     * changes the existing attributes object, so the other flags already set on it are kept.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setLockerWindow(Window window) {

        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Shares a web link directly to QQ without the panel. The toast appears right after share() is
     * called, not when the share finishes.
     */
    public static void toShareQQ(String url, String title, String write) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                umWeb.setDescription(write);
                mShareAction.setCallback(mShareListener).withMedia(umWeb).setPlatform(QQ).share();
                Toast.makeText(appthis, "分享到QQ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same as toShareQQ but targets QZONE and uses the logo2 drawable as the link thumbnail.
     */
    public static void toShareQQZone(String url, String title, String write) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                umWeb.setThumb(new UMImage(appthis, R.drawable.logo2));  //缩略图
                umWeb.setDescription(write);
                mShareAction.setCallback(mShareListener).withMedia(umWeb).setPlatform(QZONE).share();
                Toast.makeText(appthis, "分享到QQ空间", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same as toShareQQ but targets WEIXIN.
     */
    public static void toShareWX(String url, String title, String write) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                umWeb.setDescription(write);
                mShareAction.setCallback(mShareListener).withMedia(umWeb).setPlatform(WEIXIN).share();
                Toast.makeText(appthis, "分享到微信", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shares a link to WEIXIN_CIRCLE with only a title; no description or thumbnail is set.
     */
    public static void toShareWXCricle(String url, String title) {
        appthis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                mShareAction.setCallback(mShareListener).withMedia(umWeb).setPlatform(WEIXIN_CIRCLE).share();
                Toast.makeText(appthis, "分享到微信朋友圈", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Returns the mFrameLayout field inherited from Cocos2dxActivity.
     */
    public FrameLayout getFrame() {
        return mFrameLayout;

    }


    /**
     * Passes results on to UMShareAPI so that login and share flows which leave the app can report
     * back to their listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SDKWrapper is notified before the default back handling, which may finish the activity.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Stores this instance in the static fields right after super.onCreate, because getChannel
     * below reads appthis.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        appthis = this;
        mMainActivity = this;
        // 保持亮屏, 并可在锁屏上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getGLSurfaceView().requestFocus();

        // Push starts only for channel 1, which is also the fallback when no channel is found, or
        // for channels above 9. Channel 5, for example, skips it. A non-numeric channel string
        // makes valueOf throw NumberFormatException.
        int channel = Integer.valueOf(getChannel());
        if(channel==1||channel>9){
            Log.d("APPActivity","初始化个推");
            PushManager.getInstance().initialize(this);
        }
    }

    /**
     * Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
     * buffer. The view is handed to SDKWrapper before it is returned to the engine.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    /**
     * Only request code 100 from checkPermission is handled. Full approval is just logged and a
     * denial is ignored. An empty grantResults array, which a cancelled request produces, counts
     * as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // 判断是否所有的权限都已经授予了
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了
                Log.d("err", "权限都授权了");
            }
            return;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    /**
     * SDKWrapper gets the saved state before the superclass restores its own.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    /**
     * SDKWrapper writes into outState before the superclass saves its own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * SDKWrapper hears about start before the superclass does, while the pause, stop, resume and
     * destroy forwards run after it.
     */
    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }


    /**
     * Runs a script string on the GL thread. The try only covers posting the Runnable, not errors
     * raised inside evalString.
     */
    public void send2Js(final String ms) {
        try {
            appthis.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(ms);
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }

    }
}
