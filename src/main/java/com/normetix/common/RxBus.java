/*
 * Process-wide event bus. post pushes any object into one serialized subject, and toObservable
 * returns that subject to subscribers.
 */
package com.normetix.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: what is posted reaches everyone subscribed through toObservable.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    /**
     * Serialized so post may be called from several threads at once. A PublishSubject keeps no
     * history, so a subscriber sees only events posted after it subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
