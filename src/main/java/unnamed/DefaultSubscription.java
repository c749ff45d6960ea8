/*
 * Shared singleton of a ClassNameObject subclass, reached through INSTANCE.
 */
package unnamed;

public final class DefaultSubscription extends ClassNameObject {
    public static final DefaultSubscription INSTANCE = new DefaultSubscription();
}
