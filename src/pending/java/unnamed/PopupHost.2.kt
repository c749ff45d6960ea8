package unnamed

// The Compose popup role of PopupHost (a merged class): its test tag and PopupContent need Compose
// internals the first commit lacks (PopupState, PopupProperties, the popup layout). They go back
// into PopupHost.kt when they compile.

    /**
     * Test tag handed to every popup created by [PopupContent].
     */
    val LocalPopupTestTag = compositionLocalOf { "" }

    /**
     * Shows [content] in a popup placed by [state] and keeps the popup in sync with the given parameters.
     */
    @Composable
    fun PopupContent(
        state: PopupState,
        onDismissRequest: (() -> Unit)? = null,
        properties: PopupProperties = PopupProperties(),
        content: @Composable () -> Unit
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val testTag = LocalPopupTestTag.current
        val layoutDirection = LocalLayoutDirection.current
        val parentComposition = rememberCompositionContext()
        val updatedContent = rememberUpdatedState(content)
        // rememberSaveable keeps the same id across saved-state restoration, such as recreation.
        val uniqueId = rememberSaveable { UUID.randomUUID() }
        // The popup is created once. Its content reads updatedContent, so new content lambdas
        // apply without rebuilding it.
        val popupId = remember {
            PopupId(onDismissRequest, properties, testTag, view, density, state, uniqueId).apply {
                setContent(parentComposition) {
                    updatedContent.value()
                }
            }
        }

        // The composition is disposed before the popup is dismissed.
        DisposableEffect(popupId) {
            popupId.show()
            popupId.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
            onDispose {
                popupId.disposeComposition()
                popupId.dismiss()
            }
        }

        // This runs after every successful recomposition and pushes the latest parameters to the
        // open popup.
        SideEffect {
            popupId.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
        }

        // A new state replaces the position provider and repositions the popup immediately.
        DisposableEffect(state) {
            popupId.positionProvider = state
            popupId.updatePosition()
            onDispose {}
        }

        // Tracking runs for as long as popupId stays in the composition and is cancelled with it.
        LaunchedEffect(popupId) {
            popupId.trackPosition()
        }

        // Empty layout that only reports where the popup's anchor is placed
        Layout(
            content = {},
            modifier = Modifier.onGloballyPositioned { coordinates ->
                popupId.updateParentLayoutCoordinates(coordinates)
            },
            measurePolicy = MeasurePolicy { _, _ ->
                popupId.parentLayoutDirection = layoutDirection
                // Zero size, so the anchor takes up no space in its parent.
                layout(0, 0) {}
            }
        )
    }

