/*
 * Binds the main activity layout by inflating it, finding each required view by id, and bundling
 * the views into this object and two nested bindings. The top-level views are looked up from the
 * inflated root, and the navigation menu's children are looked up from the menu view. Lookups run
 * in a fixed order, and the first missing view stops construction with a NullPointerException
 * whose message names that view's resource. Callers get the root through getRoot and reach the
 * drawer, progress overlay and menu views through the final fields.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taxikey.bratislava.abc.R;

/**
 * Instances come from inflate; the constructor only stores the views it is given and checks
 * nothing.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * The inflated layout root, returned by getRoot.
     */
    public final ConstraintLayout rootView;

    /**
     * Wraps the FrameLayout found under R.id.mainProgressOverlay.
     */
    public final ProgressOverlayBinding progressOverlay;

    /**
     * The drawer found from the root by R.id.menuDrawer.
     */
    public final DrawerLayout menuDrawer;

    /**
     * Holds the navigation menu's children, each looked up from viewNavigationMenu rather than
     * from the root.
     */
    public final NavigationMenuBinding navigationMenu;

    public ActivityMainBinding(
            ConstraintLayout rootView,
            ProgressOverlayBinding progressOverlay,
            DrawerLayout menuDrawer,
            NavigationMenuBinding navigationMenu) {
        this.rootView = rootView;
        this.progressOverlay = progressOverlay;
        this.menuDrawer = menuDrawer;
        this.navigationMenu = navigationMenu;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the tree unattached, so the caller must
        // install getRoot itself, for example as the activity's content view.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The container id comes from the AppsFlyer library's R class; the view found is only
        // checked for presence and is not kept in the binding.
        int id = com.appsflyer.R.id.container;
        // id always holds the id of the view currently sought, so a failure further down can
        // report exactly which view was missing.
        FrameLayout container = (FrameLayout) OffsetUtils.findChildViewById(id, root);
        if (container != null) {
            id = R.id.mainProgressOverlay;
            View mainProgressOverlay = OffsetUtils.findChildViewById(id, root);
            if (mainProgressOverlay != null) {
                var bindingProgressOverlay =
                        new ProgressOverlayBinding((FrameLayout) mainProgressOverlay);
                id = R.id.menuDrawer;
                DrawerLayout menuDrawer = (DrawerLayout) OffsetUtils.findChildViewById(id, root);
                if (menuDrawer != null) {
                    id = R.id.viewNavigationMenu;
                    // From here on, lookups start from this view instead of from the root.
                    View viewNavigationMenu = OffsetUtils.findChildViewById(id, root);
                    if (viewNavigationMenu != null) {
                        id = R.id.cardProfile;
                        CardView cardProfile = (CardView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                        if (cardProfile != null) {
                            id = R.id.imgMenuIcon;
                            AppCompatImageView imgMenuIcon =
                                    (AppCompatImageView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                            if (imgMenuIcon != null) {
                                id = R.id.imgUser;
                                AppCompatImageView imgUser =
                                        (AppCompatImageView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                if (imgUser != null) {
                                    id = R.id.menuItemMember;
                                    ConstraintLayout menuItemMember =
                                            (ConstraintLayout) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                    if (menuItemMember != null) {
                                        id = R.id.menuItemUpgrade;
                                        ConstraintLayout menuItemUpgrade =
                                                (ConstraintLayout) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                        if (menuItemUpgrade != null) {
                                            id = R.id.recyclerMenu;
                                            RecyclerView recyclerMenu =
                                                    (RecyclerView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                            if (recyclerMenu != null) {
                                                id = R.id.txtPoweredBy;
                                                AppCompatTextView txtPoweredBy =
                                                        (AppCompatTextView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                                if (txtPoweredBy != null) {
                                                    id = R.id.txtUpgradeMenuTitle;
                                                    AppCompatTextView txtUpgradeMenuTitle =
                                                            (AppCompatTextView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                                    if (txtUpgradeMenuTitle != null) {
                                                        id = R.id.txtUserName;
                                                        AppCompatTextView txtUserName =
                                                                (AppCompatTextView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                                        if (txtUserName != null) {
                                                            id = R.id.txtUserPhone;
                                                            AppCompatTextView txtUserPhone =
                                                                    (AppCompatTextView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                                            if (txtUserPhone != null) {
                                                                id = R.id.txtViewProfile;
                                                                AppCompatTextView txtViewProfile =
                                                                        (AppCompatTextView) OffsetUtils.findChildViewById(id, viewNavigationMenu);
                                                                if (txtViewProfile != null) {
                                                                    // The menu view must be a NestedScrollView, or this
                                                                    // cast throws ClassCastException.
                                                                    var bindingNavigationMenu =
                                                                            new NavigationMenuBinding(
                                                                                    (NestedScrollView) viewNavigationMenu,
                                                                                    cardProfile,
                                                                                    imgMenuIcon,
                                                                                    imgUser,
                                                                                    menuItemMember,
                                                                                    menuItemUpgrade,
                                                                                    recyclerMenu,
                                                                                    txtPoweredBy,
                                                                                    txtUpgradeMenuTitle,
                                                                                    txtUserName,
                                                                                    txtUserPhone);
                                                                    // Every lookup succeeded; the root must be a
                                                                    // ConstraintLayout for this cast to hold.
                                                                    var _inst =
                                                                            new ActivityMainBinding(
                                                                                    (ConstraintLayout) root,
                                                                                    bindingProgressOverlay,
                                                                                    menuDrawer,
                                                                                    bindingNavigationMenu);
                                                                    return _inst;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the menu view exists but one of its children does not. For
                        // example, a missing txtUserPhone leaves id at R.id.txtUserPhone, and its
                        // resource name goes into the message.
                        var resName = viewNavigationMenu.getResources().getResourceName(id);
                        var missingId = "Missing required view with ID: ".concat(resName);
                        throw new NullPointerException(missingId);
                    }
                    // Reached when the menu view itself is absent, so the error names
                    // viewNavigationMenu.
                    id = R.id.viewNavigationMenu;
                } else {
                    // Reached when the drawer is absent, so the error names menuDrawer.
                    id = R.id.menuDrawer;
                }
            }
        }
        // Covers every earlier failure, with id still set to the missing view's id. If
        // mainProgressOverlay is absent, the message names it; if the container is absent, the
        // message names that container id.
        String resName = root.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partially filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
