/*
 * Shows the value fully at 1, then fades it to 0 using fadeOutSpec.
 */
package unnamed

suspend fun AnimatedValue.fade() {
    show(1f)
    fade(0f, fadeOutSpec)
}
