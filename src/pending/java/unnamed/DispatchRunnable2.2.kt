package unnamed

// Kinds 0 and 1 of DispatchRunnable2: they call the synthetic lambda bodies of the datatransport
// scheduler and the Crashlytics user metadata (DefaultScheduler.a, UserMetadata.a), which the real
// libraries do not expose, so they cannot compile here.

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata

            0 -> {
                DefaultScheduler.a(
                        firstArg as DefaultScheduler,
                        secondArg as TransportContext,
                        thirdArg as TransportScheduleCallback,
                        fourthArg as EventInternal
                )
            }
            1 -> {
                UserMetadata.a(
                        firstArg as UserMetadata,
                        secondArg as String,
                        thirdArg as Map<String, String>,
                        fourthArg as List<RolloutAssignment>
                )
            }
