/*
 * Class loading sets DEFAULT_VALUE to zero and passes TimeFormatFactory.INSTANCE to
 * LazyFactory.lazy.
 */
package unnamed;

public abstract class ErrorLoggerHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LazyFactory.lazy(TimeFormatFactory.INSTANCE);
    }
}
