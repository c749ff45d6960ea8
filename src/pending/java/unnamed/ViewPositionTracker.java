/*
 * Tracks a layout cursor over adapter positions: nextView returns the view at currentPosition and
 * then advances the cursor. When a scrap list is set, views come only from it, and the cursor
 * jumps to the nearest remaining scrap position in itemDirection, or -1 when none is left.
 * Otherwise the view comes from the recycler and the cursor moves by one itemDirection step.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewPositionTracker {
   public int currentPosition;
   public boolean isRunning;
   public int itemDirection;
   public int pageSize;
   public boolean needsLayout;
   public int scrollingOffset;
   public int availableSpace;
   public List scrapViews;
   public int startOffset;
   public int scrapOffset;
   public int endOffset;
   public int extraSpace;

   public final void updateCurrentPosition(View view) {
      int size = this.scrapViews.size();
      View closest = null;
      int closestDistance = Integer.MAX_VALUE;

      for (int i = 0; i < size; i++) {
         View itemView = ((androidx.recyclerview.widget.o)this.scrapViews.get(i)).itemView;
         ItemLayoutParams layoutParams = (ItemLayoutParams)itemView.getLayoutParams();
         // The view just handed out is skipped so that the cursor moves past it rather than
         // matching it at distance 0.
         if (itemView != view && !layoutParams.viewHolder.isRemoved()) {
            // Multiplying by itemDirection makes positions ahead of the cursor positive in either
            // direction: with cursor 5 and direction -1, position 3 gives distance 2, while
            // position 7 gives -2 and is ignored.
            int distance = (layoutParams.viewHolder.getLayoutPosition() - this.currentPosition) * this.itemDirection;
            if (distance >= 0 && distance < closestDistance) {
               closest = itemView;
               // An exact match cannot be beaten, so the scan stops early.
               if (distance == 0) {
                  break;
               }

               closestDistance = distance;
            }
         }
      }

      if (closest == null) {
         this.currentPosition = -1;
      } else {
         this.currentPosition = ((ItemLayoutParams)closest.getLayoutParams()).viewHolder.getLayoutPosition();
      }
   }

   public final View nextView(androidx.recyclerview.widget.j recycler) {
      View itemView;
      if (this.scrapViews != null) {
         int size = this.scrapViews.size();
         int i = 0;

         while(true) {
            // If no live scrap view sits at currentPosition, the result is null and the cursor is
            // left unchanged.
            if (i >= size) {
               itemView = null;
               break;
            }

            itemView = ((androidx.recyclerview.widget.o)this.scrapViews.get(i)).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams)itemView.getLayoutParams();
            if (!layoutParams.viewHolder.isRemoved() && this.currentPosition == layoutParams.viewHolder.getLayoutPosition()) {
               this.updateCurrentPosition(itemView);
               break;
            }

            ++i;
         }
      } else {
         itemView = recycler.l(this.currentPosition, 9223372036854775807L).itemView;
         this.currentPosition += this.itemDirection;
      }

      return itemView;
   }
}
