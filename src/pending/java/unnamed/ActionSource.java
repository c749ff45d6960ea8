/*
 * Abstract provider of actions that reports its availability and supplies an action array for a
 * given ProviderContext.
 */
package unnamed;

public abstract class ActionSource {
    public abstract boolean isAvailable(ProviderContext context);

    public abstract Continuation2[] getActions(ProviderContext context);
}
