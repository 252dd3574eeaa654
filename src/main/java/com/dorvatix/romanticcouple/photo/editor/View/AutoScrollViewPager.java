package com.dorvatix.romanticcouple.photo.editor.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every {@code interval} ms once started. With cycle on it
 * goes back to the first page after the last; with cycle off it stays on the last. With no adapter
 * or fewer than two pages nothing moves. With stop-when-touch on, a touch down pauses the scrolling
 * and its up or cancel resumes it.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Bound to the main looper so setCurrentItem always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean cycle;
    private boolean stopScrollWhenTouch;
    private boolean started;
    private boolean stoppedByTouch;

    /** Moves one page on and posts itself again after the current interval. */
    private final Runnable moveNext = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The interval is read again on each repost, so setInterval takes effect from the next
            // move.
            handler.postDelayed(this, interval);
        }
    };

    /**
     * Posts the first move. startAutoScroll posts this rather than the move itself, so the interval
     * is read after the caller's setInterval in the same pass has run.
     */
    private final Runnable scheduleFirst = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(moveNext, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts moving the pages; the first move comes one interval after the main looper next runs. */
    public void startAutoScroll() {
        started = true;
        // Clearing pending runnables first keeps repeated starts from stacking two chains of
        // moves.
        cancelMoves();
        handler.post(scheduleFirst);
    }

    /** The time between two moves, in ms. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** True: after the last page the pager moves back to the first. */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** True: a touch down pauses the scrolling until the touch ends. */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // The pager pauses only if it is running. stoppedByTouch records that this touch
            // paused it, so lifting a finger never starts a pager that was stopped before.
            if (action == MotionEvent.ACTION_DOWN && started) {
                stoppedByTouch = true;
                started = false;
                cancelMoves();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The event is always passed on, so the user can still swipe while scrolling is paused.
        return super.dispatchTouchEvent(ev);
    }

    private void cancelMoves() {
        handler.removeCallbacks(scheduleFirst);
        handler.removeCallbacks(moveNext);
    }

    private void scrollOnce() {
        // With no adapter or only one page there is nowhere to move. The chain keeps reposting
        // anyway.
        if (getAdapter() == null || getAdapter().getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 3 pages on page 2, next is 3. With cycle on it becomes 0; with cycle off the pager
        // stays put and tries again next interval.
        if (next >= getAdapter().getCount()) {
            if (!cycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next);
    }
}
