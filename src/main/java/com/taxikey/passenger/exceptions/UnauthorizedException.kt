package com.taxikey.passenger.exceptions

/** The server no longer accepts the session: the user logs in again. */
class UnauthorizedException : Exception("unauthorized")
