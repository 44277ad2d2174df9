/*
 * Runs an activation call with the map as a coroutine body.
 */
package app.aid.report

import app.api.ApiFactory
import kotlinx.coroutines.CoroutineScope

class DeviceActivate(
    private val map: Map<*, *>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = activate()

    suspend fun activate() {
        try {
            // The response is unused and any Exception is caught, so failures leave no trace.
            val result = ApiFactory(5).create().activate(map)
        } catch (e: Exception) {
            // activation failures are ignored
        }
    }

}
