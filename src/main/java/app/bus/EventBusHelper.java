package app.bus;

import org.greenrobot.eventbus.EventBus;

/** The program's one event bus. */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
