// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

// The observers registered for one kind of event; events reach them on the main thread.
public class ObserverSet<T> {
    private final Set<Observer<T>> observers = new LinkedHashSet<>();

    public static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void fire(T event) {
        main(() -> {
            ArrayList<Observer<T>> now;
            synchronized (this) {
                now = new ArrayList<>(observers);
            }
            for (Observer<T> o : now) {
                synchronized (this) {
                    if (!observers.contains(o)) continue;
                }
                o.onEvent(event);
            }
        });
    }
}
