/*
 * A two-argument function object that captures the inputs for ContentComposables.Content and
 * replays them with the supplied Composer each time it is invoked. The second argument is only
 * unboxed as an int and is otherwise ignored. Before the call, the stored flags get their lowest
 * bit set and pass through ComposeFlags.updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker extends LambdaBase implements Function2 {

  public final Function2 contentBuilder;

  public final ColorKey layoutState;

  public final int flags;

  public final Function2 leadingContent;

  public final Function2 trailingContent;

  public final TriFunction colors;

  public final Function2 overlayContent;

  public final boolean enabled;

  public final float elevation;

  public final ContentShape shape;

  public ContentInvoker(
      ColorKey layoutState,
      Function2 leadingContent,
      Function2 trailingContent,
      TriFunction colors,
      Function2 contentBuilder,
      Function2 overlayContent,
      boolean enabled,
      float elevation,
      ContentShape shape,
      int flags) {
    // Arity 2 matches the Function2 signature.
    super(2);
    this.layoutState = layoutState;
    this.leadingContent = leadingContent;
    this.trailingContent = trailingContent;
    this.colors = colors;
    this.contentBuilder = contentBuilder;
    this.overlayContent = overlayContent;
    this.enabled = enabled;
    this.elevation = elevation;
    this.shape = shape;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    ((Number) changed).intValue();
    // For example, stored flags of 4 become 5 before they reach updateChangedFlags.
    ContentComposables.Content(
        layoutState,
        leadingContent,
        trailingContent,
        colors,
        contentBuilder,
        overlayContent,
        enabled,
        elevation,
        shape,
        (Composer) composer,
        ComposeFlags.updateChangedFlags(flags | 1));
    // Returns Unit because the work is the side effect of calling Content.
    return Unit.INSTANCE;
  }
}
