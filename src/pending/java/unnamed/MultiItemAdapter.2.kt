package unnamed

// The extras (viewType 0) rows of MultiItemAdapter: first the branch of onCreateViewHolder, then
// that of onBindViewHolder. They wait for the classes the first commit lacks (ExtraHolder, Extra,
// LayoutBinding, ...) and go back into the whens of MultiItemAdapter.kt then.

            EXTRA-> {

                return ExtraHolder(LayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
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
