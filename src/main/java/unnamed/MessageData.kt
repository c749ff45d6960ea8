/*
 * Holds a typename and a message fragment; toString labels the pair Message.
 */
package unnamed

data class MessageData(val __typename: String, val messageFragment: MessageFragment) {

    override fun toString(): String = "Message(__typename=$__typename, messageFragment=$messageFragment)"
}
