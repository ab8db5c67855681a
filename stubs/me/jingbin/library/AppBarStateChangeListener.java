// Stand-in for me.jingbin.library.AppBarStateChangeListener (ByRecyclerView), not served: the
// AppBarLayout's expanded/collapsed/idle state from its offset, reported once per change.
package me.jingbin.library;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State now;
        if (offset == 0) {
            now = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            now = State.COLLAPSED;
        } else {
            now = State.IDLE;
        }
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    /**
     * The state changed.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
