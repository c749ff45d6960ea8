/*
 * Checks an end index against a size and throws IndexOutOfBoundsException, naming both values,
 * when toIndex exceeds size.
 */
package unnamed;

public class RangeChecks
{
    public static final void checkToIndex(int toIndex, final int size) {
        // Equality passes: toIndex 5 with size 5 returns, while 6 with size 5 throws.
        if (toIndex <= size) {
            return;
        }
        final StringBuilder sb = new StringBuilder("toIndex (");
        sb.append(toIndex);
        sb.append(") is greater than size (");
        sb.append(size);
        sb.append(").");
        throw new IndexOutOfBoundsException(sb.toString());
    }
}
