/*
 * Builds and runs the profile-editing screen. onCreateView inflates the layout, checks in a fixed
 * order that each required child view exists, and stores the ones it keeps in binding; it throws
 * if any view is absent. onViewCreated then uses binding to set the toolbar title and to wire the
 * back click, the submit click and the name field's text stream, and it calls onViewReady on the
 * view model last. onDestroyView calls onViewDestroyed before the base teardown. binding is set
 * only in onCreateView, so onBack and setProgressVisible depend on that call having succeeded.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.taxikey.bratislava.abc.R

import io.reactivex.rxkotlin.addTo

class EditProfileFragment : ScreenFragment("EditProfileFragment") {
    @JvmField
    val viewModel = LazyFactory.lazy(ProfileSaveAction(this, 2))
    /**
     * Assigned only after every view lookup in onCreateView succeeds; reading it earlier, or after
     * a failed lookup, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EditProfileBinding
    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }

    /**
     * Runs beforeBack and hides the spinner before handing the press to the activity.
     * requireActivity throws IllegalStateException if the fragment is detached, and
     * setProgressVisible needs binding to be set.
     */
    fun onBack() {
        beforeBack()
        setProgressVisible(false)
        requireActivity().onBackPressed()
    }
    /**
     * Shows or hides the layoutProgressSpinner part of the binding through
     * PingQueryAdapter.setVisible.
     */
    fun setProgressVisible(visible: Boolean) {
        val spinner = binding.layoutProgressSpinner
        PingQueryAdapter.setVisible(spinner, visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is not used; the view returned here is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // framework attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        // missingId is moved to each ID just before that ID is looked up, so when a lookup returns
        // null it still names that view. For example, if editName is absent, the nesting stops
        // with missingId equal to R.id.editName.
        var missingId = R.id.appbar
        val toolbar = OffsetUtils.findChildViewById<View>(R.id.appbar, view)
        if (toolbar != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbar)
            missingId = R.id.btnSubmit
            val submit = OffsetUtils.findChildViewById(R.id.btnSubmit, view) as AppCompatButton?
            if (submit != null) {
                missingId = R.id.containerScrollView
                // The scroll view and the name and email labels are only checked for presence and
                // are not stored in the binding.
                if ((OffsetUtils.findChildViewById(R.id.containerScrollView, view) as NestedScrollView?) != null) {
                    missingId = R.id.editEmail
                    val editEmail = OffsetUtils.findChildViewById(R.id.editEmail, view) as AppCompatEditText?
                    if (editEmail != null) {
                        missingId = R.id.editName
                        val editName = OffsetUtils.findChildViewById(R.id.editName, view) as AppCompatEditText?
                        if (editName != null) {
                            missingId = R.id.editPhone
                            val editPhone = OffsetUtils.findChildViewById(R.id.editPhone, view) as AppCompatEditText?
                            if (editPhone != null) {
                                missingId = R.id.labelEmail
                                if ((OffsetUtils.findChildViewById(R.id.labelEmail, view) as AppCompatTextView?) != null) {
                                    missingId = R.id.labelName
                                    if ((OffsetUtils.findChildViewById(R.id.labelName, view) as AppCompatTextView?) != null) {
                                        missingId = R.id.labelPhone
                                        val phoneLabel = OffsetUtils.findChildViewById(R.id.labelPhone, view) as AppCompatTextView?
                                        if (phoneLabel != null) {
                                            missingId = R.id.layoutProgressSpinner
                                            val progress = OffsetUtils.findChildViewById<View>(R.id.layoutProgressSpinner, view)
                                            if (progress != null) {
                                                // This cast is unchecked, so a progress view that is
                                                // not a FrameLayout throws ClassCastException
                                                // instead of the missing-view error.
                                                val progressLayout = progress as FrameLayout
                                                // The same FrameLayout is passed as both the second
                                                // and the third argument.
                                                val progressSpinner = LocationDisabledBinding(1, progressLayout, progressLayout)
                                                val root = view as ConstraintLayout
                                                binding = EditProfileBinding(
                                                    root, toolbarBinding, submit, editEmail, editName, editPhone, phoneLabel, progressSpinner
                                                )
                                                return root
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
        // Reached only when some lookup returned null; getResourceName gives the full
        // package:type/entry name of missingId for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The view model is told first, while the view and binding still exist, and then the base
     * class tears down.
     */
    override fun onDestroyView() {
        (viewModel.value as ProfileViewModel).onViewDestroyed()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title.text = getString(R.string.screen_profile_title)
        val back = binding.toolbar.btnBack
        // A click on the back button goes to ProfileSaveAction(this, 0) and is tagged with
        // screenName and "back".
        PingQueryAdapter.setOnClick(back, this.screenName,
            "back", 0L, ProfileSaveAction(this, 0), 12
        )
        val name = binding.editName
        // Every text change from editName passes through doOnNext to FunctionConsumer(27,
        // ActionCallback(this, 2)). The subscription is added to disposables, so it shares that
        // container's lifetime.
        val textEvent = ChannelFactoryKt.textChanges(name)
        val callback = ActionCallback(this, 2)
        val predicate = FunctionConsumer(27, callback)
        val subscribe = textEvent.doOnNext(predicate).subscribe()
        subscribe.addTo(disposables)
        val btnSubmit = binding.btnSubmit
        // A click on submit goes to ProfileSaveAction(this, 1); onViewReady is called only after
        // all listeners are set.
        PingQueryAdapter.setOnClick(btnSubmit, this.screenName,
            "submit", 0L, ProfileSaveAction(this, 1), 12
        )
        (viewModel.value as ProfileViewModel).onViewReady()
    }
}
