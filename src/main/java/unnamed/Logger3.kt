package unnamed

/** The tag-based logger under the name some files use. */
typealias Logger3 = TaggedLogger
