package unnamed

// The kind of ActionCallback that does not compile yet (the place list waits): kind 1 of invoke(o).
// It goes back into its when in ActionCallback.kt once it compiles.

            1 -> {
                // Each Place is wrapped with the same owner. An empty list gives an empty list.
                val owner = target as PlaceListOwner
                (o as List<*>).map { PlaceChange(owner, it as Place) }
            }
