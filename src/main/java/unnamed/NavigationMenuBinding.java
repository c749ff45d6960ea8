/*
 * Holds direct references to the navigation drawer's views so callers reach them without looking
 * up ids. The constructor stores each view once in a public final field, and getRoot returns the
 * NestedScrollView passed in as rootView.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds the navigation menu (drawer) included in activity_main. */
public final class NavigationMenuBinding implements ViewBinding {

    public final NestedScrollView rootView;
    public final CardView cardProfile;
    public final AppCompatImageView imgMenuIcon;
    public final AppCompatImageView imgUser;
    public final ConstraintLayout menuItemMember;
    public final ConstraintLayout menuItemUpgrade;
    public final RecyclerView recyclerMenu;
    public final AppCompatTextView txtPoweredBy;
    public final AppCompatTextView txtUpgradeMenuTitle;
    public final AppCompatTextView txtUserName;
    public final AppCompatTextView txtUserPhone;

    /**
     * Stores each reference as given, with no null checks, so whoever builds the binding must pass
     * views taken from the inflated drawer layout.
     */
    public NavigationMenuBinding(NestedScrollView rootView, CardView cardProfile, AppCompatImageView imgMenuIcon,
            AppCompatImageView imgUser, ConstraintLayout menuItemMember, ConstraintLayout menuItemUpgrade,
            RecyclerView recyclerMenu, AppCompatTextView txtPoweredBy, AppCompatTextView txtUpgradeMenuTitle,
            AppCompatTextView txtUserName, AppCompatTextView txtUserPhone) {
        this.rootView = rootView;
        this.cardProfile = cardProfile;
        this.imgMenuIcon = imgMenuIcon;
        this.imgUser = imgUser;
        this.menuItemMember = menuItemMember;
        this.menuItemUpgrade = menuItemUpgrade;
        this.recyclerMenu = recyclerMenu;
        this.txtPoweredBy = txtPoweredBy;
        this.txtUpgradeMenuTitle = txtUpgradeMenuTitle;
        this.txtUserName = txtUserName;
        this.txtUserPhone = txtUserPhone;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
