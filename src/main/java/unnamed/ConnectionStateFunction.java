/*
 * Wraps one of three CableClient callbacks, picked by kind, as a no-argument function reference,
 * so connection events can be passed around as plain Function0 objects. Invoking it runs handle on
 * the captured client, which logs the event and sets the client's status. On connect it then
 * replays every stored subscription while holding the client's connect lock.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class ConnectionStateFunction extends FunctionReference implements Function0 {
    // 0: onConnected, 1: onDisconnected, otherwise onRejected
    public final int kind;

    public ConnectionStateFunction(Object receiver, int kind) {
        // The name and signature given to the reference base follow kind, so the reference
        // describes the callback it stands for; any kind other than 1 and 2 is named onConnected
        // here.
        super(0, receiver, CableClient.class,
                kind == 1 ? "onDisconnected" : kind == 2 ? "onRejected" : "onConnected",
                kind == 1 ? "onDisconnected()V" : kind == 2 ? "onRejected()V" : "onConnected()V", 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    public final void handle() {
        switch (kind) {
            case 0: {
                CableClient cableClient = (CableClient) this.receiver;
                ReentrantLock reentrantLock = cableClient.connectLock;
                LinkedHashMap subscriptions = cableClient.subscriptions;
                String str = "onConnected subscriptions:"
                        + CollectionsKt.joinToString((Iterable) subscriptions.keySet(), ",", "", "", -1, "...", null);
                Object[] objArr = new Object[0];
                cableClient.log.info(str, null, objArr);
                cableClient.setStatus(ConnectionState.CONNECTED);
                try {
                    // Replaying subscriptions under connectLock keeps other code that takes the
                    // same lock from changing the map during the loop, and the finally block
                    // releases the lock even if performSubscription throws.
                    reentrantLock.lock();
                    for (SubscriptionEntry subscription : (Collection<SubscriptionEntry>) subscriptions.values()) {
                        cableClient.performSubscription(subscription);
                    }
                } finally {
                    reentrantLock.unlock();
                }
                return;
            }
            case 1: {
                CableClient cableClient = (CableClient) this.receiver;
                cableClient.log.info("onDisconnected", null, new Object[0]);
                // A disconnect that arrives during RECONNECTING leaves the status alone, so a
                // reconnect in progress is not reported as a plain disconnect.
                if (cableClient.getStatusSubject().getValue() != ConnectionState.RECONNECTING) {
                    cableClient.setStatus(ConnectionState.DISCONNECTED);
                }
                return;
            }
            default: {
                CableClient cableClient = (CableClient) this.receiver;
                cableClient.log.error("onRejected", new Object[0]);
                cableClient.setStatus(ConnectionState.REJECTED);
                return;
            }
        }
    }
}
