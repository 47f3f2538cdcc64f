// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The latest event of each publisher; subscribers hear of new ones.
public class EventSubscribeServiceImpl implements EventSubscribeService, EventSubscribeServiceObserver {
    private final Map<String, Event> latest = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();
    private final ObserverSet<List<Event>> changed = new ObserverSet<>();

    @Override
    public InvocationFuture<Void> publishEvent(Event event) {
        publish(AuthServiceImpl.current(), event);
        return NimFuture.ok(null);
    }

    /**
     * Only observers in this process hear the event, whereas the SDK sends it through the server.
     */
    public void publish(String account, Event event) {
        boolean tell;
        synchronized (this) {
            event.setPublisherAccount(account);
            latest.put(account, event);
            tell = subscribed.contains(account);
        }
        if (tell) changed.fire(new ArrayList<>(Collections.singletonList(event)));
    }

    @Override
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        List<Event> current = new ArrayList<>();
        synchronized (this) {
            for (String a : request.getPublishers()) {
                subscribed.add(a);
                Event e = latest.get(a);
                if (e != null && e.getEventType() == request.getEventType()) current.add(e);
            }
        }
        if (request.isSyncCurrentValue() && !current.isEmpty()) changed.fire(current);
        // Always yields null, whereas the SDK's future lists the accounts that failed to
        // subscribe; the request's expiry is ignored, so subscriptions never lapse here.
        return NimFuture.ok(null);
    }

    @Override
    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        changed.register(observer, register);
    }
}
