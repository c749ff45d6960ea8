/*
 * Adapter for passenger-count choices: each row shows the count, prefixed with "max" for the top
 * option, plus a checked or empty circle for the selected state. onCreateViewHolder inflates a row
 * binding and gives the holder the adapter's callback. onBindViewHolder then makes a click on the
 * row root pass that row's item to the callback. The passengers list is read on every bind and
 * item count.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.taxikey.bratislava.abc.R

import kotlin.jvm.functions.Function1

internal class PassengerCountAdapter(
    val callback: Function1<PassengerCountItem, Unit>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var passengers: List<PassengerCountItem> = emptyList()

    override fun getItemCount(): Int = passengers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder below.
        val passengerHolder = holder as PassengerCountViewHolder
        val passengerCount = passengers.get(position)
        val binding = passengerHolder.binding
        val count = passengerCount.count
        binding.countText.text = if (passengerCount.isMax) "max $count" else count.toString()
        binding.checkIcon.setImageResource(
            if (passengerCount.isSelected) R.drawable.ic_circle_check else R.drawable.ic_circle
        )
        setClickAction(binding.root, passengerHolder.clickHandler) {
            passengerHolder.callback.invoke(passengerCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val binding = LayoutBinding.inflate(inflater, parent)
        return PassengerCountViewHolder(binding, callback as (Any?) -> Any?)
    }
}
