/*
 * A function reference bound to a DescriptorReader: given a descriptor and an element index, it
 * stores in the reader's absentFlag whether that element is required yet nullable, and returns
 * that same value.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl as BoundMethodReference
import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor

class BoundCheckFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : BoundMethodReference(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags,
), Function2<FieldDescriptor, Int, Boolean> {
    override fun invoke(descriptor: FieldDescriptor, index: Int): Boolean {

        val reader = this.receiver as DescriptorReader

        // True only for a required element whose own descriptor is nullable; an optional element
        // gives false whatever its nullability.
        val isPresent = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable

        reader.absentFlag = isPresent

        return isPresent
    }
}
