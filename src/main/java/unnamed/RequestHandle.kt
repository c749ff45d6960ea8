package unnamed

/** The routers of the main screen (MainRouter) as the presenters hold them. */
interface RequestHandle
