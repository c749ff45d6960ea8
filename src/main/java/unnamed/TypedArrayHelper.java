/*
 * Abstracts creating an array and reading its length, and reports an element size and a string
 * tag.
 */
package unnamed;

public interface TypedArrayHelper
{
    int getElementSize();
    
    int getArrayLength(final Object array);
    
    String getTag();
    
    Object newArray(final int length);
}
