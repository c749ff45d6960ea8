/*
 * Callback that receives a single float value whenever it changes.
 */
package unnamed;

public interface FloatListener {
   void onFloatChanged(float value);
}
