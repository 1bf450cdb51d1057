/*
 * Manages one service binding through a ConnectionManager's tracker, handler, context, timeout and
 * lock. connect starts the bind and posts a delayed message 1 carrying this request, which acts as
 * the connection timeout. Either service callback cancels that message and fans the event out to
 * every registered connection. The state field is 3 while connecting, 1 once connected and 2
 * otherwise.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks one bound service and forwards its connection events to the registered connections.
 */
final class ServiceBinding implements ServiceConnection {

    private final GameContext.ConnectionRequest request;
    /**
     * A set, so registering the same connection twice has no effect.
     */
    private final Set<ServiceConnection> connections;
    private int state;
    private boolean bound;
    private IBinder binder;
    private ComponentName componentName;
    private final ConnectionManager owner;

    public ServiceBinding(ConnectionManager owner, GameContext.ConnectionRequest request) {
        this.owner = owner;
        this.request = request;
        this.connections = new HashSet<>();
        this.state = 2;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return state;
    }

    public final boolean isBound() {
        return bound;
    }

    /**
     * Only records the connection. The actual bind happens in connect.
     */
    public final void bind(ServiceConnection serviceConnection, String tag) {
        ConnectionTracker tracker = owner.tracker;
        Context context = owner.context;
        request.buildIntent(owner.context);
        this.connections.add(serviceConnection);
    }

    public final boolean hasConnection(ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    public final void removeConnection(ServiceConnection serviceConnection, String tag) {
        ConnectionTracker tracker = owner.tracker;
        Context context = owner.context;
        this.connections.remove(serviceConnection);
    }

    public final void connect(String tag) {
        this.state = 3;
        // bound keeps the tracker's result. On success the timeout message is queued for
        // owner.timeout milliseconds.
        if (this.bound = owner.tracker.bindService(owner.context, tag, request.buildIntent(owner.context), this, request.getBindFlags())) {
            Message message = owner.handler.obtainMessage(1, this.request);
            // removeMessages(1, request) matches on this request object, so cancelling affects
            // only this binding's timeout.
            owner.handler.sendMessageDelayed(message, owner.timeout);
        } else {
            this.state = 2;
            try {
                // Tidies up after a failed bind. The IllegalArgumentException that Android raises
                // for a connection that is not bound is ignored.
                owner.tracker.unbindService(owner.context, (ServiceConnection) this);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public final void disconnect(String tag) {
        owner.handler.removeMessages(1, this.request);
        owner.tracker.unbindService(owner.context, this);
        this.bound = false;
        this.state = 2;
    }

    /**
     * Lets the owner decide whether any caller still needs this binding.
     */
    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Callbacks hold the owner's lock while they iterate the connections and update the binder
        // and state.
        synchronized (owner.lock) {
            owner.handler.removeMessages(1, this.request);
            this.binder = iBinder;
            this.componentName = componentName;

            for (ServiceConnection connection : connections) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // The state changes to connected only after every connection has been notified.
            this.state = 1;
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (owner.lock) {
            owner.handler.removeMessages(1, this.request);
            this.binder = null;
            // The component name is kept while the binder is cleared.
            this.componentName = componentName;

            for (ServiceConnection connection : connections) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
