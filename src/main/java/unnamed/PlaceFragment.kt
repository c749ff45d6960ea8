/*
 * Shows pickup and dropoff text fields whose input becomes place searches for a view model, with
 * the results in a list. The arguments are read through property delegates. The focus and text
 * listeners set up in onViewCreated push PlaceSearch values into viewModel.searchSubject, which
 * carry the pickup location, or else the dropoff location. Focusing a field clears it so a new
 * search can start, and leaving it puts the chosen place's name back. The close and map buttons
 * publish UI events, and onDestroyView clears the subscriptions and then the view model.
 */
package unnamed

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.taxikey.bratislava.abc.R

class PlaceFragment : BaseRxFragment("PlaceFragment"), PlaceContract {

   private val viewModel: PlaceViewModel by lazy { viewModelRetrieve() }

   /** Property delegates. */
   private val addressType: AddressType by ParcelableProp<AddressType>()
   private val orderMode: OrderMode by ParcelableProp<OrderMode>()
   private val pickup: Place? by ParcelableProp<Place?>()
   private val dropoff: Place? by ParcelableProp<Place?>()
   private val location: Location? by ParcelableProp<Location?>()

   /** Address type of the input field that last gained focus. */
   private var focusedAddressType: AddressType? = null

   /**
    * The list adapter gets publishEvent as its event callback.
    */
   private val adapter = viewAdapter(1, ::publishEvent)

   private lateinit var binding: PlaceBinding

   companion object {

      fun onInputFieldTextChange(fragment: PlaceFragment, addressType: AddressType, placeSearch: AppCompatEditText) {
         // Only a focused field sends its text. When text is set in code on an unfocused field,
         // the search still fires, but with an empty term.
         val term = if (placeSearch.isFocused) placeSearch.text.toString() else ""
         TaggedLogger.debug(fragment.logger, "onInputFieldTextChange addressType:$addressType, term:$term")
         val instance = fragment.viewModel
         // The search location comes from pickup first, then dropoff. It is null if neither has
         // been given.
         instance.searchSubject.onNext(
            PlaceSearch(
               addressType = addressType,
               term = term,
               location = fragment.pickup?.location ?: fragment.dropoff?.location
            )
         )
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      super.onCreateView(inflater, container, savedInstanceState)
      // The layout is inflated with attachToRoot false, because the fragment attaches the view it
      // returns.
      val bind = PlaceBinding.bind(inflater.inflate(R.layout.fragment_place, container, false))
      binding = bind
      return binding.root
   }

   override fun onDestroyView() {
      // Subscriptions are cleared before the view model, so no listener keeps receiving results
      // while the view is torn down.
      clearSubscriptions()
      viewModel.clear()
      super.onDestroyView()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      binding.recyclerView.layoutManager = LinearLayoutManager(context)
      binding.recyclerView.adapter = adapter
      binding.pickupField.setOnFocusChangeListener { _, hasFocus ->
         onInputFieldFocusChanged(binding.pickupField, AddressType.PICKUP, pickup, hasFocus)
      }
      binding.dropoffField.setOnFocusChangeListener { _, hasFocus ->
         onInputFieldFocusChanged(binding.dropoffField, AddressType.DROPOFF, dropoff, hasFocus)
      }
      binding.pickupField.doAfterTextChanged {
         onInputFieldTextChange(this@PlaceFragment, AddressType.PICKUP, binding.pickupField)
      }
      binding.dropoffField.doAfterTextChanged {
         onInputFieldTextChange(this@PlaceFragment, AddressType.DROPOFF, binding.dropoffField)
      }
      binding.closeButton.setLoggedClickListener(logger, "close") { closeClick() }
      binding.mapButton.setLoggedClickListener(logger, "map") { mapClick() }
      // Each hint shows the name of the place already chosen, or else the order mode's title
      // resource.
      if (pickup != null) {
         binding.pickupField.hint = pickup!!.name
      } else {
         binding.pickupField.setHint(orderMode.pickupTitleRes)
      }
      if (dropoff != null) {
         binding.dropoffField.hint = dropoff!!.name
      } else {
         binding.dropoffField.setHint(orderMode.dropoffTitleRes)
      }
      // The field matching addressType takes focus, and its focus listener then clears it. The
      // other field shows its place name.
      if (addressType.isPickup) {
         binding.dropoffField.setText(dropoff?.name)
         binding.pickupField.requestInputFocus()
      } else {
         binding.pickupField.setText(pickup?.name)
         binding.dropoffField.requestInputFocus()
      }
      // Loading starts only after all the listeners are attached.
      viewModel.load()
   }

   private fun closeClick() {
      publishEvent(OnBack)
   }

   private fun mapClick() {
      // The map is opened for the addressType argument, not for focusedAddressType.
      publishEvent(UiEvent.In.PlaceMap(addressType, orderMode))
   }

   fun onInputFieldFocusChanged(
      placeSearch: AppCompatEditText,
      addressType: AddressType,
      place: Place?,
      hasFocus: Boolean
   ) {
      TaggedLogger.info(logger, "inputFieldFocusChanged addressType:$addressType, hasFocus:$hasFocus")
      if (hasFocus) {
         TaggedLogger.debug(logger, "addressType:$addressType")
         focusedAddressType = addressType
         // Clearing the field fires doAfterTextChanged, which starts an empty search for this
         // address type.
         placeSearch.setText("")
      } else {
         placeSearch.setText(place?.name)
      }
   }
}
