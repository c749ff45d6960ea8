/*
 * Holds a mutable response result and a list of headers for one request.
 */
package unnamed

class RequestBuilder(method: RequestMethod, url: String) {
    var response: RequestResult? = null
    val headers: ArrayList<Any> = arrayListOf()
}
