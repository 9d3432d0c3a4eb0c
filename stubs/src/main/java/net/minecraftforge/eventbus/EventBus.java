// Stand-in for Forge's event bus: posts an event to its listeners by priority.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

public class EventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type,
                            Consumer<Object> handler) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type,
            Consumer<T> handler) {
        listeners.add(new Listener(priority, receiveCanceled, type, event -> handler.accept(type.cast(event))));
        // Stable sort: listeners of one priority keep the order they were added in.
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Posts to every listener of the event's type; a canceled event only reaches those that receive canceled
     *  events. Returns whether the event ends canceled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type().isInstance(event) && (!event.isCanceled() || listener.receiveCanceled())) {
                listener.handler().accept(event);
            }
        }
        return event.isCanceled();
    }
}
