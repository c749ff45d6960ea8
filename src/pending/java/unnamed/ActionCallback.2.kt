package unnamed

// The kinds of ActionCallback that do not compile yet (their screens and the place list wait): a part
// of invoke(e: Throwable) below, and the kinds 0 and 1 of invoke(o). Each goes back into its when in
// ActionCallback.kt once it compiles.

// invoke(e: Throwable): the FailedPaymentFragment branch (kind 0), in place of the line that throws.

            0 -> {
                val v = target as FailedPaymentFragment
                val a = FailedPaymentFragment.Companion
                v.logger.error("showError", e)
            }

            0 -> {
                invoke(o as Throwable)
                Unit
            }
            1 -> {
                // Each Place is wrapped with the same owner. An empty list gives an empty list.
                val owner = target as PlaceListOwner
                (o as List<*>).map { PlaceChange(owner, it as Place) }
            }
