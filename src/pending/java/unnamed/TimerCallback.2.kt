package unnamed

// The branch of TimerCallback that waits for the chat notification (issue 11): the profile (Order3)
// stored in NotificationHelper. It goes back into the when of invoke when they compile, in place of
// the line added there.

            else -> {
                val profile = value as Order3
                val flags = NotificationHelper.pendingIntentFlags
                NotificationHelper.currentProfile = profile
                NotificationHelper.updateMessageNotification()
                return Unit
            }

