/*
 * Forwards a slider value change to a listener, casting the untyped slider to Slider; any other
 * type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderChangeDispatch {
    public static void dispatchValueChange(Slider.OnChangeListener onChangeListener, Object slider, float value, boolean fromUser) {
        onChangeListener.onValueChange((Slider) slider, value, fromUser);
    }
}
