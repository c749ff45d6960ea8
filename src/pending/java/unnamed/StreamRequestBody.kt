/*
 * Adapts RequestContent to OkHttp's RequestBody by delegating length, media type and writing;
 * OneShotContent marks the body as one-shot, so OkHttp does not retransmit it.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class StreamRequestBody(val content: RequestContent) : RequestBody() {
    override fun contentLength() = content.contentLength()

    override fun contentType() = content.contentType.toMediaType()

    override fun isOneShot() = content is OneShotContent

    override fun writeTo(sink: BufferedSink) {
        content.writeTo(sink)
    }
}
