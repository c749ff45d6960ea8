package unnamed

/** The tag logger under the name AppPreferences uses. */
typealias Logger3 = TaggedLogger

typealias Logger = TaggedLogger
