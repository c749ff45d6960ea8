package unnamed

// The type of RatingActionLambda that does not compile yet: type 0 (the text of a Compose
// SelectionInfo, a library copy that waits). It goes back into the when of invoke in
// RatingActionLambda.kt once it compiles.

            0 -> (ref as SelectionInfo).text.valueAt(rating)
