/*
 * Invokes self2 with the holder's target and the emitted value.
 */
package unnamed

suspend fun collectFlowValue(
  holder: FlowHolder,
  self2: TriFunction<FlowTarget, Emission>,
  value: Emission
) {
  self2.invoke(holder.target, value)
}
