// Stand-in for Forge's event bus: calls the @SubscribeEvent methods (static ones for a registered
// class) that take the posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IEventBus {
    private final Map<Method, Object> listeners = new ConcurrentHashMap<>();

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                listeners.put(method, target);
            }
        }
    }

    public void post(Object event) {
        // Listeners run in the hash map's order with no priorities, unlike Forge, which orders
        // them by EventPriority.
        listeners.forEach((method, target) -> {
            try {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(target, event);
                }
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Event listener " + method + " failed", exception);
            }
        });
    }
}
