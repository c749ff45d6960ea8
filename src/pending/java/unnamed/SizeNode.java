/*
 * A layout modifier node that measures its one child without limit along the scroll axis, clips
 * the reported size to the incoming constraints and publishes the overflow to a shared
 * ScrollPosition. vertical chooses the axis; measure records the maximum scroll, clamps the
 * current value to it inside a snapshot, stores the viewport size and places the child through
 * ScrollPlacement. Height queries pass Integer.MAX_VALUE when vertical and width queries when
 * horizontal; otherwise the given size goes through.
 */
package unnamed;

import kotlin.Unit;

public final class SizeNode extends androidx.compose.ui.a implements LayoutNodeModifier {
   public boolean vertical;
   public boolean horizontal;
   public ScrollPosition scrollState;

   @Override
   public final int maxIntrinsicHeight(IntrinsicScope scope, IntrinsicChild child, int size) {
      return this.vertical ? child.maxIntrinsicHeight(Integer.MAX_VALUE) : child.maxIntrinsicHeight(size);
   }

   @Override
   public final LayoutResult measure(LayoutScope scope, ChildMeasurable measurable, long constraints) {
      androidx.compose.foundation.a.e(constraints, this.vertical ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal);
      // Along the scroll axis the child gets no upper bound; the cross axis keeps the incoming
      // maximum.
      int maxHeight = this.vertical ? Integer.MAX_VALUE : ConstraintsUtil.maxHeight(constraints);
      PlacedChild child = measurable.measure(ConstraintsUtil.copy(constraints, 0, this.vertical ? ConstraintsUtil.maxWidth(constraints) : Integer.MAX_VALUE, 0, maxHeight, 5));
      int width = child.width;
      int constraintWidth = ConstraintsUtil.maxWidth(constraints);
      // The node reports at most the incoming maximum, e.g. a 1200-px child under an 800-px limit
      // reports 800.
      if (width > constraintWidth) {
         width = constraintWidth;
      }
      int height = child.height;
      int constraintHeight = ConstraintsUtil.maxHeight(constraints);
      if (height > constraintHeight) {
         height = constraintHeight;
      }
      // How far the child exceeds the available space along the scroll axis
      int overflow = child.height - height;
      // With a 1200-px child clipped to 800, the vertical overflow is 400; a child that fits gives
      // 0. The horizontal difference replaces it when not vertical.
      int horizontalOverflow = child.width - width;
      if (!this.vertical) {
         overflow = horizontalOverflow;
      }
      ScrollPosition state = this.scrollState;
      IntStateCell maxValue = state.maxValueState;
      IntStateCell value = state.valueState;
      // The new maximum is published before the current value is checked against it.
      maxValue.set(overflow);
      // The clamp runs inside its own snapshot; the finally blocks restore the previous snapshot
      // and dispose this one even if a write throws.
      SnapshotHandle snapshot = Snapshots.open();
      try {
         SnapshotHandle previous = snapshot.enter();
         try {
            // Keeps the scroll value within the new maximum, e.g. 500 drops to 400 when overflow
            // shrinks to 400.
            if (value.get() > overflow) {
               value.set(overflow);
            }
            Unit unit = Unit.INSTANCE;
         } finally {
            SnapshotHandle.restore(previous);
         }
      } finally {
         snapshot.dispose();
      }
      ScrollPosition current = this.scrollState;
      int viewportSize = this.vertical ? height : width;
      // The viewport size is the clipped length along the scroll axis.
      current.viewportSizeState.set(viewportSize);
      // Reports the clipped size and hands placement to ScrollPlacement along with the overflow
      // and the measured child.
      return LayoutHelpers.layout(scope, width, height, new ScrollPlacement(this, overflow, child, 0));
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicScope scope, IntrinsicChild child, int size) {
      return this.vertical ? child.minIntrinsicHeight(Integer.MAX_VALUE) : child.minIntrinsicHeight(size);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicScope scope, IntrinsicChild child, int size) {
      return this.vertical ? child.maxIntrinsicWidth(size) : child.maxIntrinsicWidth(Integer.MAX_VALUE);
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicScope scope, IntrinsicChild child, int size) {
      return this.vertical ? child.minIntrinsicWidth(size) : child.minIntrinsicWidth(Integer.MAX_VALUE);
   }
}
