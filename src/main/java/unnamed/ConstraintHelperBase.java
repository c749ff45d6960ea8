/*
 * Base for constraint helpers that can push their own visibility and elevation onto the views they
 * reference. Two flags read from layout attributes in init decide which of the two is synced. On
 * attach, visibility is copied to, and elevation added to, each referenced view found in the
 * parent ConstraintLayout. Later elevation or visibility changes, and each pre-layout pass, call
 * the library's applyLayoutFeatures on that parent instead. Subclasses supply applyToConstraints.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.R;

public abstract class ConstraintHelperBase extends ConstraintHelper {
    /**
     * Both flags start false and are set only by attributes seen in init, so a helper declared
     * without attributes syncs nothing.
     */
    public boolean applyElevation;
    public boolean applyVisibility;

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ConstraintLayout_Layout);
            int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = typedArrayObtainStyledAttributes.getIndex(i);
                // Index 6 turns on visibility syncing, index 22 elevation syncing.
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public abstract void applyToConstraints(VirtualLayout widget, int widthSpec, int heightSpec);

    public ConstraintHelperBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void updatePreLayout(ConstraintLayout constraintLayout) {
        // Runs before each layout pass, so the referenced views pick up the helper's current
        // visibility and elevation.
        applyLayoutFeatures(constraintLayout);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            // Only a ConstraintLayout parent can resolve the helper's referenced ids; under any
            // other parent nothing is applied.
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mCount and mIds come from ConstraintHelper and list the referenced view ids; an
                // id with no matching view in the parent is skipped.
                for (int i = 0; i < this.mCount; i++) {
                    View viewById = constraintLayout.getViewById(this.mIds[i]);
                    if (viewById != null) {
                        if (this.applyVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translationZ, not written over
                        // it, and only when positive: translationZ 2 with elevation 4 becomes 6,
                        // while elevation 0 leaves it at 2.
                        if (this.applyElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        ViewParent parent = getParent();
        // The instanceof test already rejects null; under any non-ConstraintLayout parent the new
        // value is not propagated.
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }
}
