/*
 * Adapts one of six View float properties to FloatPropertyCompat so that a dynamic animation can
 * read and write it. The propertyId chosen at construction selects the property: 2 is alpha, 8 and
 * 9 are scaleX and scaleY, 10 is rotation, 11 is rotationX, and any other value is rotationY.
 * getValue and setValue cast the animated object to View and delegate to readFrom and writeTo,
 * which hold the selecting switch.
 */
package unnamed;

import android.view.View;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ViewPropertyAccessor2 extends FloatPropertyCompat {

    /**
     * Fixed for the instance's lifetime. An id outside the listed cases is not rejected; it falls
     * through to rotationY.
     */
    public final int propertyId;

    public ViewPropertyAccessor2(String name, int propertyId) {
        super(name);
        this.propertyId = propertyId;
    }

    /**
     * For example, propertyId 9 returns getScaleY(), and propertyId 3 reaches the default branch
     * and returns getRotationY().
     */
    public final float readFrom(View object) {
        switch (this.propertyId) {
            case 2:
                return object.getAlpha();
            case 8:
                return object.getScaleX();
            case 9:
                return object.getScaleY();
            case 10:
                return object.getRotation();
            case 11:
                return object.getRotationX();
            default:
                return object.getRotationY();
        }
    }

    /**
     * Mirrors readFrom case for case, so a value written here is read back from the same property.
     */
    public final void writeTo(float value, View object) {
        switch (this.propertyId) {
            case 2:
                object.setAlpha(value);
                return;
            case 8:
                object.setScaleX(value);
                return;
            case 9:
                object.setScaleY(value);
                return;
            case 10:
                object.setRotation(value);
                return;
            case 11:
                object.setRotationX(value);
                return;
            default:
                object.setRotationY(value);
        }
    }

    /**
     * Every branch makes the same call, and the property choice happens inside readFrom. The
     * object must be a View, or the cast throws ClassCastException.
     */
    @Override
    public final float getValue(Object object) {
        switch (this.propertyId) {
            case 2:
                return readFrom((View) object);
            case 8:
                return readFrom((View) object);
            case 9:
                return readFrom((View) object);
            case 10:
                return readFrom((View) object);
            case 11:
                return readFrom((View) object);
            default:
                return readFrom((View) object);
        }
    }

    /**
     * As with getValue, the choice of property is made inside writeTo.
     */
    @Override
    public final void setValue(Object object, float value) {
        switch (this.propertyId) {
            case 2:
                writeTo(value, (View) object);
                return;
            case 8:
                writeTo(value, (View) object);
                return;
            case 9:
                writeTo(value, (View) object);
                return;
            case 10:
                writeTo(value, (View) object);
                return;
            case 11:
                writeTo(value, (View) object);
                return;
            default:
                writeTo(value, (View) object);
        }
    }
}
