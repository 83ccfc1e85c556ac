/*
 * Reports taps and long presses on a RecyclerView's children by intercepting touch events. Each
 * event that lands on a child goes to a GestureDetector. A tap ends with onSingleTapUp returning
 * true, which triggers onItemClick and consumes the event. A long press is reported from the
 * detector's onLongPress callback, using the RecyclerView passed to the constructor. Positions
 * come from getChildAdapterPosition and can be RecyclerView.NO_POSITION when the adapter position
 * is unknown.
 */
package com.seltelix.tm.recyclerclick;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on RecyclerView children into item callbacks, with the position from
 * getChildAdapterPosition.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    /**
     * Only events that land on a child reach the detector, because the check at
     * onInterceptTouchEvent short-circuits on a null child.
     */
    private GestureDetector gestureDetector;
    private final RecyclerItemClickListener.OnItemClickListener listener;
    private final RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView,
                                     final RecyclerItemClickListener.OnItemClickListener listener) {
        super();

        this.recyclerView = recyclerView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the lifting
                // event of a tap, and that is what onInterceptTouchEvent treats as a click.
                return true;
            }
        });
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Left empty because interception happens only on a tap's final up event, so no later events
     * of that gesture arrive here.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // A tap on a child view is reported as an item click and consumed
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        } else {
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
