package unnamed

// The part of MapFragment that waits: the unused TaxikeyService (a missing class that nothing reads).
// It goes back where it stood (after viewModel) when it compiles.

    private val service: TaxikeyService by lazy { TaxikeyService(requireContext()) }
