/*
 * Turns API results into Rx types, choosing a branch by kind. Kind 0 maps screenshot presign data
 * to a Single of Credentials, or to an UnauthorizedException error if id, upload URL or public URL
 * is null. Any other kind maps an ErrorResponse to a Completable that fails with an ApiException
 * carrying its message, or completes when there is no message.
 */
package unnamed

import com.taxikey.passenger.exceptions.ApiException
import com.taxikey.passenger.exceptions.UnauthorizedException
import io.reactivex.Completable
import io.reactivex.Single

class ResponseMapper2(private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val data = (p1 as ScreenshotPresignData).screenshotPresign
            val id = data?.id
            val uploadUrl = data?.uploadUrl
            val publicUrl = data?.publicUrl

            if (id != null && uploadUrl != null && publicUrl != null) {
                Single.just(Credentials(id, uploadUrl, publicUrl))
            }
            else Single.error(UnauthorizedException())
        }
        else -> (p1 as ErrorResponse).body?.message?.let {
            Completable.error(ApiException(it))
        } ?: Completable.complete()
    }

    companion object {
        val SINGLE_MAPPER = ResponseMapper2(0)
        val COMPLETABLE_MAPPER = ResponseMapper2(1)
    }
}
