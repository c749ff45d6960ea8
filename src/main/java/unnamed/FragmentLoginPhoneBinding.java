/*
 * Inflates fragment_login_phone and holds its views for the phone login step: the flag and phone
 * field with a clear button, the consent check box and its text, the error text and the login
 * button. The private constructor only stores them; the static inflate inflates the layout,
 * attaches it on request and looks each view up under the root by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.taxikey.bratislava.abc.R;

/**
 * Binds fragment_login_phone: the country flag, the phone field and its clear button, the consent
 * box and text, the error text and the login button.
 */
public final class FragmentLoginPhoneBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView txtCountryFlag;
    public final EditText editPhone;
    public final Button btnClearPhone;
    public final CheckBox checkConsent;
    public final TextView txtConsent;
    public final TextView txtErrorMessage;
    public final Button btnLogin;

    private FragmentLoginPhoneBinding(LinearLayout rootView, TextView txtCountryFlag, EditText editPhone,
            Button btnClearPhone, CheckBox checkConsent, TextView txtConsent, TextView txtErrorMessage,
            Button btnLogin) {
        this.rootView = rootView;
        this.txtCountryFlag = txtCountryFlag;
        this.editPhone = editPhone;
        this.btnClearPhone = btnClearPhone;
        this.checkConsent = checkConsent;
        this.txtConsent = txtConsent;
        this.txtErrorMessage = txtErrorMessage;
        this.btnLogin = btnLogin;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the parent's layout params while
        // returning the layout's own root, which getRoot hands back.
        View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout or the cast throws ClassCastException; the seven lookups
        // follow the constructor's parameter order, so their order must match it.
        return new FragmentLoginPhoneBinding((LinearLayout) root,
                OffsetUtils.findChildViewById(R.id.txtCountryFlag, root),
                OffsetUtils.findChildViewById(R.id.editPhone, root),
                OffsetUtils.findChildViewById(R.id.btnClearPhone, root),
                OffsetUtils.findChildViewById(R.id.checkConsent, root),
                OffsetUtils.findChildViewById(R.id.txtConsent, root),
                OffsetUtils.findChildViewById(R.id.txtErrorMessage, root),
                OffsetUtils.findChildViewById(R.id.btnLogin, root));
    }
}
