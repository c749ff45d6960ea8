/*
 * Lets Gson build any requested type as Message(0), whatever type is asked for.
 */
package unnamed

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

class DefaultInstanceCreator : InstanceCreator<Any> {

  override fun createInstance(type: Type): Any = Message(0)
}
