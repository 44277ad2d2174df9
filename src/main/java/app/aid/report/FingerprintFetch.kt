package app.aid.report

import app.api.ApiFactory
import com.gzh.base.yok.YOkCallBack
import com.gzh.base.yuts.YMmkvUtils
import kotlin.jvm.internal.Ref

class FingerprintFetch(
    private val map: Ref.ObjectRef<Map<*, *>>,
    private val callback: YOkCallBack
) {

    suspend fun fetch() {
        try {
            val result = ApiFactory(6).create().getFingerprint(map.element)
            if (result.code == 200 && result.data != null) {
                // An empty or null fingerprint leaves the stored value unchanged but still counts
                // as success.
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
        // Runs once after either success or error, even when the request throws.
        callback.finish()
    }

}
