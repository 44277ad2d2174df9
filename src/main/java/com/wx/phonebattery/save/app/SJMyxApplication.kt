/*
 * Sets up the application process: key-value storage, WebView data directories, dependency
 * injection, analytics, push and ad SDKs, a foreground notification and screen-size adaptation.
 * onCreate does the same early setup in every process, but only the process named by
 * mainProcessName goes on to the rest. initSdks runs only when AppConfig allows it or the channel
 * contains "lm", and it is also what registers this class as the activity lifecycle listener. As a
 * result, the resumed and paused hooks act only after initSdks ran. They track ad-SDK activities
 * in YIActivityUtil and finish some of the app's own screens depending on the current task.
 */
package com.wx.phonebattery.save.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast

import androidx.multidex.MultiDex

import cn.jpush.android.api.JPushInterface

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.gzh.base.YSky
import com.gzh.base.mode.YConfigs
import com.gzh.base.ybase.YBastApp
import com.gzh.base.ybuts.AppUtils
import com.gzh.base.yuts.YIActivityUtil
import com.gzh.luck.utils.LuckHelper
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.wx.phonebattery.save.config.AppConfig
import com.wx.phonebattery.save.service.SJFrontNotify
import com.wx.phonebattery.save.ui.MainActivity
import com.wx.phonebattery.save.util.SJChannelUtil
import com.wx.phonebattery.save.util.SJMmkvUtil
import com.wx.phonebattery.save.view.roundview.CustomLoadMoreView

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSizeConfig

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class SJMyxApplication : YBastApp() ,Application.ActivityLifecycleCallbacks{

    companion object {
        /**
         * Assigned first thing in onCreate in every process; because of Delegates.notNull, reading
         * it earlier throws IllegalStateException. onActivityPaused uses it to reach
         * ActivityManager.
         */
        var CONTEXT: Context by Delegates.notNull()

        /**
         * Returns the base class's yApp field, not CONTEXT.
         */
        fun getAppInstance(): Application = YBastApp.yApp
    }

    /**
     * Compared with the current process name rather than with packageName.
     */
    private val mainProcessName = "com.wx.phonebattery.save"

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // On API 28 and later, each process other than the package-named one gets its own WebView
        // data directory suffix, since Android does not let several processes share one WebView
        // data directory.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(
                    processName!!
                )
            }
        }

        // Secondary processes stop here, after only MMKV and WebView setup.
        if (!TextUtils.equals(mainProcessName, getProcessName(this))) return

        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@SJMyxApplication)
            modules(appModule)
        }
        // Sets a global default, so load-more modules created after this point use
        // CustomLoadMoreView.
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()

        MMKV.initialize(this)
        initYSky()

        // When the config flag is off, the channel decides; for example, a channel string
        // containing "lm" anywhere still gets the SDKs.
        if (AppConfig.isSdkInitEnabled()){
            initSdks()
        }else{
            var channel = SJChannelUtil.getChannel(this@SJMyxApplication)
            if (channel.contains("lm")){
                initSdks()
            }
        }

        //前台
        SJFrontNotify.showNotification(this)

        // These ad SDK stub activities are excluded from AutoSize, so they are laid out without
        // its density scaling.
        val lunchersActivity = arrayOf<Class<*>>(
            Stub_Activity::class.java,
            Stub_SingleTask_Activity::class.java,
            Stub_SingleTask_Activity_T::class.java,
            Stub_Standard_Activity::class.java,
            Stub_Standard_Activity_T::class.java,
            Stub_Standard_Landscape_Activity::class.java,
            Stub_Standard_Portrait_Activity::class.java
        )
        for (launcher in lunchersActivity) {
            AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(launcher)
        }
    }

    fun initSdks(){
        //u+
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", SJChannelUtil.getChannel(this@SJMyxApplication))
        // init follows preInit with the same key and channel, and the channel is looked up again
        // for each call.
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            SJChannelUtil.getChannel(this@SJMyxApplication),
            UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true);

        //极光
        JPushInterface.init(this)

        LuckHelper.init(this,"YOUR_LUCK_APP_ID","YOUR_LUCK_APP_KEY")

        initAppLog()
        // Registering here ties every lifecycle hook below to the SDK branch of onCreate.
        registerActivityLifecycleCallbacks(this@SJMyxApplication)
    }
    private fun initAppLog() {
        val config = InitConfig("YOUR_APPLOG_APP_ID", SJChannelUtil.getChannel(this@SJMyxApplication))
        config.setUriConfig(0)
        AppLog.setEncryptAndCompress(true)
        config.setAutoStart(true)

        AppLog.init(this@SJMyxApplication, config)
    }

    private fun initYSky() {
        // Stores the channel under "dst_chl"; this needs MMKV to have been initialized earlier in
        // onCreate.
        SJMmkvUtil.set("dst_chl", SJChannelUtil.getChannel(this@SJMyxApplication))
        val yConfigs = YConfigs()
        yConfigs.appSource = "sjdcbh"
        yConfigs.appChannel = SJChannelUtil.getChannel(this@SJMyxApplication)
        yConfigs.appPackage = packageName
        yConfigs.appVersion = AppUtils.getAppVersionName()
        // Built from the package name, e.g. "com.wx.phonebattery.save.receiver.SJLockReceiver".
        yConfigs.clazzName = packageName + ".receiver.SJLockReceiver"
        yConfigs.setDebug(false)
        YSky.init(yConfigs)
    }

    // The process name: Application.getProcessName() on SDK 28+, else /proc/self/cmdline without its padding.
    private fun getProcessName(cxt: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        return try {
            val line: String = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            // A NUL character sorts below a space, so the NUL padding after the name in cmdline is
            // stripped along with whitespace.
            line.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(base)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Matching uses a substring of the fully qualified class name, so any activity under these
        // package prefixes is recorded in YIActivityUtil, the same registry the SJFinishActivity
        // check below reads MainActivity from.
        if (activity.javaClass.getName().contains("com.kwad.sdk")) {
            YIActivityUtil.getInstance().addActivity(activity)
        } else if (activity.javaClass.getName().contains("com.qq.e")) {
            YIActivityUtil.getInstance().addActivity(activity)
        } else if (activity.javaClass.getName().contains("com.baidu.mobads")) {
            YIActivityUtil.getInstance().addActivity(activity)
        } else if (activity.javaClass.getName().contains("com.bytedance.sdk")) {
            YIActivityUtil.getInstance().addActivity(activity)
        }
        try {
            // SJFinishActivity survives only when MainActivity is tracked and shares its task.
            // Otherwise it is finished. Any exception here is swallowed.
            if (activity.javaClass.name.contains("com.wx.phonebattery.save.ui.home.SJFinishActivity")) {
                val mainActivity =
                    YIActivityUtil.getInstance().getActivity(MainActivity::class.java)
                if (mainActivity != null) {
                    if (mainActivity.taskId != activity.getTaskId()) {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Created when the Application object is constructed, so it uses that thread's looper. In this
     * file it is only cleared, when an ad-SDK activity pauses.
     */
    private var handler: Handler = Handler()

    /**
     * Cancelled alongside the handler when an ad-SDK activity pauses.
     */
    private var toast: Toast? = null


    override fun onActivityPaused(activity: Activity) {
        // Uses the same four package prefixes as onActivityResumed.
        if (activity.javaClass.getName().contains("com.kwad.sdk") || activity.javaClass.getName()
                .contains("com.qq.e") || activity.javaClass.getName()
                .contains("com.baidu.mobads") || activity.javaClass.getName()
                .contains("com.bytedance.sdk")
        ) {
            handler.removeCallbacksAndMessages(null);
            toast?.cancel();
        }

        // Only these four feature screens are checked; a paused activity of any other class is
        // left alone.
        if (activity.javaClass.getName().contains("SJDeepClearActivity")
            || activity.javaClass.getName().contains("SJBatteryOptActivity")
            || activity.javaClass.getName().contains("SJPhoneSpeedActivity")
            || activity.javaClass.getName().contains("SJPhoneHCoolingActivity")
        ) {
            var activityManager: ActivityManager =
                CONTEXT.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // getRunningTasks(1) asks for at most one task, and the check needs a non-empty result
            // before it reads its top activity. The list is fetched up to three times.
            if (activityManager.getRunningTasks(1) != null && activityManager.getRunningTasks(
                    1
                ).size != 0
            ) {
                var cn: ComponentName? =
                    activityManager.getRunningTasks(1).get(0).topActivity
                // The paused screen survives only if the top activity is one of the four feature
                // screens, an ad SDK activity or OnePixelActivity. For example, a top class name
                // containing "com.kwad.sdk" keeps it open, while a name matching none of the
                // patterns sends control to the else branch.
                if (cn!!.className.contains("SJDeepClearActivity")
                    || cn.className.contains("SJBatteryOptActivity")
                    || cn.className.contains("SJPhoneSpeedActivity")
                    || cn.className.contains("SJPhoneHCoolingActivity")
                    || cn.className.contains("com.qq.e")
                    || cn.className.contains("com.bytedance.sdk.openadsdk")
                    || cn.className.contains("com.kwad.sdk")
                    || cn.className.contains("com.baidu.mobads")
                    || cn.className.contains("com.lazycat.monetization.activity.OnePixelActivity")
                ) {

                } else {
                    // Finishes the screen that is pausing, not the top activity.
                    activity.finish()
                }
            }

        }
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
