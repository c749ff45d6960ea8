/*
 * Receives the PixelCopy result for image. On success it starts a presign request for a WebP
 * screenshot, and the mapped result goes to BitmapCallback with the bitmap. On failure it only
 * logs. In both cases the given handler thread is quit afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.os.HandlerThread
import android.view.PixelCopy

class ScreenshotCopyListener(
    val image: Bitmap,
    val handlerThread: HandlerThread
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        val bitmap = image

        if (copyResult == PixelCopy.SUCCESS) {
            val repository = Logger2.repository.value as ScreenshotRepositoryImpl
            val api = repository.api.value as ScreenshotApiImpl
            TaggedLogger.debug(api.logger as TaggedLogger, "presignScreenshot")
            val request = PresignRequest(RequestHelpers.wrapContentType("image/webp"))
            val service = api.service()
            val observable = RequestHelpers.wrapCall(service.presignScreenshot(request)).toObservable()
            val startTime = Utils.now()
            // singleOrError fails the Single if the request observable emits no item or more than
            // one item.
            val single = observable.singleOrError()
            val timed = SingleOps.flatMapWith(TimedStep(2, "presign-screenshot", startTime), single, "flatMap(...)")
            val mapped = timed.flatMap(MappingStep(2, PresignMapper.INSTANCE))
            RxHelpers.subscribe(
                RxHelpers.applySchedulers(mapped),
                null,
                null,
                BitmapCallback(bitmap, 6),
                FailureLogger.presigningFailureLogger,
                19
            )
        } else {
            TaggedLogger.log(
                Logger2.logger(),
                "Capturing failed"
            )
        }
        // This runs after either branch. quitSafely lets already-queued messages finish before the
        // thread stops.
        handlerThread.quitSafely()
    }
}
