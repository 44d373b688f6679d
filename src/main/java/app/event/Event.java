/*
 * An immutable Result carrying a required payload and an optional priority. Its code is always
 * null. equals accepts any Result and compares through the getters, so an Event can equal another
 * Result type with the same code, payload and priority. hashCode and toString also account for two
 * more fields that are always empty.
 */
package app.event;

public final class Event<T> extends Result<T> {
    /**
     * Always null, so getCode never returns a value.
     */
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
        // Only payload is required. equals and hashCode call its methods without a null check.
        if (payload == null) throw new NullPointerException("Null payload");
        // The cast is unchecked, so a payload of the wrong type is not caught here.
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // The other object is read only through getters, so its concrete class does not matter.
        if (!(o instanceof Result)) return false;
        Result<?> that = (Result<?>) o;
        return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
                && this.payload.equals(that.getPayload())
                && (this.priority == null ? that.getPriority() == null : this.priority.equals(that.getPriority()));
    }

    @Override
    public final int hashCode() {
        int h = 1;
        // Each field in turn is multiplied by 1000003 and XORed in, and null fields add 0.
        h *= 1000003;
        h ^= (this.code == null) ? 0 : this.code.hashCode();
        h *= 1000003;
        h ^= this.payload.hashCode();
        h *= 1000003;
        h ^= (this.priority == null) ? 0 : this.priority.hashCode();
        // productData and eventContext are always null
        h *= 1000003;
        // The extra rounds still multiply, so the hash differs from one made over three fields
        // only.
        h ^= (int) (0L);
        h *= 1000003;
        h ^= (int) (0L);
        return h;
    }

    @Override
    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload +
                ", priority=" + this.priority + ", productData=" + null +
                ", eventContext=" + null + "}";
    }
}
