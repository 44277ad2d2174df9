/*
 * Builds report parameter maps from app settings, device data and key-value storage, then hands
 * them to task objects that run either through YExt.runTask or on a fresh IO coroutine. It also
 * downloads an APK into the external cache directory and records the outcome in storage through a
 * shared listener. Some entry points chain into others: reportFlag goes through reportFingerprint,
 * and reportVip and reportChannelCallback reach the private reportChannel. Callers learn of
 * completion only through the YOkCallBack they pass, which the launched task receives.
 */
package app.aid.report

import com.gzh.base.ext.YExt
import com.gzh.base.ybase.YBastApp
import com.gzh.base.ybuts.DeviceUtils
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YMmkvUtils
import com.gzh.base.yuts.YParamUtils

import com.maning.updatelibrary.InstallUtils

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.config2.AppSettings

object AidReporter {

    /**
     * Shared by every download; it only writes storage: "key_down_success" becomes true when
     * bytesRead equals contentLength (for example 5000 of 5000), and "key_durl" receives the final
     * path on completion. Start, failure and cancel are ignored.
     */
    private val downloadListener: InstallUtils.DownloadCallBack = object : InstallUtils.DownloadCallBack {
        override fun onStart() {
        }

        override fun onLoading(bytesRead: Long, contentLength: Long) {
            if (contentLength == bytesRead) {
                YMmkvUtils.set("key_down_success", true)
            }
        }

        override fun onFail(e: Exception) {
        }

        override fun onComplete(path: String) {
            YMmkvUtils.set("key_durl", path)
        }

        override fun cancle() {
        }
    }

    fun downloadApk() {
        val externalCacheDir = YBastApp.yApp.externalCacheDir
        externalCacheDir?.let {
            // The target path is the cache directory path joined directly to getApkFileName(""),
            // the same expression used for setApkPath below, so an existing file stops a second
            // download.
            if (YExt.isFileExists(it.absolutePath + YExt.getApkFileName(""))) {
                return
            }
        }
        // Without a configured download URL nothing starts.
        if (AppSettings.getInstanceLazy().inAppDownloadPath.isNullOrEmpty()) {
            return
        }

        try {
            InstallUtils.with(YBastApp.yApp)
                .setApkUrl(AppSettings.getInstanceLazy().inAppDownloadPath)
                .setApkPath(YBastApp.yApp.externalCacheDir!!.absolutePath + YExt.getApkFileName(""))
                .setCallBack(downloadListener)
                .startDownload()
        } catch (e: Exception) {
        }
    }

    //指纹上报
    fun reportFingerprint(callback: YOkCallBack) {
        YExt.runTask(ReportFingerprintCallback(callback))
    }

    //指纹上报
    fun reportFingerprint() {
        YExt.runTask(ReportFingerprint())
    }

    fun reportCallback(callback: YOkCallBack) {
        YExt.runTask(ReportCallbackOnly(callback))
    }

    fun reportChannelCallback(callback: YOkCallBack) {
        reportChannel(callback)
    }

    //激活
    fun reportActivation(key: String, b: String) {
        // The two keys are assigned after the base map is built, so they replace any same-named
        // entries from getEventParams.
        val param: MutableMap<String, Any> = YParamUtils.getEventParams(b)
        param["et"] = "11"
        param["activation_type"] = key
        // A new scope is created on every call and is not tied to any lifecycle, so the launched
        // work is not cancelled by callers.
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportActivation(param)
        )
    }

    fun reportOaidFetch(back: YOkCallBack, type: String) {
        val param: MutableMap<String, Any> = YParamUtils.getCallbackParams(type)
        param["et"] = "4"
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportAidBack(param, back)
        )
    }

    //上报指纹
    fun reportFingerprintFetch(back: YOkCallBack, type: String) {
        // Fetches only while no fingerprint is stored; otherwise finish() is called at once, so
        // the caller still gets a completion.
        if (AppSettings.getInstanceLazy().getFingerprint().isNullOrEmpty()) {
            val param =
                YParamUtils.getFingerprintParams(type)
            CoroutineScope(Dispatchers.IO).launch(
                block = FingerprintFetch(param, back)
            )
        } else {
            back.finish()
        }
    }

    //上报指纹
    fun reportFlag(back: YOkCallBack, isMarket: Boolean) {
        // The caller's callback is wrapped together with isMarket and then runs through the same
        // runTask path as reportFingerprint.
        reportFingerprint(ReportFlagCallback(back, isMarket))
    }

    fun reportOaid(oaid: String) {
        val param = YParamUtils.getOaidParams(oaid)
        CoroutineScope(Dispatchers.IO).launch(
            block = DeviceActivate(param)
        )
    }

    fun saveOaid(oaid: String) {
        YMmkvUtils.set("oaid", oaid)
    }

    fun reportOaidReceiver() {
        YExt.runTask(OaidReceiver())
    }

    fun reportBrand() {
        val param = hashMapOf<String, Any?>()
        param["appSource"] = AppSettings.getInstanceLazy().getAppSource()
        val lowerCase = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        param["brand"] = lowerCase
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportBrand(param)
        )
    }

    fun reportOaidEvent(event: String?, oaid: String) {
        val param: MutableMap<String, Any?> = YParamUtils.getOaidEventParams(oaid)
        // The event key is added only for a non-null, non-empty value; otherwise the map stays as
        // getOaidEventParams built it.
        event?.let {
            if (event.isNotEmpty()) {
                param["event"] = event
            }
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportOaidEvent(param)
        )
    }

    private fun reportChannel(callback: YOkCallBack) {
        val map = hashMapOf<String, Any?>()
        map["channel"] = AppSettings.getInstanceLazy().getAppChannel()
        map["appSource"] = AppSettings.getInstanceLazy().getAppSource()
        map["appVersion"] =
            AppSettings.getInstanceLazy().getAppVersion().run { replace(".", "").toInt() }
        map["deviceId"] = YParamUtils.getDeviceId()
        map["os"] = "0"
        // The fingerprint and aidReportChannel keys are sent only when their stored values are
        // non-empty.
        if (AppSettings.getInstanceLazy().getFingerprint()
                .isNullOrEmpty().not()
        ) {
            map["fingerprint"] = AppSettings.getInstanceLazy().getFingerprint()
        }
        if (YMmkvUtils.getString("aidReportChannel", "")
                .isNullOrEmpty().not()
        ) {
            map["aidReportChannel"] = YMmkvUtils.getString("aidReportChannel", "")
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportChannel(map, callback)
        )
    }

    fun reportType(type: String) {
        YExt.runTask(
            ReportType(type)
        )
    }

    fun reportDefault() {
        YExt.runTask(
            ReportDefault()
        )
    }

    fun reportVip(callback: YOkCallBack, isClick: Boolean) {
        // When skipping is not allowed a VIP task runs; otherwise the result goes through the
        // channel report with a wrapping callback.
        if (AppSettings.getInstanceLazy()
                .isSkipAllowed.not()
        ) {
            YExt.runTask(
                ReportVipCallback(isClick, callback)
            )
        } else {
            reportChannel(
                ReportCallback(isClick, callback)
            )
        }
    }

    //自定义条件上报
    fun reportMapWith(map: MutableMap<String, Any?>, ext: String) {
        val param: MutableMap<String, Any?> = YParamUtils.getEventParams(ext)
        // The caller's entries override the base params, but "et" is set afterwards, so it is
        // always "10".
        param.putAll(map)
        param["et"] = "10"
        CoroutineScope(Dispatchers.IO).launch(
            block = ReportPut(param)
        )
    }

    //自定义条件上报
    fun reportMap(param: MutableMap<String, Any>) {
        YExt.runTask(
            ReportMap(param)
        )
    }

    fun reportEvent(event: String) {
        // Event "1000" is dropped silently when the app type is 1.
        if ("1000" == event && AppSettings.getInstanceLazy().getAppType() == 1) {
            return
        }
        YExt.runTask(
            ReportEvent(event)
        )
    }

    fun reportString(str: String) {
        YExt.runTask(
            ReportString(str)
        )
    }

}
