/*
 * Adds nothing to MutableHashMapIterator; its constructor passes a map and a field array straight
 * up.
 */
package unnamed;

public final class DescriptorSchema extends MutableHashMapIterator
{
    public DescriptorSchema(final MutableHashMap mutableHashMap, final SchemaField[] fields) {
        super(mutableHashMap, fields);
    }
}
