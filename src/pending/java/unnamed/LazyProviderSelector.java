/*
 * Zero-argument Kotlin function whose kind chooses the logging object that invoke returns, with
 * four shared instances for kinds 0 to 3.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProviderSelector extends LambdaBase implements Function0
{
    public static final LazyProviderSelector PRIMARY = new LazyProviderSelector(0);
    public static final LazyProviderSelector SECONDARY = new LazyProviderSelector(1);
    public static final LazyProviderSelector TERTIARY = new LazyProviderSelector(2);
    public static final LazyProviderSelector QUATERNARY = new LazyProviderSelector(3);
    public final int kind;
    
    public LazyProviderSelector(final int kind) {
        super(0);
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        // Kind 0 returns the AppLogger singleton, 1 the value of LoggingModule.logStore, and 2 the
        // LogDnaLogger instance; 3 and any other kind return the value of
        // LoggingModule.logUploader.
        final int kind = this.kind;
        if (kind == 0) {
            return AppLogger.INSTANCE;
        }
        if (kind == 1) {
            return (LogStore)LoggingModule.logStore.getValue();
        }
        if (kind != 2) {
            return (LogUploader)LoggingModule.logUploader.getValue();
        }
        return LogDnaLogger.instance;
    }
}
