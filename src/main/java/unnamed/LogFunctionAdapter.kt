/*
 * Adapts a two-string tag-and-message callback to one of two loggers, choosing sink and level from
 * kind; the first five kinds prefix the message with a level letter.
 */
package unnamed

class LogFunctionAdapter(private val receiver: Any, val kind: Int) :
    Function2<String, String, Unit> {
    // Kinds 0-4 write to Crashlytics, 5-9 to LogDNA, each from verbose up to error.
    override fun invoke(tag: String, message: String) {
        // Kinds outside 0-8, including negatives and anything above 9, fall to else and log at
        // level 4, so for those and for 5-8 receiver must be a LogDnaLogger or the cast throws
        // ClassCastException; kinds 0-4 ignore receiver.
        when (kind) {
            0 -> CrashlyticsWrapper.log("V/$tag $message")
            1 -> CrashlyticsWrapper.log("D/$tag $message")
            2 -> CrashlyticsWrapper.log("I/$tag $message")
            3 -> CrashlyticsWrapper.log("W/$tag $message")
            4 -> CrashlyticsWrapper.log("E/$tag $message")
            5 -> (receiver as LogDnaLogger).log(0, tag, message)
            6 -> (receiver as LogDnaLogger).log(1, tag, message)
            7 -> (receiver as LogDnaLogger).log(2, tag, message)
            8 -> (receiver as LogDnaLogger).log(3, tag, message)
            else -> (receiver as LogDnaLogger).log(4, tag, message)
        }
    }
}
