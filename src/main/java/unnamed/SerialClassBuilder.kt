/*
 * Collects a class's serial elements as parallel lists, where index i of each list describes the
 * same element. addElement refuses duplicate names.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
class SerialClassBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()

    val elementNames = mutableListOf<String>()
    val elementNamesSet = HashSet<String>()
    val elementDescriptors = mutableListOf<SerialDescriptor>()
    val elementAnnotations = mutableListOf<List<Annotation>>()
    val elementOptional = mutableListOf<Boolean>()

    fun addElement(
        elementName: String,
        descriptor: SerialDescriptor,
        annotations: List<Annotation> = emptyList(),
        isOptional: Boolean = false
    ) {
        // HashSet.add returns false for a name it already holds, so require throws before any list
        // changes, which keeps the lists aligned.
        require(elementNamesSet.add(elementName)) { "Element with name '$elementName' is already registered in $serialName" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptional.add(isOptional)
    }
}
