/*
 * Creates a key that refers back to this holder; type 0 gives BitmapKey, 1 SizeKey, and any other
 * value DefaultKey.
 */
package unnamed;

public final class SwitchableFactory extends BoundedQueueHolder {
    public final int type;

    public SwitchableFactory(int type) {
        this.type = type;
    }

    public final PooledKey create() {
        switch (this.type) {
            case 0:
                return new BitmapKey(this);
            case 1:
                return new SizeKey(this);
            default:
                return new DefaultKey(this);
        }
    }
}
