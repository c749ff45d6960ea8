package com.taxikey.passenger.exceptions

/** The server refused a request: its error (the payload's `error` field). */
class ApiException(message: String?) : Exception(message)
