/*
 * Turns each report kind into a small object that posts one parameter map to its ApiService
 * endpoint through send. The suspend-function classes take a map from the caller and run inside a
 * coroutine. The Runnable classes build their map from YParamUtils, sometimes add one field, and
 * block their thread with runBlocking until the request ends. Results come back through
 * YOkCallBack: success or error by the reply code, then finish. The two YOkCallBack wrappers start
 * a second report from the first one's finish, so the wrapped callback hears only the second
 * report's outcome.
 */
package app.aid.report

import app.api.ApiFactory
import app.api.ApiResult
import app.api.ApiService
import com.gzh.base.ext.YExt
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YParamUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// Sends one report; the callback (if any) hears success or error, then finish.
private suspend fun send(callback: YOkCallBack?, request: suspend ApiService.() -> ApiResult<*>) {
    try {
        // Every report builds a new ApiFactory, OkHttpClient and Retrofit, with 5-second connect
        // and read timeouts. The request runs with the new ApiService as its receiver, so each
        // lambda names an endpoint directly.
        val result = ApiFactory(5).create().request()
        // code is a field of the reply body, not the HTTP status. A body without it keeps
        // ApiResult's default of 0 and counts as an error.
        if (result.code == 200) callback?.success() else callback?.error()
    } catch (e: Exception) {
        // Network failures, timeouts and non-2xx HTTP statuses all end here, because Retrofit's
        // suspend calls throw them as exceptions.
        callback?.error()
    }
    // finish follows success or error on both paths, so a chained callback can start its next
    // report from it.
    callback?.finish()
}

/**
 * The scope argument is ignored. The map is sent as given, and no callback is told the result.
 */
class ReportActivation(private val param: Map<String, Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(null) { reportActivation(param) }
}

class ReportAidBack(private val param: Map<String, Any?>, private val callback: YOkCallBack) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(callback) { reportOaid(param) }
}

class ReportBrand(private val param: Map<String, Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(null) { reportBrand(param) }
}

class ReportOaidEvent(private val param: Map<String, Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(null) { reportOaidEvent(param) }
}

class ReportChannel(private val param: Map<String, Any?>, private val callback: YOkCallBack) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(callback) { reportChannel(param) }
}

class ReportPut(private val param: Map<String, Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = send(null) { reportPut(param) }
}

class ReportFingerprint : Runnable {
    /**
     * runBlocking holds the calling thread until the report ends, up to the timeouts, so these
     * Runnables need to run off the main thread.
     */
    override fun run() = runBlocking { send(null) { reportFingerprint(YParamUtils.getFingerprintParams("")) } }
}

class ReportFingerprintCallback(private val callback: YOkCallBack) : Runnable {
    override fun run() = runBlocking { send(callback) { reportFingerprint(YParamUtils.getFingerprintParams("")) } }
}

class ReportCallbackOnly(private val callback: YOkCallBack) : Runnable {
    override fun run() = runBlocking { send(callback) { reportCallback(YParamUtils.getCallbackParams("")) } }
}

class ReportType(private val type: String) : Runnable {
    override fun run() = runBlocking {
        val param = YParamUtils.getEventParams("")
        // The type is written into the common event map before sending, so it travels with the
        // shared fields in one body.
        param["type"] = type
        send(null) { reportType(param) }
    }
}

class ReportDefault : Runnable {
    override fun run() = runBlocking { send(null) { reportDefault(YParamUtils.getEventParams("")) } }
}

class ReportVipCallback(private val isClick: Boolean, private val callback: YOkCallBack) : Runnable {
    override fun run() = runBlocking {
        val param = YParamUtils.getEventParams("")
        param["isClick"] = isClick
        send(callback) { reportVip(param) }
    }
}

class ReportMap(private val param: Map<String, Any>) : Runnable {
    override fun run() = runBlocking { send(null) { reportMap(param) } }
}

class ReportEvent(private val event: String) : Runnable {
    override fun run() = runBlocking {
        val param = YParamUtils.getEventParams("")
        param["event"] = event
        send(null) { reportEvent(param) }
    }
}

class ReportString(private val str: String) : Runnable {
    override fun run() = runBlocking {
        val param = YParamUtils.getEventParams("")
        param["content"] = str
        send(null) { reportString(param) }
    }
}

// After the fingerprint report: sends the market flag, then tells the wrapped callback.
class ReportFlagCallback(private val callback: YOkCallBack, private val isMarket: Boolean) : YOkCallBack {
    /**
     * This runs once the fingerprint report finishes, whatever its outcome. The flag report is
     * launched on Dispatchers.IO and is not awaited, so finish returns at once.
     */
    override fun finish() {
        val param = YParamUtils.getEventParams("")
        param["isMarket"] = isMarket
        CoroutineScope(Dispatchers.IO).launch { send(callback) { reportFlag(param) } }
    }
}

// After the channel report: sends the VIP report, then tells the wrapped callback.
class ReportCallback(private val isClick: Boolean, private val callback: YOkCallBack) : YOkCallBack {
    override fun finish() {
        // The wrapped callback gets the VIP report's success, error and finish, not the channel
        // report's.
        YExt.runTask(ReportVipCallback(isClick, callback))
    }
}
