/*
 * A NamedEntry whose only behavior is passing its string to the StoreBackedBase constructor.
 */
package unnamed;

public final class NamedString extends StoreBackedBase implements NamedEntry
{
    public NamedString(final String s) {
        super(s);
    }
}
