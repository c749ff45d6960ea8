/*
 * Holds one shared instance, created once when the class loads.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConstantHolder
{
    @NotNull
    public static final ConstantHolder INSTANCE;
    
    static {
        INSTANCE = new ConstantHolder();
    }
}
