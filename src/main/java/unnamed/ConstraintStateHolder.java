/*
 * Reads one variant element's attributes from an XML parser: an optional constraint set resource
 * and optional minimum and maximum width and height. When the resource is a layout, it is inflated
 * and its constraints are cloned into a ConstraintSet. matches then tests a size against whichever
 * bounds were given.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

public final class ConstraintStateHolder {
   public int constraintSetId;
   public float minWidth;
   public float minHeight;
   public float maxWidth;
   public float maxHeight;
   public ConstraintSet constraintSet;

   public ConstraintStateHolder(Context context, XmlResourceParser parser) {
      // NaN marks a bound as absent; matches skips every NaN bound, so an attribute left out of
      // the XML imposes no limit.
      this.minWidth = Float.NaN;
      this.minHeight = Float.NaN;
      this.maxWidth = Float.NaN;
      this.maxHeight = Float.NaN;
      // -1 is kept when the attribute is absent and also serves as the fallback passed to
      // getResourceId.
      this.constraintSetId = -1;
      TypedArray styledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
      int count = styledAttributes.getIndexCount();

      // getIndex yields only attributes actually present, as positions in R.styleable.Variant, so
      // each branch below runs only for an attribute set in the XML.
      for (int i = 0; i < count; ++i) {
         int index = styledAttributes.getIndex(i);
         if (index == 0) {
            this.constraintSetId = styledAttributes.getResourceId(index, this.constraintSetId);
            String typeName = context.getResources().getResourceTypeName(this.constraintSetId);
            context.getResources().getResourceName(this.constraintSetId);
            // Only a layout resource is inflated and cloned; any other resource type records the
            // id and leaves constraintSet null.
            if ("layout".equals(typeName)) {
               this.constraintSet = new ConstraintSet();
               // The cast requires the layout's root view to be a ConstraintLayout, otherwise a
               // ClassCastException ends construction.
               this.constraintSet.clone((ConstraintLayout)LayoutInflater.from(context).inflate(this.constraintSetId, null));
            }
         } else if (index == 1) {
            this.maxHeight = styledAttributes.getDimension(index, this.maxHeight);
         } else if (index == 2) {
            this.minHeight = styledAttributes.getDimension(index, this.minHeight);
         } else if (index == 3) {
            this.maxWidth = styledAttributes.getDimension(index, this.maxWidth);
         } else if (index == 4) {
            this.minWidth = styledAttributes.getDimension(index, this.minWidth);
         } else {
            Log.v("ConstraintLayoutStates", "Unknown tag");
         }
      }

      // The TypedArray goes back to the system pool here and must not be read afterwards.
      styledAttributes.recycle();
   }

   /**
    * Bounds are inclusive: with minWidth 600, width 600 passes and 599 fails; with all four bounds
    * NaN every size matches.
    */
   public final boolean matches(float width, float height) {
      if (!Float.isNaN(this.minWidth) && width < this.minWidth) {
         return false;
      } else if (!Float.isNaN(this.minHeight) && height < this.minHeight) {
         return false;
      } else if (!Float.isNaN(this.maxWidth) && width > this.maxWidth) {
         return false;
      } else {
         // A NaN width or height compares false against every bound, so it never fails a check.
         return Float.isNaN(this.maxHeight) || !(height > this.maxHeight);
      }
   }
}
