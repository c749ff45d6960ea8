/*
 * Shows a list of service options as rows, each with a name, a fare or loading spinner, an
 * optional struck-through original fare and a selection mark. setServices swaps the whole list and
 * redraws every row. onCreateViewHolder inflates the row and looks up each child view, failing
 * with the first missing ID. bindModel copies name, fare state and expansion into the holder
 * before styling the row from them. A tap on a row passes its ServiceRecord to onServiceSelected.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.taxikey.bratislava.abc.R

class ServiceAdapter(private val onServiceSelected: (ServiceRecord) -> Unit) : RecyclerView.Adapter<ServiceViewHolder>() {
  private val logger = TaggedLogger("ServiceAdapter")
  /**
   * Replaced as a whole by setServices; rows index into it directly, so position must stay below
   * its size.
   */
  private var services = emptyList<ServiceRecord>()

  fun setServices(services: List<ServiceRecord>) {
    logger.debug("setServices: $services")
    this.services = services
    // Redraws every row, since there is no diff against the old list.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    logger.verbose("getItemCount ${services.size}")
    return services.size
  }

  override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
    val item = services[position]
    // A row counts as expanded only when there is more than one service; a single service never
    // shows the selection mark.
    val expanded = services.size > 1
    bindModel(holder, item, expanded)
  }

  private fun bindModel(holder: ServiceViewHolder, serviceRecord: ServiceRecord, expanded: Boolean) {
    val binding = holder.binding
    val label = binding.txtServiceName
    val selection = binding.selection as AppCompatImageView
    val fare = binding.txtFare as TextView
    val originalFare = binding.txtOriginalFare as TextView
    val progressbar = binding.progressbar as ProgressBar

    val fareEstimate = binding.txtEstimate as TextView
    val name = (serviceRecord.option as ServiceOption).name
    holder.text = name
    holder.isExpanded = expanded
    label.text = name

    val option = serviceRecord.option as ServiceOption
    // Fixed-fare options hide the estimate label below; non-fixed ones show it.
    holder.enabled = option.isFixFare
    holder.model = option.fareEstimate
    val originalFareEstimate = option.originalFareEstimate
    AppUtils.setVisible(fareEstimate, !holder.enabled)
    val model = holder.model
    when {
      // A missing fare estimate means it is still loading, so the spinner replaces the fare text.
      model == null -> {
        AppUtils.hide(fare)
        AppUtils.show(progressbar)
      }
      else -> {
        AppUtils.hide(progressbar)
        fare.text = holder.model?.formatted()
        AppUtils.show(fare)
      }
    }

    when {
      // The original fare appears struck through only when both a current and an original estimate
      // exist; otherwise it is hidden.
      holder.model != null && originalFareEstimate != null -> {
        originalFare.paintFlags = originalFare.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalFare.text = originalFareEstimate.formatted()
        AppUtils.show(originalFare)
      }
      else -> {
        AppUtils.hide(originalFare)
      }
    }

    val selected = serviceRecord.selected
    // With one service the selection icon is hidden, but the row background still follows the
    // selected state.
    AppUtils.setVisible(selection, holder.isExpanded)
    if (selected) {
      binding.root.setBackgroundResource(R.color.selectedServiceBackground)
      selection.setImageResource(R.drawable.ic_circle_check)
    } else {
      binding.root.setBackgroundResource(R.color.white)
      selection.setImageResource(R.drawable.ic_circle)
    }

    val serviceName = holder.text
    // Selected rows render name and fare in bold and others in normal weight, through spans over
    // the full text.
    val intStyle = if (selected) Typeface.BOLD else Typeface.NORMAL
    binding.txtServiceName.text = SpannableString(serviceName)
        .apply { setSpan(StyleSpan(intStyle), 0, length, 0x00000021) }

    // Reassigns the fare text set earlier with the same value plus the bold or normal span; it
    // stays null while the fare is loading.
    fare.text = holder.model?.formatted()
        ?.let {
          SpannableString(it)
              .apply { setSpan(StyleSpan(intStyle), 0, length, 0x00000021) }
        }

    // Rebinding installs a fresh click handler bound to the current record, so recycled rows
    // report the right service.
    AppUtils.onClick(binding.root, holder.logger, "service-selected") { onServiceSelected.invoke(serviceRecord) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
    logger.verbose("onCreateViewHolder")
    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.holder_service, parent, false)
    // missingId always holds the ID about to be looked up, so the exception names the first absent
    // view. For example, if progressbar and selection are found but txtEstimate is not, the
    // message names txtEstimate.
    var missingId = R.id.progressbar
    val progressbar = ViewUtils.findChildView(R.id.progressbar, view) as ProgressBar?
    if (progressbar != null) {
      missingId = R.id.selection
      val selection = ViewUtils.findChildView(R.id.selection, view) as AppCompatImageView?
      if (selection != null) {
        missingId = R.id.txtEstimate
        val txtEstimate = ViewUtils.findChildView(R.id.txtEstimate, view) as TextView?
        if (txtEstimate != null) {
          missingId = R.id.txtFare
          val txtFare = ViewUtils.findChildView(R.id.txtFare, view) as TextView?
          if (txtFare != null) {
            missingId = R.id.txtOriginalFare
            val txtOriginalFare = ViewUtils.findChildView(R.id.txtOriginalFare, view) as TextView?
            if (txtOriginalFare != null) {
              missingId = R.id.txtServiceName
              val txtServiceName = ViewUtils.findChildView(R.id.txtServiceName, view) as AppCompatTextView?
              if (txtServiceName != null) {
                val binding = HolderServiceBinding(
                    view as ConstraintLayout, progressbar, selection, txtEstimate, txtFare, txtOriginalFare,
                    txtServiceName, 4)
                return ServiceViewHolder(binding, onServiceSelected)
              }
            }
          }
        }
      }
    }
    // The first child view that could not be found
    val resourceName = view.resources.getResourceName(missingId)
    // Reached only when a required child view is absent from the inflated layout.
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
