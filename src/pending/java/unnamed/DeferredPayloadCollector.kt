/*
 * Acts as a flow collector with two behaviours chosen by kind, reading its four untyped fields as
 * different types for each kind. Kind 0 receives Boolean values and starts a text input session
 * when the value is true and the field state is active. Otherwise it ends the session. Every other
 * kind turns each incoming BufferedSource into a response for the operation in transform, merging
 * successive JSON payloads in one JsonPayloadMerger kept in holder. For this reason one holder
 * must serve all payloads of a stream.
 */
package unnamed

import okio.BufferedSource

class DeferredPayloadCollector(
    val collector: Any?,
    val transform: Any?,
    val adapters: Any?,
    val holder: Any?,
    val kind: Int,
) : CollectorFunction {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // && short-circuits, so isActive is checked only for true. A false value and a
                // true value on an inactive state both end the session.
                if (value as Boolean && (collector as InputFieldState).isActive()) {
                    val state = collector as InputFieldState
                    val service = transform as InputService
                    val controller = adapters as TextFieldController
                    val current = controller.currentValue()
                    val config = holder as ImeConfig
                    val options = controller.options
                    // The new session is stored on the state before onSessionStarted runs with the
                    // same current value and the controller's options.
                    state.session = SharedFunctions.startSession(
                        service, current, state.editBuffer, config, state.valueCallback, state.actionCallback
                    )
                    InputSessionUtils.onSessionStarted(state, current, options)
                } else {
                    InputSessionUtils.endSession(collector as InputFieldState)
                }
            }
            else -> {
                val downstream = collector as CollectorFunction
                val source = value as BufferedSource
                val ref = holder as ValueHolder
                // The merger is created on the first payload and reused afterwards, so each later
                // payload merges into the data gathered so far.
                if (ref.value == null) {
                    ref.value = JsonPayloadMerger()
                }
                val merger = ref.value as JsonPayloadMerger
                @Suppress("UNCHECKED_CAST")
                val merged = merger.merge(CommonUtils.readAny(BufferedJsonReader(source)) as Map<String, Any?>)
                val fragmentIds = merger.mergedFragmentIds
                // A response is marked last once the merger reports no further payloads.
                val isLast = !merger.hasNext
                // Payloads without data produce no response.
                val response = if (merger.isEmptyPayload) {
                    null
                } else {
                    val operation = transform as GqlOperation
                    val reader = MapReader(merged, EmptyListHolder.INSTANCE)
                    // The scalar adapters are extended with the fragment ids merged so far before
                    // the merged map is parsed.
                    val scalarAdapters = SharedFunctions.withDeferredIds(adapters as GqlScalarAdapters, fragmentIds)
                    val builder = SharedFunctions.parseResponse(scalarAdapters, operation, reader).newBuilder()
                    builder.isLast = isLast
                    builder.build()
                }
                if (response != null) {
                    downstream.emit(response)
                }
            }
        }
    }
}
