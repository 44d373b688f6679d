package app.media;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * events starts null; iterator() needs it assigned first.
 */
public final class EventQueue implements Iterable<PlayerEvent>, T3.a_2 {
    public LinkedList<PlayerEvent> events;

    @Override
    public final Iterator<PlayerEvent> iterator() {
        Iterator<PlayerEvent> iterator = events.iterator();
        return iterator;
    }
}
