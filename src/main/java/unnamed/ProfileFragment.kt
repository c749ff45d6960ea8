/*
 * Shows the profile screen: an app bar back button and a menu list whose edit-profile, log-out and
 * erase entries each call the matching ProfilePresenter action. onCreateView inflates the layout
 * and checks each required child by id. It builds a ProfileBinding only when all are present, and
 * otherwise throws with the name of the first one missing. onViewCreated then depends on that
 * binding to wire the back button and fill the adapter. The presenter is started once the views
 * are wired and stopped in onDestroyView, so its running time follows the fragment's view rather
 * than the fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R

class ProfileFragment : BaseFragment("ProfileFragment") {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned only when onCreateView finds every required view; as a lateinit, reading it before
     * that throws.
     */
    private lateinit var binding: ProfileBinding
    val viewModel: ProfilePresenter by viewModel()
    /**
     * Belongs to the fragment instance, so the same adapter is attached again if the view is
     * recreated, and onViewCreated replaces its items each time.
     */
    private val adapter = MultiItemAdapter(1)

    /**
     * Hides the keyboard and calls blockInput with 400L and false before passing the back press on
     * to the activity.
     */
    override fun onBackPressed2() {
        hideKeyboard()
        blockInput(400L, false)
        requireActivity().onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        // Holds the id of the required view that is checked next, reported if it is missing
        var missingId = R.id.appbar
        val appbarView = findChildViewById(R.id.appbar, rootView)
        if (appbarView != null) {
            val appbar = AppbarBinding.bind(appbarView)
            missingId = R.id.containerScrollView
            // The scroll view and the separator are only checked for presence; neither is stored
            // in the binding.
            if (findChildViewById(R.id.containerScrollView, rootView) as NestedScrollView? != null) {
                missingId = R.id.imgUser
                val imgUser = findChildViewById(R.id.imgUser, rootView) as AppCompatImageView?
                if (imgUser != null) {
                    missingId = R.id.recyclerMenu
                    val recyclerMenu = findChildViewById(R.id.recyclerMenu, rootView) as RecyclerView?
                    if (recyclerMenu != null) {
                        missingId = R.id.separator
                        if (findChildViewById(R.id.separator, rootView) != null) {
                            missingId = R.id.txtUserEmail
                            val txtUserEmail = findChildViewById(R.id.txtUserEmail, rootView) as AppCompatTextView?
                            if (txtUserEmail != null) {
                                missingId = R.id.txtUserName
                                val txtUserName = findChildViewById(R.id.txtUserName, rootView) as AppCompatTextView?
                                if (txtUserName != null) {
                                    missingId = R.id.txtUserPhone
                                    val txtUserPhone = findChildViewById(R.id.txtUserPhone, rootView) as AppCompatTextView?
                                    if (txtUserPhone != null) {
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // top element must be one or the cast throws.
                                        binding = ProfileBinding(
                                            rootView as ConstraintLayout, appbar, imgUser, recyclerMenu,
                                            txtUserEmail, txtUserName, txtUserPhone
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. missingId then names the first absent view: if
        // imgUser is missing, it still equals R.id.imgUser, because the checks stop there.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the screen name and a "back" label to setOnSingleClickListener, then runs the
        // same back handling as onBackPressed2.
        binding.appbar.btnBack.setOnSingleClickListener(screenName, "back") {
            onBackPressed2()
        }
        // List order here is the order shown on screen; each lambda calls one presenter method.
        val menuItems = listOf(
            MenuItem(R.drawable.ic_menu_edit, R.string.menu_edit_profile) {
                viewModel.editProfile()
            },
            MenuItem(R.drawable.ic_menu_log_out, R.string.menu_log_out) {
                viewModel.logout()
            },
            MenuItem(R.drawable.ic_menu_erase, R.string.menu_erase) {
                viewModel.eraseUser()
            }
        )
        binding.recyclerMenu.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ProfileFragment.adapter
        }
        // The whole item list is swapped, so a full notifyDataSetChanged is needed for the
        // RecyclerView to redraw.
        adapter.items = menuItems
        adapter.notifyDataSetChanged()
        // Called last, so the presenter starts only after the menu and back button are in place.
        viewModel.onStart()
    }

    override fun onDestroyView() {
        viewModel.onStop()
        super.onDestroyView()
    }

}
