/*
 * One object adapts captured values to three callback interfaces from Google's transport and task
 * libraries: a synchronization critical section, a task continuation and a success listener. Each
 * entry point forwards the three stored references, plus any argument it receives, to a static
 * helper. Only the continuation branches on kind.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskCallbackAdapter implements SynchronizationGuard.CriticalSection, Continuation, OnSuccessListener {
    public final int kind;
    public final Object owner;
    public final Object secondary;
    public final Object tertiary;

    /**
     * General constructor that stores its three objects in owner, secondary and tertiary, in
     * argument order.
     */
    public TaskCallbackAdapter(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs inside the guard's critical section with the scheduler, transport context and event
        // taken from owner, secondary and tertiary.
        return DefaultScheduler.b((DefaultScheduler) this.owner, (TransportContext) this.secondary, (EventInternal) this.tertiary);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Passes the handler, task and subscriber from the fields, followed by the ConfigContainer
        // the task succeeded with.
        RolloutsStateSubscriptionsHandler.c((RolloutsStateSubscriptionsHandler) this.owner, (Task) this.secondary, (RolloutsStateSubscriber) this.tertiary, (ConfigContainer) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        int i = this.kind;
        Object obj = this.tertiary;
        Object obj2 = this.secondary;
        Object obj3 = this.owner;
        // Kind 2 goes to the Crashlytics helper and kind 3 to FirebaseRemoteConfig; every other
        // kind, 0 and 1 included, goes to the realtime HTTP client. The completed task is always
        // passed last.
        switch (i) {
            case 2:
                return CrashlyticsTasks.a((TaskCompletionSource) obj3, (AtomicBoolean) obj2, (CancellationTokenSource) obj, task);
            case 3:
                return FirebaseRemoteConfig.g((FirebaseRemoteConfig) obj3, (Task) obj2, (Task) obj, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) obj3, (Task) obj2, (Task) obj, task);
        }
    }

    /**
     * Fixes kind 0 and stores the runnable in secondary and the event in tertiary, the reverse of
     * this constructor's parameter order.
     */
    public TaskCallbackAdapter(SchedulerHost schedulerHost, ScheduledEvent scheduledEvent, Runnable runnable) {
        this.kind = 0;
        this.owner = schedulerHost;
        this.tertiary = scheduledEvent;
        this.secondary = runnable;
    }
}
