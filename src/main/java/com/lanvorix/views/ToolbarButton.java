/*
 * A Button that adds two custom drawable states, selected and alert, so state-list drawables can
 * style it by those flags.
 */
package com.lanvorix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanvorix.R;

public class ToolbarButton extends Button {
    private static final int[] STATE_SELECTED = {R.attr.state_selected};
    private static final int[] STATE_ALERT = {R.attr.state_alert};

    private boolean mActive = false;
    private boolean mAlert = false;

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active)
    {
        mActive = active;
        // Makes onCreateDrawableState run again so the drawables pick up the new flag.
        refreshDrawableState();
    }

    public void setAlert(boolean alert)
    {
        mAlert = alert;
        refreshDrawableState();
    }

    public boolean getAlert()
    {
        return mAlert;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // Asks for two extra slots, one per custom state, so merging both states never overflows
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (mActive)
            mergeDrawableStates(drawableState, STATE_SELECTED);
        if (mAlert)
            mergeDrawableStates(drawableState, STATE_ALERT);
        return drawableState;
    }
}
