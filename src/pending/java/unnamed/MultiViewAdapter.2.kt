package unnamed

// The place rows (kind 1) of MultiViewAdapter: onCreateViewHolder's place part, then
// onBindViewHolder's place branch. They wait for the classes the first commit lacks (PlaceItemHolder,
// PlaceBinding, PlaceChange, ...) and go back into MultiViewAdapter.kt then.

        if (viewKind == 1) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.holder_place, parent, false)
            val iconView = ViewLookup.findChildViewById(R.id.imgMenuIcon, view) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgMenuIcon))

            val subtitleView = ViewLookup.findChildViewById(R.id.txtSubTitle, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtSubTitle))

            val titleView = ViewLookup.findChildViewById(R.id.txtTitle, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))

            return PlaceItemHolder(PlaceBinding(view as ConstraintLayout, iconView, subtitleView, titleView, 1), payload as (Any?) -> Unit)
        }

            1 -> {
                val placeHolder = holder as PlaceItemHolder
                val placeChange = items[position] as PlaceChange
                val binding = placeHolder.binding

                val root = binding.root
                ViewExtensions.setThrottledClickListener(root, placeHolder.clickGuard, "selected", 0L, ItemAction(6, placeHolder, placeChange), 12)
                binding.title.setText(placeChange.place.title)
                binding.subtitle.setText(placeChange.place.subtitle)
            }
