/*
 * Runnable that performs one of three actions on its view, chosen by the action code: showing the
 * soft keyboard, passing the view to BottomAppBar.p, or passing it to ViewHelpers.update.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewRunnable(int action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        View v;
        InputMethodManager imm;
        switch(this.action) {
            case 0:
                v = this.view;
                // "input_method" is the platform's service name for InputMethodManager.
                imm = (InputMethodManager)v.getContext().getSystemService("input_method");
                imm.showSoftInput(v, 0);
                break;
            case 1:
                v = this.view;
                BottomAppBar.p(v);
                break;
            default:
                // Any code other than 0 or 1, negatives included, lands here.
                v = this.view;
                ViewHelpers.update(v);
        }

    }
}
