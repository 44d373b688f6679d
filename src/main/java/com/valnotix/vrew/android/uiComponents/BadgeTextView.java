/*
 * A badge text view that callers hide or show with one boolean instead of visibility constants.
 */
package com.valnotix.vrew.android.uiComponents;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A count badge that can be hidden.
 */
public class BadgeTextView extends AppCompatTextView {
    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space.
     */
    public void setHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
