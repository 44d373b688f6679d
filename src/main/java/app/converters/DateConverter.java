package app.converters;

/** Room's converter of Dates to epoch milliseconds; the DAO converts inline, so it holds nothing. */
public final class DateConverter {
    public DateConverter(int kind) {
    }
}
