/*
 * Request2 that keeps an interaction source in one public final field.
 */
package unnamed;

public final class ScopeHolder implements Request2 {
    public final InteractionSource scope$delegate;

    public ScopeHolder(InteractionSource interactionScope) {
        this.scope$delegate = interactionScope;
    }
}
