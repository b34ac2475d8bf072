/*
 * Drives AppActivity under Robolectric and checks its contract through what the SDK classes log,
 * toast or record. Before each test a recording SDKClass joins the SDKWrapper singleton's list, so
 * every lifecycle call the wrapper forwards lands in sdkCalls. After each test the recorder is
 * removed and any helper process started by runAsProcess is killed, because both the singleton and
 * that process outlive a single test. Tests that need SDK setup use launchWithSdks, which
 * launches, then names the process, then calls initSDK; that order matters because initSDK behaves
 * differently in the main process and in a ':push' process. Output is read through logs(tag),
 * which joins one tag's messages line by line.
 */
package com.rentetor.zytgdol;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewFactory;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.rentetor.zytgdol.service.SDKClass;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Serves both as the main process name and as the key for the package's mutable PackageInfo.
     */
    private static final String PACKAGE = "com.rentetor.zytgdol";
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list; the
     * recorder appends one short label per forwarded call.
     */
    private final List<String> sdkCalls = new ArrayList<>();
    private final SDKClass recorder = new SDKClass() {
        // Records the view's class name too, so the lifecycle test also checks which GLSurfaceView
        // subclass was handed over.
        @Override public void setGLSurfaceView(GLSurfaceView view, Context context) { sdkCalls.add("view " + view.getClass().getSimpleName()); }
        @Override public void onBackPressed() { sdkCalls.add("back"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { sdkCalls.add("configuration"); }
        @Override public void onDestroy() { sdkCalls.add("destroy"); }
        @Override public void onNewIntent(Intent intent) { sdkCalls.add("newIntent"); }
        @Override public void onPause() { sdkCalls.add("pause"); }
        @Override public void onRestart() { sdkCalls.add("restart"); }
        @Override public void onRestoreInstanceState(Bundle savedInstanceState) { sdkCalls.add("restore"); }
        @Override public void onResume() { sdkCalls.add("resume"); }
        @Override public void onSaveInstanceState(Bundle outState) { sdkCalls.add("save"); }
        @Override public void onStart() { sdkCalls.add("start"); }
        @Override public void onStop() { sdkCalls.add("stop"); }
    };
    /**
     * Set by runAsProcess and left null when a test never calls it, which removeRecorder checks
     * before destroying.
     */
    private Process hostProcess;

    @Before
    public void addRecorder() {
        // Added after JAQSDK, so the recorder sees each forwarded call after JAQSDK has handled
        // it.
        SDKWrapper.getInstance().sdkClasses.add(recorder);
    }

    @After
    public void removeRecorder() {
        // Removal by identity keeps the shared list from collecting one stale recorder per test.
        SDKWrapper.getInstance().sdkClasses.remove(recorder);
        if (hostProcess != null) {
            // cat blocks on its open stdin pipe, so without destroy the helper would keep running
            // after the test.
            hostProcess.destroy();
        }
    }

    /** Robolectric's pid is 0: this gives the host a process named as a device would name this one. */
    private void runAsProcess(String name) throws Exception {
        // exec -a replaces bash with cat and sets its argv[0] to name, so /proc/<pid>/cmdline
        // shows the chosen name; cat keeps the process alive.
        hostProcess = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
        File cmdline = new File("/proc/" + hostProcess.pid() + "/cmdline");
        // Polls until the exec has happened, since cmdline shows bash's arguments before it. cat
        // gets no arguments, so for com.rentetor.zytgdol the file holds exactly the name plus one
        // NUL.
        while (!new String(Files.readAllBytes(cmdline.toPath())).equals(name + "\0")) {
            Thread.sleep(10);
        }
        // Makes android.os.Process.myPid() return the helper's pid; the int cast relies on Linux
        // pids fitting in an int.
        ShadowProcess.setPid((int) hostProcess.pid());
    }

    private static AppActivity launch() {
        // setup() runs create, start, postCreate and resume, so the activity is resumed when it is
        // returned.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private AppActivity launchWithSdks() throws Exception {
        AppActivity activity = launch();
        runAsProcess(PACKAGE);
        // Must come after runAsProcess so that initSDK sees the process name that was just set.
        AppActivity.initSDK();
        return activity;
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends in a newline, so assertEquals on the whole text must include the
            // trailing \n, and contains checks can use \n to anchor the end of a line.
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static PackageInfo packageInfo() {
        // The returned object is the one the package manager serves, so changing its metadata or
        // times changes what the app reads later.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(PACKAGE);
    }

    @Test
    public void launchShowsTheGlViewAndHandsEachLifecycleCallToTheSdks() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        GLSurfaceView view = activity.getGLSurfaceView();
        // The GL view must be the frame's first child, and the frame must be the first child of
        // the content view.
        assertSame(view, activity.getFrame().getChildAt(0));
        assertSame(activity.getFrame(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        // Expects an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer, read from the chooser's private fields.
        for (String[] size : new String[][]{{"mRedSize", "5"}, {"mGreenSize", "6"}, {"mBlueSize", "5"},
                {"mAlphaSize", "0"}, {"mDepthSize", "16"}, {"mStencilSize", "8"}}) {
            // The field name is the failure message, so a failing run names the size that
            // differed.
            assertEquals(size[0], size[1], String.valueOf((int) ReflectionHelpers.getField(chooser, size[0])));
        }
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertSame(activity, AppActivity.getAppthis());

        Bundle state = new Bundle();
        // One chain walks a full background and foreground cycle; the expected list shows restart
        // forwarded before start, and restore between start and resume.
        controller.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state).resume()
                .newIntent(new Intent()).configurationChange(new Configuration());
        // SDKClass has no onActivityResult hook, so this call is checked through UMShareAPI's log
        // rather than through sdkCalls.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // The view handover comes first because setup() creates the activity before start. init
        // never appears because the recorder doesn't override it. The final pause and stop come
        // from the second controller chain, ahead of destroy.
        assertEquals(Arrays.asList("view Cocos2dxGLSurfaceView", "start", "resume", "pause", "save", "stop",
                "restart", "start", "restore", "resume", "newIntent", "configuration", "back", "pause", "stop",
                "destroy"), sdkCalls);
        assertTrue(logs("UMShareAPI").contains("onActivityResult 1 " + Activity.RESULT_OK));
    }

    @Test
    public void pushStartsForChannelOneOrAboveNine() {
        Bundle metaData = packageInfo().applicationInfo.metaData;
        // Each row holds the CHANNEL metadata, the expected getChannel and whether push starts. A
        // missing CHANNEL reads as "1"; channels 2 and 9 don't start push, while 1 and 10 do.
        for (String[] channel : new String[][]{{null, "1", "true"}, {"2", "2", "false"}, {"9", "9", "false"},
                {"10", "10", "true"}}) {
            // Clearing the logs per row keeps one launch's "push started" line from satisfying the
            // next row's check.
            ShadowLog.clear();
            // Storing null makes getString return null, just as an absent key would, which covers
            // the first row.
            metaData.putString("CHANNEL", channel[0]);
            launch();
            assertEquals(channel[1], AppActivity.getChannel());
            assertEquals(channel[0], Boolean.valueOf(channel[2]), logs("PushManager").contains("push started"));
        }
    }

    @Test
    public void initSdkStartsEverySdkInTheMainProcess() throws Exception {
        // Cleared first so the assertNotNull below proves that this launch set the field, not an
        // earlier test.
        JAQSDK.jaqVMPComp = null;
        launchWithSdks();
        assertTrue(logs("OpenInstall").contains("init " + PACKAGE));
        assertNotNull(JAQSDK.jaqVMPComp);
        assertTrue(logs("UMConfigure").contains("SDK"));
        // Index 0 is the app id of the pair that PlatformConfig stored; seeing it under QZONE
        // shows setQQZone ran, because that call fills both QQ and QZONE.
        assertEquals("YOUR_WEIXIN_APP_ID", PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN)[0]);
        assertEquals("YOUR_QQ_APP_ID", PlatformConfig.configs.get(SHARE_MEDIA.QZONE)[0]);
        assertEquals(PACKAGE + ".LWFileProvider", PlatformConfig.wxFileProvider);
        // In the main process no WebView data directory suffix is set.
        assertNull(ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));
    }

    @Test
    public void initSdkGivesAnotherProcessItsOwnWebViewDirectory() throws Exception {
        launch();
        runAsProcess(PACKAGE + ":push");
        AppActivity.initSDK();
        // The suffix is the full process name, so this process's WebView data stays apart from the
        // main process's.
        assertEquals(PACKAGE + ":push", ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));
        // WebViewFactory keeps the suffix in a static field; resetting it stops this value from
        // leaking into the main-process test's null check.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sDataDirectorySuffix", null);
    }

    @Test
    public void webLinksShareToTheChosenPlatformAndToast() throws Exception {
        launchWithSdks();
        // The arguments map to url, title and description, as the ShareAction log below shows.
        AppActivity.openShare("u", "t", "c");
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"), Arrays.asList(board.getItems()));
        // Index 1 of the board order above is WEIXIN_CIRCLE.
        board.clickOnItem(1);
        assertTrue(logs("ShareAction").contains("share to WEIXIN_CIRCLE: text , title t, description c, url u\n"));
        assertTrue(ShadowToast.showedToast("分享成功"));

        ShadowLog.clear();
        AppActivity.toShareWX("u", "t", "w");
        AppActivity.toShareWXCricle("u", "t");
        AppActivity.toShareQQ("u", "t", "w");
        AppActivity.toShareQQZone("u", "t", "w");
        // WEIXIN_CIRCLE receives no description and logs null, and only QZONE carries a thumbnail,
        // a 48x48 bitmap. Every text is empty.
        assertEquals("share to WEIXIN: text , title t, description w, url u\n"
                + "share to WEIXIN_CIRCLE: text , title t, description null, url u\n"
                + "share to QQ: text , title t, description w, url u\n"
                + "share to QZONE: text , title t, description w, url u, thumb bitmap 48x48\n", logs("ShareAction"));
        for (String toast : new String[]{"分享到微信", "分享到微信朋友圈", "分享到QQ", "分享到QQ空间"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
    }

    @Test
    public void localImagesShareOnlyWhenTheFileExists() throws Exception {
        launchWithSdks();
        // The temp file really exists, so each UMImage built on it describes itself instead of
        // returning null.
        File image = File.createTempFile("shot", ".png");
        AppActivity.openShareImgWX(image.getPath());
        AppActivity.openShareImgPYX(image.getPath());
        AppActivity.openShareImgQQ(image.getPath());
        AppActivity.openShareImgQZONE(image.getPath());
        String shared = logs("ShareAction");
        // Only WEIXIN gets a thumbnail, and that thumbnail is the same file.
        assertTrue(shared.contains("share to WEIXIN: text , file " + image.getPath() + ", thumb file " + image.getPath()));
        for (String platform : new String[]{"WEIXIN_CIRCLE", "QQ", "QZONE"}) {
            // The trailing \n proves that these three platforms get no thumbnail.
            assertTrue(platform, shared.contains("share to " + platform + ": text , file " + image.getPath() + "\n"));
        }

        ShadowLog.clear();
        // A missing file is caught before anything is shared: the app logs under shareImgLocal and
        // ShareAction logs nothing.
        AppActivity.openShareImgQQ(image.getPath() + ".missing");
        assertTrue(logs("shareImgLocal").contains("file not exists"));
        assertEquals("", logs("ShareAction"));

        // The board path does no existence check. Choosing QQ reaches ShareAction.share, whose
        // null media description triggers onError, and the toast joins a prefix to the Throwable's
        // message.
        AppActivity.openShareImg(image.getPath() + ".missing");
        assertEquals("打开分享栏-图片", ShadowToast.getTextOfLatestToast());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("", logs("ShareAction"));
        assertEquals("失败nothing to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginHandsTheProfileToJavaScript() {
        launch();
        // Puts a WeChat profile in place, so the profile lookup in loginWX completes with this
        // map.
        UMShareAPI.get(RuntimeEnvironment.getApplication())
                .putPlatformInfo(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "o1"));
        AppActivity.loginWX();
        // The map arrives as JSON in a single evaluated call to nativeData.onLoginWX.
        assertEquals("nativeData.onLoginWX({\"openid\":\"o1\"});\n", logs("Cocos2dxJavascriptJavaBridge"));

        // A null profile makes getPlatformInfo answer onError, which loginWX shows as a toast.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).putPlatformInfo(SHARE_MEDIA.WEIXIN, null);
        AppActivity.loginWX();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误"));
    }

    @Test
    public void setSignDataSignsTheDataAndGivesEmptyWhenSigningFails() throws Exception {
        JAQSDK.jaqVMPComp = null;
        // While unavailable, initialize returns false, and setSignData gives "" instead of
        // throwing.
        SecurityGuardManager.available = false;
        try {
            launchWithSdks();
            assertEquals("", JAQSDK.setSignData("a=1"));
        } finally {
            // Restored in finally, so later tests get a working signer even if the assertion
            // fails.
            SecurityGuardManager.available = true;
        }
        // Once the service is back, signing works: equal data gives equal signatures, and
        // different data gives different ones.
        String signature = JAQSDK.setSignData("a=1");
        assertFalse(signature.isEmpty());
        assertEquals(signature, JAQSDK.setSignData("a=1"));
        assertNotEquals(signature, JAQSDK.setSignData("a=2"));

        int command = JAQSDK.VMP_SIGN_WITH_GENERAL_WUA2;
        // The command field is mutable; an unknown command makes avmpSign throw JAQException, and
        // setSignData still returns "".
        JAQSDK.VMP_SIGN_WITH_GENERAL_WUA2 = 99;
        try {
            assertEquals("", JAQSDK.setSignData("a=1"));
        } finally {
            JAQSDK.VMP_SIGN_WITH_GENERAL_WUA2 = command;
        }
    }

    @Test
    public void phoneVibrateRunsTheVibratorForTheDuration() {
        AppActivity activity = launch();
        // The duration is in milliseconds, and the shadow vibrator records it.
        AppActivity.phoneVibrate(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void appFactsComeFromTheManifestResourcesAndPackage() {
        launch();
        assertEquals("1.0.0", AppActivity.getVer());
        Bundle metaData = packageInfo().applicationInfo.metaData;
        metaData.putString("OPEN_UPDATE", "0");
        // OPEN_UPDATE comes from the manifest metadata as a string; when it is absent,
        // getOpenUpdate falls back to "1".
        assertEquals("0", AppActivity.getOpenUpdate());
        metaData.remove("OPEN_UPDATE");
        assertEquals("1", AppActivity.getOpenUpdate());

        // Times are milliseconds returned as strings. With first install 1000 and last update
        // 1000, checkFirstInstall is true; once last update becomes 2000 it turns false.
        packageInfo().firstInstallTime = 1000;
        packageInfo().lastUpdateTime = 1000;
        assertEquals("1000", AppActivity.getPackageFirstInstallTime());
        assertTrue(AppActivity.checkFirstInstall());
        packageInfo().lastUpdateTime = 2000;
        assertEquals("2000", AppActivity.getPackageLastUpdateTime());
        assertFalse(AppActivity.checkFirstInstall());
    }

    @Test
    public void checkPermissionAsksOnlyForWhatIsMissing() {
        AppActivity activity = launch();
        AppActivity.checkPermission();
        // A single request with code 100 asks for the three permissions in this order.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The names array is empty and only the three grant results are given; 0 is
        // PackageManager.PERMISSION_GRANTED for each.
        activity.onRequestPermissionsResult(100, new String[0], new int[]{0, 0, 0});
        assertTrue(logs("err").contains("权限都授权了"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A fresh launch after granting all three shows that checkPermission requests nothing at
        // all.
        AppActivity granted = launch();
        AppActivity.checkPermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void checkNotifyOpensTheSettingsOnlyWhenNotificationsAreOff() {
        AppActivity activity = launch();
        AppActivity.checkNotify(activity);
        // The shadow's notifications are on by default, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppActivity.checkNotify(activity);
        // getNextStartedActivity consumes the intent it returns.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(PACKAGE, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void inMainProcessTellsTheMainProcessFromAnother() throws Exception {
        AppActivity activity = launch();
        runAsProcess(PACKAGE);
        assertTrue(AppActivity.inMainProcess(activity));
        // Killed before the second call because hostProcess tracks only one helper; otherwise the
        // first would outlive the test.
        hostProcess.destroy();
        runAsProcess(PACKAGE + ":push");
        assertFalse(AppActivity.inMainProcess(activity));
    }

    @Test
    public void send2JsEvaluatesTheScript() {
        AppActivity activity = launch();
        // The script reaches the bridge unchanged and is evaluated once, which gives exactly one
        // log line.
        activity.send2Js("cc.log(1);");
        assertEquals("cc.log(1);\n", logs("Cocos2dxJavascriptJavaBridge"));
    }
}
