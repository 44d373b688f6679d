/*
 * Value type wrapping a non-null encoding name. Two instances are equal exactly when their names
 * are equal, and the hash comes from the name alone, so equal instances hash alike.
 */
package app.event;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals and hashCode use name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Encoding)) return false;
        Encoding other = (Encoding) obj;
        return this.name.equals(other.name);
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps the hash a function of the name only, which matches
        // equals.
        return 0xf4243 ^ name.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Encoding{name=\"").append(name).append("\"}");
        return sb.toString();
    }
}
