/*
 * Defines six singleton marker instances that are told apart only by reference identity, since the
 * class carries no fields or behavior.
 */
package unnamed;

public final class ActionKind {
   public static final ActionKind ready = new ActionKind();
   public static final ActionKind loading = new ActionKind();
   public static final ActionKind success = new ActionKind();
   public static final ActionKind failure = new ActionKind();
   public static final ActionKind empty = new ActionKind();
   public static final ActionKind cancelled = new ActionKind();
}
