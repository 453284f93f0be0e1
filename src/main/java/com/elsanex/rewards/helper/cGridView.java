/*
 * Provides a GridView that drops every ACTION_MOVE before dispatch but passes all other touch
 * events on, so the grid cannot be dragged.
 */
package com.elsanex.rewards.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class cGridView extends GridView {
    public cGridView(Context context) {
        super(context);
    }

    public cGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    // Swallows move events so the grid does not scroll
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled without passing it to children or the
            // scroll handling.
            return true;
        }
        return super.dispatchTouchEvent(ev); 
    }
}
