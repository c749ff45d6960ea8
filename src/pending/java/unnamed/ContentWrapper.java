/*
 * A two-argument callback that renders captured content into a slot resolved from the captured
 * state, or skips the group when the composer allows it. The Object overload unboxes its arguments
 * into the typed overload; kind selects a branch, but both branches of each switch do the same
 * work.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper extends LambdaBase implements Function2 {
   public final ContentState state;
   public final Function2 content;
   public final int kind;

   public ContentWrapper(ContentState state, Function2 content, int kind) {
      super(2);
      this.kind = kind;
      this.state = state;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            this.invoke((Composer)composer, ((Number)changed).intValue());
            return Unit.INSTANCE;
         default:
            this.invoke((Composer)composer, ((Number)changed).intValue());
            return Unit.INSTANCE;
      }
   }

   public final void invoke(Composer composer, int changed) {
      int kind = this.kind;
      Function2 content = this.content;
      ContentState state = this.state;
      switch (kind) {
         case 0:
            // changed & 11 keeps bits 0, 1 and 3; the group is skipped only when they equal 2 and
            // the composer reports skipping. For example, changed 2 or 6 qualifies and changed 3
            // does not. The composer must be a ComposerImpl for the casts.
            if ((changed & 11) != 2 || !((ComposerImpl)composer).isSkipping()) {
               ChannelFactoryKt.renderSlot(ContentSlots.DEFAULT.resolve(state), content, composer, 8);
               return;
            }
            ((ComposerImpl)composer).skipToGroupEnd();
            return;
         default:
            if ((changed & 11) != 2 || !((ComposerImpl)composer).isSkipping()) {
               ChannelFactoryKt.renderSlot(ContentSlots.DEFAULT.resolve(state), content, composer, 8);
               return;
            }
            ((ComposerImpl)composer).skipToGroupEnd();
      }
   }
}
