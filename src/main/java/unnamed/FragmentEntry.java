/*
 * Mutable record pairing a fragment with an int slot, four animation fields, and current and
 * previous lifecycle states. The two argument constructors differ only in argument order and the
 * added flag: fragment-first gives false, slot-first gives true. Both start state and oldState at
 * RESUMED, while the no-argument constructor leaves the states null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentEntry {
    public int enterAnim;
    public int exitAnim;
    public Fragment fragment;
    public int popEnterAnim;
    public int popExitAnim;
    public int slot;
    public androidx.lifecycle.Lifecycle.State oldState;
    public androidx.lifecycle.Lifecycle.State state;
    public boolean added;

    public FragmentEntry(Fragment fragment, int slot) {
        this.slot = slot;
        this.fragment = fragment;
        this.added = false;
        androidx.lifecycle.Lifecycle.State state = androidx.lifecycle.Lifecycle.State.RESUMED;
        this.state = state;
        this.oldState = state;
    }

    public FragmentEntry(int slot, Fragment fragment) {
        this.slot = slot;
        this.fragment = fragment;
        this.added = true;
        androidx.lifecycle.Lifecycle.State state = androidx.lifecycle.Lifecycle.State.RESUMED;
        this.state = state;
        this.oldState = state;
    }

    public FragmentEntry() {
    }
}
