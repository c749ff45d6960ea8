package unnamed

/** The user repository, as its users name it. */
interface UserRepository
