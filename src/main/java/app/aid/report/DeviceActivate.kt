package app.aid.report

import app.api.ApiFactory
import kotlin.jvm.internal.Ref

class DeviceActivate(
    private val map: Ref.ObjectRef<Map<*, *>>
) {

    suspend fun activate() {
        try {
            // The response is never read; callers get no outcome, even on failure.
            val result = ApiFactory(5).create().activate(map.element)
        } catch (e: Exception) {
            // activation failures are ignored
        }
    }

}
