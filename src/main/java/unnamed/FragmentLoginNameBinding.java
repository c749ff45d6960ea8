/*
 * Inflates fragment_login_name and holds its root, name field, error text and next button for the
 * login name step; the static inflate is the only way to build one, since the constructor is
 * private.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.taxikey.bratislava.abc.R;

/** Binds fragment_login_name: the name field, the error text and the save button. */
public final class FragmentLoginNameBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final AppCompatEditText editName;
    public final AppCompatTextView txtError;
    public final AppCompatButton btnNext;

    private FragmentLoginNameBinding(LinearLayout rootView, AppCompatEditText editName, AppCompatTextView txtError,
            AppCompatButton btnNext) {
        this.rootView = rootView;
        this.editName = editName;
        this.txtError = txtError;
        this.btnNext = btnNext;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLoginNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching applies its layout params yet returns the layout's root
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_login_name, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return new FragmentLoginNameBinding((LinearLayout) root,
                OffsetUtils.findChildViewById(R.id.editName, root),
                OffsetUtils.findChildViewById(R.id.txtError, root),
                OffsetUtils.findChildViewById(R.id.btnNext, root));
    }
}
