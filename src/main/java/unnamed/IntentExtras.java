/*
 * Static wrappers that read a typed extra from an Intent. Each passes the expected class to the
 * platform's class-checked getters for serializable, parcelable, parcelable-list and
 * parcelable-array extras.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentExtras {

    /**
     * Returns null when no extra exists under name.
     */
    public static <T extends Serializable> T getSerializableExtra(
            @NonNull Intent intent, String name, @NonNull Class<T> clazz) {
        return intent.getSerializableExtra(name, clazz);
    }

    public static <T> T getParcelableExtra(
            @NonNull Intent intent, String name, @NonNull Class<T> clazz) {
        return intent.getParcelableExtra(name, clazz);
    }

    /**
     * The element class may be a subtype of T, so the returned list is typed to the broader T.
     */
    public static <T> ArrayList<T> getParcelableArrayListExtra(
            @NonNull Intent intent, String name, @NonNull Class<? extends T> clazz) {
        return intent.getParcelableArrayListExtra(name, clazz);
    }

    public static <T> T[] getParcelableArrayExtra(
            @NonNull Intent intent, String name, @NonNull Class<T> clazz) {
        return intent.getParcelableArrayExtra(name, clazz);
    }
}
