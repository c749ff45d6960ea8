/*
 * RelativeLayout subclass that holds an arrow image, a main image, a padding size and a chosen
 * position as public fields, none of which the constructor sets.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageRowLayout extends RelativeLayout {
    public int paddingSize;
    public int chosenPosition;
    public ImageView arrowView;
    public ImageView imageView;

    public ImageRowLayout(Context context) {
        super(context);
    }
}
