/*
 * Wraps a nullable OrderPublish so it can be passed as a DataHolder.
 */
package unnamed

data class OrderPublishData(
    val orderPublish: OrderPublish?
) : DataHolder{
    /**
     * Replaces the generated form, labelling it "Data"; a null value prints as
     * "orderPublish=null".
     */
    override fun toString(): String {
        return "Data(orderPublish=$orderPublish)"
    }
}
