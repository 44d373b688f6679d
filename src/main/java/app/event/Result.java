package app.event;

/** An event to send: an optional code, its payload and its priority (Event is the one kind). */
public abstract class Result<T> {

    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();
}
