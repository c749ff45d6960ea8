package com.taxikey.passenger.data.model

/** The app's order under the name some screens import (FeedbackFragment): the first commit's Ride. */
typealias Order = unnamed.Ride
