// Stand-in for Cobblemon's EventObservable: subscribers called in the order they subscribed when an event is posted.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Function1<T, Unit>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Function1<T, Unit> handler) { subscribers.add(handler); }

    public void post(T event) {
        for (Function1<T, Unit> subscriber : new ArrayList<>(subscribers)) subscriber.invoke(event);
    }
}
