/*
 * Tests the colour-picker data and two list adapters inside a started MainActivity:
 * ColorPickerManager's current colour bean, ColorItemAdapter's per-item views and tap routing, and
 * QuestionAdapter's empty rows and touch handling. The list helper hosts an adapter in a
 * RecyclerView attached to the activity's content view and forces a 600 by 1200 measure and
 * layout. This makes view holders exist at once for findViewHolderForAdapterPosition. Before each
 * activity start, the ColorPickerManager singleton and ClickGuard's last click time are cleared.
 */
package com.app.newziyou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.coloring.editor.PagesTestBase.clickAfterGuard;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.MainActivity;
import com.app.newziyou.bean.picker.ColorGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.store.ColorPickerManager;
import app.store.UnlockRecords;
import lib.common.core.data.QuestionItem;
import lib.common.core.util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDataTest {
    MainActivity activity;
    /**
     * Collects what the adapters' listeners deliver, in order: positions from ColorItemAdapter,
     * question texts from QuestionAdapter.
     */
    final List<Object> taps = new ArrayList<>();

    @Before
    public void start() {
        ColorPickerManager.instance = null;
        ClickGuard.lastClickTime = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(rv);
        // The exact measure and layout bind rows synchronously. Without this pass no holder would
        // exist when the test asks for one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 1200);
        return rv;
    }

    @Test
    public void currentColourFollowsGroupColourPatternAndCustomPick() {
        ColorPickerManager m = ColorPickerManager.getInstance();
        ArrayList<ColorGroup> groups = m.getColorGroups();
        // Group 4, its child colour 1 and pattern 2 are expected to combine into colour "#F06292"
        // and shape path "loosepowder/3.png".
        m.setSelectedGroup(4, groups.get(4));
        m.putSelectedColor(groups.get(4).childenColors.get(1));
        m.setSelectedPattern(m.getPatterns().get(2));
        ColorGroup.ColorInfoItemBean bean = m.getCurrentColorBean();
        assertEquals("#F06292", bean.childColor);
        assertEquals("loosepowder/3.png", bean.shapeAssetsPath);
        // Once custom is selected it overrides the group choice. The bean is expected to carry
        // uniqueId "color_pick", the colour written as ARGB hex "#FF123456", and colorType 0.
        m.setCustomSelected(true);
        m.setCustomColor(0xFF123456, null);
        bean = m.getCurrentColorBean();
        assertEquals(Arrays.asList("color_pick", "#FF123456", 0), Arrays.asList(bean.uniqueId, bean.childColor, bean.colorType));
    }

    @Test
    public void colorItemsShowKindsBadgesSelectionAndRouteTaps() throws Exception {
        ColorPickerManager m = ColorPickerManager.getInstance();
        ArrayList<ColorGroup> groups = m.getColorGroups();
        // The constructor value sets the item width: each item view measures 90.
        ColorItemAdapter adapter = new ColorItemAdapter(90);
        adapter.setOnItemClickListener((position, item) -> taps.add(position));
        adapter.setColorGroup(groups.get(0));
        RecyclerView rv = list(adapter);
        ColorItemAdapter.ViewHolder first = (ColorItemAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        ColorItemAdapter.ViewHolder locked = (ColorItemAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(2);
        assertEquals(90, first.itemView.getWidth());
        // In group 0, item 0 shows as selected with no badge, while item 2 is unselected and shows
        // the ad icon.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(first.selectView.getVisibility(), first.adIcon.getVisibility(), first.shangfengIcon.getVisibility()));
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(locked.selectView.getVisibility(), locked.adIcon.getVisibility()));

        // Only positions 1 and 2 reach the listener. The immediate repeat on 1 comes within
        // ClickGuard's interval, and the first tap on locked item 2 goes elsewhere. After its
        // uniqueId is unlocked in UnlockRecords, the same tap gets through.
        clickAfterGuard(rv.findViewHolderForAdapterPosition(1).itemView);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick(); // fast repeat: dropped
        clickAfterGuard(locked.itemView); // locked: to the unlock flow, not the listener
        UnlockRecords.getInstance().unlock(groups.get(0).childenColors.get(2).uniqueId);
        clickAfterGuard(locked.itemView);
        assertEquals(Arrays.asList(1, 2), taps);

        // Changing the group and then measuring and laying out again rebinds the visible rows.
        // Item 0 of group 2 gets a GradientDrawable background without shangfengIcon, while item 2
        // shows it.
        adapter.setColorGroup(groups.get(2));
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 1200);
        ColorItemAdapter.ViewHolder gradient = (ColorItemAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertTrue(gradient.bgView.getBackground() instanceof GradientDrawable);
        assertEquals(View.GONE, gradient.shangfengIcon.getVisibility());
        assertEquals(View.VISIBLE, ((ColorItemAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(2)).shangfengIcon.getVisibility());
    }

    @Test
    public void questionRowsHideEmptyTextAndHandTextOnTap() {
        // A row with empty text hides its background and text as INVISIBLE but keeps its slot, so
        // three children are still laid out.
        QuestionAdapter adapter = new QuestionAdapter(new ArrayList<>(Arrays.asList(new QuestionItem("Why?"), new QuestionItem(""), new QuestionItem("How?"))));
        adapter.setOnQuestionClickListener(taps::add);
        RecyclerView rv = list(adapter);
        assertEquals(3, rv.getChildCount());
        QuestionAdapter.ItemViewHolder empty = (QuestionAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals(View.INVISIBLE, empty.itemBg.getVisibility());
        assertEquals(View.INVISIBLE, empty.textView.getVisibility());
        // A touch (down, up) on the laid-out row's middle reaches it.
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        // Main-looper time is advanced before the touch. The listener is expected to receive the
        // row's text, not its position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share the row's centre in RecyclerView coordinates, with down and event
            // time 0, so together they form a tap.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
        }
        // Runs anything the up event posted, so the listener has been called before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("How?"), taps);
    }
}
