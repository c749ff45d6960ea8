package unnamed

// The branch of OrderFragmentCallback that waits: it clears a progress state of the map screen
// (MapFragment.flag and setProgress are missing; no kind of the build reaches it). It goes back into the
// when of invoke when they exist.

            else -> {
                // Clears the progress indicator only when flag is set.
                if (this.fragment.flag) {
                    this.fragment.setProgress(false)
                }
            }

