package app.event;

/** How urgently an Event is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
