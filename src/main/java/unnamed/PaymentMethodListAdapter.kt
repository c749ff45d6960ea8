/*
 * Shows payment methods in a RecyclerView, with a separate row layout for each method kind. The
 * row whose item equals selectedMethod is marked. Items are kept in a DiffList connected to this
 * adapter through AdapterDiffCallback. setSelectedPaymentMethod moves the mark and rebinds every
 * row. Tapping a row hands its item to callback, and every row kind uses that same callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.model.CardBrand
import com.taxikey.bratislava.abc.R

class PaymentMethodListAdapter(val callback: RemoveCardLambda) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * The onSetup argument is dropped, and onSelect becomes the only callback.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(onSelect: RemoveCardLambda, onSetup: () -> Unit) : this(onSelect)

  /**
   * Compared by equality with each bound item to decide the check mark. It is null until first
   * set.
   */
  var selectedMethod: PaymentMethod3? = null
  val logger = TaggedLogger("PaymentMethodListAdapter")
  val items = DiffList<PaymentMethod3>(AdapterDiffCallback(this))

  fun setSelectedPaymentMethod(selectedMethod: PaymentMethod3?) {
    TaggedLogger.verbose(logger, "setSelectedPaymentMethod $selectedMethod")
    // A null argument becomes PaymentMethod3.EMPTY, so only an item equal to EMPTY would show as
    // selected. notifyDataSetChanged rebinds all rows because the old and new selected positions
    // are not tracked.
    this.selectedMethod = selectedMethod ?: PaymentMethod3.EMPTY
    notifyDataSetChanged()
  }

  /**
   * The view type codes are cash 0, card 1 and invoice 2, and onCreateViewHolder must map the same
   * numbers back to holders. The when has no else branch, so every PaymentMethodType value needs
   * its own branch here.
   */
  override fun getItemViewType(position: Int): Int {
    TaggedLogger.verbose(logger, "getItemViewType $position->${items[position].kind}")
    return when (items[position].kind) {
      PaymentMethodType.CASH -> 0
      PaymentMethodType.CARD -> 1
      PaymentMethodType.INVOICE -> 2
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val callback = callback
    // Any type other than 1 or 2 gets the cash row.
    return when (viewType) {
      2 -> BillingUnitViewHolder(HolderBillingUnitBinding.inflate(inflater, parent, false), callback)
      1 -> PaymentCardViewHolder(HolderPaymentCardBinding.inflate(inflater, parent, false), callback)
      else -> CashViewHolder(HolderCashBinding.inflate(inflater, parent, false), callback)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when (holder) {
      is CashViewHolder -> {
        val isSelected = selectedMethod == item
        TaggedLogger.verbose(holder.logger, "bind $isSelected,$item")
        val binding = holder.binding
        binding.imgCheck.setVisible(isSelected)
        binding.root.setTrackedClick(holder.logger) {
          holder.callback(item)
        }
      }
      is PaymentCardViewHolder -> {
        val isSelected = selectedMethod == item
        TaggedLogger.verbose(holder.logger, "bind $isSelected,$item")
        // A card item without paymentCard returns before any view of the row is set.
        val card = item.paymentCard ?: return
        // The brand code is resolved to a Stripe CardBrand, whose icon is loaded as a drawable
        // resource.
        val icon = CardBrand.fromCode(card.brand).icon
        val binding = holder.binding
        binding.imgCardBrand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, icon))
        binding.imgSelected.setVisible(isSelected)
        binding.txtCardSuffix.text = "**** " + card.suffix
        val validity = card.validity
        if (validity == null) {
          binding.txtCardValidity.hide()
        } else {
          // The validity is split on "-" with the year first and the month second, so "2027-3" is
          // shown as "03/2027". With fewer than two parts, the text and visibility are left
          // unchanged. A non-numeric part makes parseInt throw NumberFormatException.
          val split = validity.split("-").toTypedArray()
          if (split.size >= 2) {
            binding.txtCardValidity.apply {
              text = String.format("%02d/%d", Integer.parseInt(split[1]), Integer.parseInt(split[0]))
              show()
            }
          }
        }
        binding.root.setTrackedClick(holder.logger) {
          holder.callback(item)
        }
      }
      is BillingUnitViewHolder -> {
        val isSelected = selectedMethod == item
        TaggedLogger.verbose(holder.logger, "bind $isSelected,$item")
        // An invoice item without billingUnit returns before the row is bound.
        val billingUnit = item.billingUnit ?: return
        val binding = holder.binding
        binding.imgSelected.setVisible(isSelected)
        // The text is the localized invoice label, then " - ", then the billing unit's name.
        binding.txtPartnerName.text = binding.root.context.getString(R.string.payment_invoice) + " - ${billingUnit.name}"
        binding.root.setTrackedClick(holder.logger) {
          holder.callback(item)
        }
      }
    }
  }

  override fun getItemCount(): Int {
    TaggedLogger.verbose(logger, "getItemCount ${items.size}")
    return items.size
  }
}
