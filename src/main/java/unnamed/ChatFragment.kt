/*
 * A chat screen: onCreateView inflates the layout, looks up each required child view and builds
 * the binding, and onViewCreated then wires a bottom-anchored message list, the back button and
 * the send button. The binding must exist before onViewCreated, because every later step reads it.
 * MessagesOwner is built lazily around this fragment. It is attached as the last step of view
 * setup and detached when the view is destroyed. addMessage is this view's entry point for
 * incoming messages, and each resume clears the pending notification messages.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R

class ChatFragment : BaseFragment("ChatFragment"), ChatView {
    lateinit var binding: OrderCardBinding
    private val order: Ride by ArgumentDelegate(3)
    val chatController: MessagesOwner by lazy { MessagesOwner(this) }
    private val messageAdapter: MultiViewAdapter = MultiViewAdapter()

    override fun addMessage(message: ChatMessage) {
        logger.info("addMessage $message")
        // The new message goes in at index 0, and markSenders runs over the whole list before the
        // scroll.
        messageAdapter.items.add(0, message)
        messageAdapter.markSenders()
        (binding.recyclerView as RecyclerView).smoothScrollToPosition(messageAdapter.itemCount - 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_chat, container, false)
        // Id of the view that is looked up next; reported if it is missing.
        var missingId = R.id.appbar
        // The lookups are nested so that missingId always names the first view that was not found.
        // For example, if editMessage is absent, control falls through to the throw with missingId
        // set to its id.
        val appbar = findChildViewById(R.id.appbar, rootView)
        if (appbar != null) {
            val appbarBinding = AppbarBinding.bind(appbar)
            missingId = R.id.btnSendMessage
            val btnSendMessage = findChildViewById(R.id.btnSendMessage, rootView) as AppCompatTextView?
            if (btnSendMessage != null) {
                missingId = R.id.editMessage
                val editMessage = findChildViewById(R.id.editMessage, rootView) as AppCompatEditText?
                if (editMessage != null) {
                    missingId = R.id.inputMessageLayout
                    val inputMessageLayout = findChildViewById(R.id.inputMessageLayout, rootView) as LinearLayoutCompat?
                    if (inputMessageLayout != null) {
                        missingId = R.id.layoutProgressSpinner
                        val progressSpinner = findChildViewById(R.id.layoutProgressSpinner, rootView)
                        if (progressSpinner != null) {
                            val progressSpinnerBinding = ProgressSpinnerBinding.bind(progressSpinner)
                            missingId = R.id.recyclerView
                            val recyclerView = findChildViewById(R.id.recyclerView, rootView) as RecyclerView?
                            if (recyclerView != null) {
                                binding = OrderCardBinding(
                                    rootView as ConstraintLayout,
                                    appbarBinding,
                                    btnSendMessage,
                                    editMessage,
                                    inputMessageLayout,
                                    progressSpinnerBinding,
                                    recyclerView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into a resource name so the exception message is readable.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The controller is detached before super.onDestroyView, while the views still exist.
     */
    override fun onDestroyView() {  chatController.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.logger.debug("clearMessages")
        // Each time the chat becomes visible, the queued notification messages are dropped and the
        // notification display is refreshed.
        NotificationHelper.messages.clear()
        NotificationHelper.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(context).apply {
            // stackFromEnd fills the list from the bottom up, so short conversations sit above the
            // input field.
            stackFromEnd = true
        }
        (binding.recyclerView as RecyclerView).adapter = messageAdapter

        ((binding.appbar as AppbarBinding).btnBack as AppCompatImageView).setSafeClickListener(logger, "back") {
            // navigateUp returns false when there is nothing to pop, and in that case the whole
            // activity is finished.
            if (Navigation.findNavController(view).navigateUp()) Unit else {
                requireActivity().finish()
            }
        }

        binding.btnSendMessage.setSafeClickListener(logger, "send-message") {
            chatController.sendMessage()
        }

        val editMessage = binding.editMessage as AppCompatEditText
        setupInput(editMessage)
        // Attached last, after the adapter and listeners are in place.
        chatController.attachView()
    }

    companion object
}
