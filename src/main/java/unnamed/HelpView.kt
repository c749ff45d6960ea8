package unnamed

/** The help form screen as its presenter's callers see it. */
interface HelpView
