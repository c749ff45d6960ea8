/*
 * Per-child layout parameters for a CoordinatorLayout: margins plus anchor, keyline, inset-edge,
 * gravity and behavior settings. The attribute constructor reads these from XML and attaches any
 * parsed behavior; setBehavior swaps behaviors at runtime, detaching the old one before attaching
 * the new. The copy constructors pass the source to the superclass only, so the fields declared
 * here keep their initial values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
   public LayoutBehavior behavior;
   public boolean behaviorSet = false;
   public int offsetX;
   public int offsetY;
   public int keyline = 0;
   /**
    * -1 stands for no anchor edge; the XML constructor uses the same default.
    */
   public int anchorEdge = -1;
   public int insetEdge = 0;
   public int layoutGravity = 0;
   public int layoutFlags = 0;
   public View anchorView;
   /**
    * -1 stands for no anchor id; the XML constructor uses the same default.
    */
   public int anchorIdLayout = -1;
   public View dodgeView;
   public boolean insetFlag;
   public boolean anchorInsetFlag;
   public boolean dodgeFlag;
   public boolean dodgeInsetFlag;
   public Object behaviorTag;
   public final Rect tempRect = new Rect();

   public CoordinatorLayoutParams() {
      // Both width and height start as wrap_content (-2).
      super(-2, -2);
   }

   /**
    * Returns anchorInsetFlag for type 0, dodgeFlag for type 1, and false for any other type.
    */
   public final boolean hasFlag(int type) {
      boolean flag;
      switch(type){
      case 0:
         flag = this.anchorInsetFlag;
         break;
      case 1:
         flag = this.dodgeFlag;
         break;
      default:
         flag = false;
      }

      return flag;
   }

   public final void setBehavior(LayoutBehavior newBehavior) {
      // Passing the current behavior again does nothing, so it is not detached and re-attached.
      if (this.behavior != newBehavior) {
         if (this.behavior != null) {
            this.behavior.onDetachedFromLayoutParams();
         }

         this.behavior = newBehavior;
         // The tag tied to the old behavior is cleared, and behaviorSet becomes true even when
         // newBehavior is null.
         this.behaviorTag = null;
         this.behaviorSet = true;
         if (newBehavior != null) {
            newBehavior.onAttachedToLayoutParams(this);
         }

      }
   }

   public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The indexes read below are positions in Styleables.coordinatorLayoutParams.
      TypedArray array = context.obtainStyledAttributes(attrs, Styleables.coordinatorLayoutParams);
      this.keyline = array.getInteger(0, 0);
      this.anchorIdLayout = array.getResourceId(1, -1);
      this.insetEdge = array.getInteger(2, 0);
      this.anchorEdge = array.getInteger(6, -1);
      this.layoutGravity = array.getInt(5, 0);
      this.layoutFlags = array.getInt(4, 0);
      // behavior stays null unless the attribute at index 3 is present; its string is resolved
      // through CoordinatorLayout.parseBehavior.
      this.behaviorSet = array.hasValue(3);
      if (this.behaviorSet) {
         this.behavior = CoordinatorLayout.parseBehavior(context, attrs, array.getString(3));
      }

      // Recycled once all reads are done; nothing reads from the array after this.
      array.recycle();
      // Attachment runs only for a parsed behavior, matching what setBehavior does for a non-null
      // one.
      if (this.behavior != null) {
         this.behavior.onAttachedToLayoutParams(this);
      }

   }

   public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
      super(source);
   }

   public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
