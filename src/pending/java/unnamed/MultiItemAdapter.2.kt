package unnamed

// The extras (viewType 0) and rides (any other viewType) rows of MultiItemAdapter: first the
// branches of onCreateViewHolder, then those of onBindViewHolder. They wait for the classes the
// first commit lacks (ExtraHolder, Extra, RideHolder, Ride, holder_rides, ...) and go back into the
// whens of MultiItemAdapter.kt then.

            EXTRA-> {

                return ExtraHolder(LayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            else-> {

                val holder = LayoutInflater.from(parent.context).inflate(R.layout.holder_rides, parent, false)

                // Each required child view is looked up in turn; the first missing one is reported by name
                var missingId = R.id.divider
                // divider is not cast, so it may be any View type.
                val divider = findChildView(R.id.divider, holder)
                if (divider != null) {
                    missingId = R.id.dotDropoff
                    val dotDropoff = findChildView(R.id.dotDropoff, holder) as AppCompatTextView?
                    if (dotDropoff != null) {
                        missingId = R.id.dotPickup
                        val dotPickup = findChildView(R.id.dotPickup, holder) as AppCompatTextView?
                        if (dotPickup != null) {
                            missingId = R.id.txtDate
                            val txtDate = findChildView(R.id.txtDate, holder) as AppCompatTextView?
                            if (txtDate != null) {
                                missingId = R.id.txtDropoff
                                val txtDropoff = findChildView(R.id.txtDropoff, holder) as AppCompatTextView?
                                if (txtDropoff != null) {
                                    missingId = R.id.txtFare
                                    val txtFare = findChildView(R.id.txtFare, holder) as AppCompatTextView?
                                    if (txtFare != null) {
                                        missingId = R.id.txtPickup
                                        val txtPickup = findChildView(R.id.txtPickup, holder) as AppCompatTextView?
                                        if (txtPickup != null) {

                                            // The root of holder_rides must be a CardView, or this
                                            // cast throws ClassCastException.
                                            val ridesBinding = AddressesBinding(holder as CardView, divider, dotDropoff, dotPickup, txtDate, txtDropoff, txtFare, txtPickup)

                                            return RideHolder(ridesBinding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + holder.resources.getResourceName(missingId))
            }

            EXTRA-> {

                // Unlike the other branches, a holder of the wrong type is skipped and nothing is
                // bound.
                if (holder is ExtraHolder) with(holder) {

                    val item = items[position] as Extra

                    with(binding) {

                        item.run {

                            // The label is both the text shown and the value passed to
                            // onExtraSelected.
                            val id = option.label

                            primaryView.text = id

                            // An icon is set in both states, so a recycled row never keeps the
                            // previous item's checkmark.
                            secondaryView.setImageResource(if (selected) R.drawable.ic_circle_check else R.drawable.ic_circle)

                            root.setDebouncedClickListener(presenter, "extra-selected") {

                                it.onExtraSelected(id)
                            }
                        }
                    }
                }
            }
            else-> {

                with(holder as RideHolder) {

                    val item = items[position] as Ride

                    with(binding) {

                        item.run {

                            // A null fare, pickup or dropoff sets null text, which shows as empty
                            // and clears the recycled row's old value.
                            txtFare.text = fare?.formatted
                            // scheduledAt is preferred over createdAt. If both are null, the date
                            // is cleared.
                            txtDate.text = (scheduledAt ?: createdAt)?.run { root.context.getLocaleHomeDate(this) }
                            txtPickup.text = pickup?.address
                            txtDropoff.text = dropoff?.address
                        }
                    }
                }
            }
