// Stand-in for Forge's event bus: listeners by event class, called in the order they were added.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.EventPriority;

public class EventBus {
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> listener) {
        listeners.computeIfAbsent(eventType, type -> new ArrayList<>()).add((Consumer<Object>) listener);
    }

    public void post(Object event) {
        listeners.getOrDefault(event.getClass(), List.of()).forEach(listener -> listener.accept(event));
    }
}
