/*
 * Callback interface that receives a new time as a long value.
 */
package app.edit;

public interface OnTimeChangedListener {
    void onTimeChanged(long time);
}
