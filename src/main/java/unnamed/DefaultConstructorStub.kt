/*
 * Empty public class whose constructor takes a nullable marker and ignores it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

public class DefaultConstructorStub(marker: DefaultConstructorMarker?)
