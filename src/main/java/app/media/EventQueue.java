/*
 * Wraps a public LinkedList of PlayerEvents that callers assign and change directly; iterating
 * walks that list in its order.
 */
package app.media;

import java.util.Iterator;
import java.util.LinkedList;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class EventQueue implements Iterable<PlayerEvent>, KMappedMarker {
    public LinkedList<PlayerEvent> events;

    @Override
    public final Iterator<PlayerEvent> iterator() {
        return events.iterator();
    }
}
