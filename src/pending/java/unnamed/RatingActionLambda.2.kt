package unnamed

// The types of RatingActionLambda that do not compile yet: type 0 (the text of a Compose
// SelectionInfo, a library copy that waits) and type 1 (the passenger count of the order card:
// OrderMapPresenter.applyValue, which waits with the ordering job). Each goes back into its when in
// RatingActionLambda.kt once it compiles.

            0 -> (ref as SelectionInfo).text.valueAt(rating)

            1 -> OrderMapPresenter.applyValue(ref as OrderMapPresenter, rating)
