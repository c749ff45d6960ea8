/*
 * Gathers small stateless helpers: string building, null checks that throw ClassCastException,
 * casts that delegate to a concrete type, and ordered composer writes. The append helpers change
 * the builder they are given and return its entire text, not just the appended part.
 */
package unnamed

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext

object Helpers {
    fun writeStrings(writer: StringSink, keyName: String, prefix: String, nameField: String, localNameField: String) {
        writer.write(keyName)
        writer.write(prefix)
        writer.write(nameField)
        writer.write(localNameField)
    }

    /**
     * Any non-null value throws ClassCastException; null passes silently.
     */
    fun requireNull(value: Any?) { if (value != null) throw ClassCastException() }
    fun requireNullElement(value: CoroutineContext.Element?) { if (value != null) throw ClassCastException() }

    fun concat(a: String, b: String): String { return a + b }
    /**
     * True when millis is not before the clock's time: with the clock at 1000, millis 1000 gives
     * true and millis 999 gives false.
     */
    fun isAtOrAfter(clock: ClockSource, millis: Long): Boolean { return millis >= clock.currentTime() }

    suspend fun awaitMainPointer(scope: PointerHandlerScope): Any? {
        return (scope as androidx.compose.ui.input.pointer.a).c(EventPass.Main)
    }

    suspend fun invokeAdapter(adapter: AsyncSource): Any? {
        // Any adapter that is not an AsyncSourceImpl throws ClassCastException before load runs.
        return (adapter as AsyncSourceImpl).load(null)
    }

    fun emitSingle(drawCommands: DrawCommands, item: DrawItem) { drawCommands.emit(item,
        1
    ) }
    fun withTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        // The AtProtobuf tag is attached as a property before the descriptor is built, so the
        // built descriptor carries it.
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
    }

    fun flatMapSingle(inner: ResponseTypeMapper, upstream: Single<Any>, mapperClass: String): Single<Any> {
        // Each upstream item is mapped to a new Single through a SwitchingFunction wrapping inner.
        return upstream.flatMap(SwitchingFunction(inner))
    }

    fun illegalState(reader: ResponseReader, readerName: String, adapters: ScalarAdapters, adaptersName: String, message: String): IllegalStateException {
        // Builds the exception without throwing it; the caller must throw the result.
        return IllegalStateException(message)
    }

    fun fromEnd(list: java.util.ArrayList<*>, offset: Int): Any? {
        // Offset 1 yields the last element; offset 0 or an offset above size throws
        // IndexOutOfBoundsException.
        return list[list.size - offset]
    }

    fun concatInt(prefix: String, value: Int): String {
        // The int is appended in decimal: "id" and 42 give "id42".
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatString(prefix: String, value: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun concat3(prefix: String, value: String, suffix: String): String {
        return prefix + value + suffix
    }

    fun concatBuilder(prefix: String, builder: StringBuilder): String {
        return StringBuilder(prefix).append(builder).toString()
    }

    /**
     * With builder holding "x=" and arguments 1.5f and ';', the result is "x=1.5;" and builder
     * keeps that text.
     */
    fun appendFloatChar(builder: StringBuilder, floatValue: Float, charValue: Char): String {
        builder.append(floatValue)
        builder.append(charValue)
        return builder.toString()
    }

    fun appendIntChar(builder: StringBuilder, intValue: Int, charValue: Char): String {
        builder.append(intValue)
        builder.append(charValue)
        return builder.toString()
    }

    fun appendIntString(builder: StringBuilder, intValue: Int, suffix: String): String {
        builder.append(intValue)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendStrings(builder: StringBuilder, prefix: String, suffix: String): String {
        builder.append(prefix)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendBooleanString(builder: StringBuilder, boolValue: Boolean, suffix: String): String {
        builder.append(boolValue)
        builder.append(suffix)
        return builder.toString()
    }

    fun newBuilder(initial: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(initial)
        return builder
    }

    fun builderIntString(prefix: String, value: Int, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun builderIntStringIntString(prefix: String, int1: Int, mid: String, int2: Int, suffix: String): StringBuilder {
        // For "(", 1, ",", 2, ")" the builder holds "(1,2)".
        return StringBuilder(prefix).append(int1).append(mid).append(int2).append(suffix)
    }

    fun builderTwo(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    fun builderThree(prefix: String, middle: String, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(middle).append(suffix)
    }

    fun singletonMap(key: String, value: Map<*, *>): Map<*, *> {
        // Returns a one-entry map built from a single Pair.
        return MapsOf.of(Pair(key, value))
    }

    fun writeWithIndex(index: Int, writer: StringSink) {
        SinkWriter.write(writer, IndexEntry(index))
    }

    fun writeTwoInts(a: Int, composer: UiComposer, b: Int, fd: GroupValue) {
        composer.startGroup(a)
        composer.update(b, fd)
    }

    fun invokeAndWriteBooleans(scopeRef: Int, block: (UiComposer, Int) -> Any?, composer: UiComposer, boolA: Boolean, boolB: Boolean) {
        // block runs first with scopeRef, then boolA and boolB are written in that order.
        block(composer, scopeRef)
        composer.writeFlag(boolA)
        composer.writeFlag(boolB)
    }

}
