/*
 * Retrofit interface that PUTs a request body to a full URL given for each call, with the caller's
 * Content-Type and Content-Disposition headers.
 */
package unnamed

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadService {

    @PUT
    fun upload(
        @Header("Content-Type") contentType: String,
        @Header("Content-Disposition") contentDisposition: String,
        @Url uploadURL: String, @Body requestBody: RequestBody
    ): Completable
}
