/*
 * Builds a feedback screen. onCreateView inflates the layout and checks the required views one by
 * one before wrapping them in a FragmentFeedbackBinding. onViewCreated then presets the star
 * rating from the fragment arguments, streams message edits to onMessageChange and registers the
 * submit click with the screen name. applyStyle and onViewCreated both read binding, so they must
 * not run before onCreateView has set it.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.data.model.Order
import com.willy.ratingbar.ScaleRatingBar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ArgumentDelegate as FragmentArgument
import unnamed.FeedbackSubmitter as FeedbackAction

class FeedbackFragment : ScreenFragment("FeedbackFragment"), FeedbackView {

    companion object

    // public: without a modifier, lateinit would be read as the name of the companion object above.
    public lateinit var binding: FragmentFeedbackBinding

    /**
     * Delegated properties: every access calls ArgumentDelegate's getValue with the number given
     * here.
     */
    val order: Order by FragmentArgument(6)
    val rating: Int by FragmentArgument(7)

    /**
     * Built on first access by calling a FeedbackSubmitter created with this fragment and tag 1.
     * The same class with tag 0 serves as the submit handler below.
     */
    val lazyTag by lazy(FeedbackAction(this, 1))

    /**
     * setTextAppearance(int) exists only from API 23 (M). Older versions need the deprecated
     * Context overload, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    fun applyStyle(@StringRes text: Int, @DrawableRes background: Int, @StyleRes style: Int) {
        binding.btnSubmit.setText(text)
        binding.btnSubmit.setBackgroundResource(background)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnSubmit.setTextAppearance(style)
        } else {
            binding.btnSubmit.setTextAppearance(requireContext(), style)
        }
    }

    /**
     * The view returned by super is ignored. missingId always holds the ID currently being looked
     * up, so the exception at the end names the first view that was absent. For example, if
     * editMessage is missing, the message names R.id.editMessage.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_feedback, container, false)
        var missingId = R.id.btnSubmit
        val btnSubmit = OffsetUtils.findChildViewById(R.id.btnSubmit, root) as AppCompatButton?
        if (btnSubmit != null) {
            // The content card is looked up by an ID taken from com.appsflyer.R rather than the
            // app's own R.
            missingId = com.appsflyer.R.id.content
            val content = OffsetUtils.findChildViewById(com.appsflyer.R.id.content, root) as CardView?
            if (content != null) {
                missingId = R.id.editMessage
                val editMessage = OffsetUtils.findChildViewById(R.id.editMessage, root) as AppCompatEditText?
                if (editMessage != null) {
                    missingId = R.id.imgCheck
                    // imgCheck, txtFeedbackMessage, txtFeedbackTitle and txtThankTitle are only
                    // checked for presence and are not stored in the binding.
                    if ((OffsetUtils.findChildViewById(R.id.imgCheck, root) as AppCompatImageView?) != null) {
                        missingId = R.id.overlayThankYou
                        val overlayThankYou = OffsetUtils.findChildViewById(R.id.overlayThankYou, root) as ConstraintLayout?
                        if (overlayThankYou != null) {
                            missingId = R.id.ratingStars
                            val ratingStars = OffsetUtils.findChildViewById(R.id.ratingStars, root) as ScaleRatingBar?
                            if (ratingStars != null) {
                                missingId = R.id.txtFeedbackMessage
                                if ((OffsetUtils.findChildViewById(R.id.txtFeedbackMessage, root) as AppCompatTextView?) != null) {
                                    missingId = R.id.txtFeedbackTitle
                                    if ((OffsetUtils.findChildViewById(R.id.txtFeedbackTitle, root) as AppCompatTextView?) != null) {
                                        missingId = R.id.txtThankTitle
                                        if ((OffsetUtils.findChildViewById(R.id.txtThankTitle, root) as TextView?) != null) {
                                            // Throws ClassCastException if the layout's root is
                                            // not a FrameLayout.
                                            val rootLayout = root as FrameLayout
                                            val newBinding = FragmentFeedbackBinding(
                                                rootLayout,
                                                btnSubmit,
                                                content,
                                                editMessage,
                                                overlayThankYou,
                                                ratingStars
                                            )
                                            binding = newBinding
                                            return rootLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. getResourceName turns the numeric ID into a
        // readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.ratingStars as ScaleRatingBar).setRating(rating.toFloat())
        val editMessage = binding.editMessage
        // textChanges emits the current text on subscription and then each change, and every value
        // is passed to onMessageChange through the function reference.
        editMessage.textChanges().subscribeBy(
            onNext = FeedbackFunctionReference(
                1,
                this,
                FeedbackFragment::class.java,
                "onMessageChange",
                "onMessageChange(Ljava/lang/CharSequence;)V",
                0
            )
        )
        val btnSubmit = binding.btnSubmit
        // Registers the click with the screen name and the event name "submit-feedback", passing a
        // FeedbackSubmitter with tag 0 as the handler.
        PingQueryAdapter.setOnClick(
            btnSubmit,
            screenName,
            "submit-feedback",
            0L,
            FeedbackAction(this, 0),
            12
        )
    }
}
