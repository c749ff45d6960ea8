package com.taxikey.passenger.exceptions

/** An error the server answered a request with (the payload's error field). */
class ApiException(message: String) : Exception(message)
