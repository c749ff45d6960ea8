/*
 * Zero-argument Kotlin function whose kind, fixed at construction, chooses the LoggingModule
 * factory that invoke calls; five shared instances cover kinds 0 to 4.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyFactorySelector extends LambdaBase implements Function0
{
    public static final LazyFactorySelector FIFTH = new LazyFactorySelector(4);
    public static final LazyFactorySelector FIRST = new LazyFactorySelector(0);
    public static final LazyFactorySelector FOURTH = new LazyFactorySelector(3);
    public static final LazyFactorySelector SECOND = new LazyFactorySelector(1);
    public static final LazyFactorySelector THIRD = new LazyFactorySelector(2);
    public final int kind;
    
    public LazyFactorySelector(final int kind) {
        super(0);
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        // Kinds 0 and 3 create a log printer, kind 2 creates a logger, and kind 1 and any kind
        // outside 0 to 3, such as 4 or 7, create a log writer.
        final int kind = this.kind;
        if (kind == 0) {
            return LoggingModule.createLogPrinter();
        }
        if (kind == 1) {
            return LoggingModule.createLogWriter();
        }
        if (kind == 2) {
            return LoggingModule.createLogger();
        }
        if (kind != 3) {
            return LoggingModule.createLogWriter();
        }
        return LoggingModule.createLogPrinter();
    }
}
