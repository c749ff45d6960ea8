/*
 * One function object whose mode picks its job: configuring a property receiver with id, comparing
 * a string to id, turning an API response into a Completable, or testing for and reading a nested
 * JSON object stored under the key id.
 */
package unnamed

import com.google.gson.JsonObject
import com.taxikey.passenger.exceptions.ApiException
import io.reactivex.Completable

class ApiResponseMapper(
    val id: String,
    val mode: Int
): (Any?) -> Any? {

    fun configure(receiver: PropertyReceiver) {
        when (mode) {
            0 -> {
                PropertyReceivers.setDescription(receiver, id)
                // Mode 0 also sets role 5, unlike modes 1 and 2.
                PropertyReceivers.setRole(receiver, 5)
            }
            1 -> PropertyReceivers.setText(receiver, id)
            else -> PropertyReceivers.setDescription(receiver, id)
        }
    }

    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0, 1, 2 -> {
                configure(input as PropertyReceiver)
                Unit
            }
            // A null input never equals id, so this returns false.
            3 -> (input as String?) == id
            4 -> {
                val response = input as ApiResponse
                val sessionId = response.meta?.sessionId
                // Stores the response's session id only when one is present and differs from id.
                if (sessionId != null && sessionId != id) {
                    SessionStore.updateSessionId(sessionId)
                }
                val message = response.meta?.errorMessage
                // An error message in meta yields a failing Completable carrying ApiException;
                // otherwise it completes.
                if (message == null) Completable.complete() else Completable.error(ApiException(message))
            }
            5 -> {
                val json = input as JsonObject
                // A missing key or a JSON null gives false, so this can guard the unchecked read
                // below.
                json.get(id) != null && json.get(id).isJsonObject
            }
            else -> (input as JsonObject).get(id).asJsonObject
        }
    }
}
