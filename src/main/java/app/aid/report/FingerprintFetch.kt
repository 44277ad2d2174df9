/*
 * Fetches a fingerprint for the map as a coroutine body, caches it and reports the outcome through
 * the callback.
 */
package app.aid.report

import app.api.ApiFactory
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YMmkvUtils
import kotlinx.coroutines.CoroutineScope

class FingerprintFetch(
    private val map: Map<*, *>,
    private val callback: YOkCallBack
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = fetch()

    suspend fun fetch() {
        try {
            val result = ApiFactory(6).create().getFingerprint(map)
            if (result.code == 200 && result.data != null) {
                // A null or empty fingerprint still counts as success but leaves the stored value
                // unchanged.
                if (!result.data!!.fingerprint.isNullOrEmpty()) {
                    YMmkvUtils.set("fingerprint", result.data!!.fingerprint!!)
                }
                callback.success()
            } else {
                callback.error()
            }
        } catch (e: Exception) {
            callback.error()
        }
        // Called after either outcome callback, whichever path was taken.
        callback.finish()
    }

}
