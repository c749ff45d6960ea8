/*
 * Gives subclasses one callback per fragment lifecycle event, each receiving the FragmentManager
 * and the Fragment plus any event data such as a Context, Bundle or View. Every method is an empty
 * no-op that a subclass may override, except onFragmentPaused and onFragmentResumed, which are
 * abstract and must be implemented.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentLifecycleListener {
    /**
     * Marked deprecated, so overriding or calling it produces a compiler deprecation warning; the
     * default body does nothing.
     */
    @Deprecated
    public void onFragmentActivityCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, Bundle savedInstanceState) {}

    public void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {}

    public void onFragmentCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, Bundle savedInstanceState) {}

    public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {}

    public void onFragmentDetached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {}

    public abstract void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment);

    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {}

    public void onFragmentPreCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, Bundle savedInstanceState) {}

    /**
     * Paired with onFragmentPaused as the only two callbacks without a default empty body.
     */
    public abstract void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment);

    public void onFragmentSaveInstanceState(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Bundle outState) {}

    public void onFragmentStarted(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {}

    public void onFragmentStopped(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {}

    public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View v, Bundle savedInstanceState) {}

    public void onFragmentViewDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {}
}
