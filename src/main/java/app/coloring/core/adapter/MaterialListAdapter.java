/*
 * Feeds a three-column grid of Pictures, filtered by whether each has a drawing in WorkData. The
 * caller attaches the adapter to a RecyclerView, calls loadInitial to show the cached list, and
 * calls setData whenever new data comes. saveScroll, called before leaving, records the first
 * visible position in the static map that setData restores from. After release detaches the
 * adapter from the view, scroll positions are neither saved nor restored.
 */
package app.coloring.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.coloring.data.WorkData;
import app.coloring.store.EventTracker;
import app.coloring.util.NavHelper;
import lib.common.core.util.ClickGuard;
import lib.common.core.util.DensityUtils;

/**
 * An album's materials in a grid, each shown with the user's latest drawing of it. Tapping one
 * opens that drawing (or a new one) in the editor. The list and its scroll position are kept per
 * album title, so a page built again starts where the last one stopped.
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.Holder> {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_COLORED = 2;
    /**
     * Both maps are static and keyed by album title, so they outlive the adapter; two adapters
     * with the same title share and overwrite the same entries.
     */
    public static final HashMap<String, List<Picture>> loaded = new HashMap<>();
    public static final HashMap<String, Integer> scrolls = new HashMap<>();

    public final String source;
    public final String title;
    public RecyclerView recycler;
    public final List<Picture> items = new ArrayList<>();
    public int filter = FILTER_ALL;
    public Runnable onLoadMore;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public MaterialListAdapter(String source, String title) {
        this.source = source;
        this.title = title;
    }

    public void attachTo(RecyclerView view) {
        recycler = view;
        // Three tiles per row.
        view.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        view.setAdapter(this);
    }

    /**
     * Shows the album's list as last loaded, if any, until new data arrives.
     */
    public void loadInitial() {
        List<Picture> last = loaded.get(title);
        // With nothing cached for this title, the grid stays empty until setData runs.
        if (last != null) {
            setData(last, filter);
        }
    }

    public void setOnLoadMoreListener(Runnable listener) {
        onLoadMore = listener;
    }

    /**
     * Shows the materials that pass the filter (1: not colored yet, FILTER_COLORED: with
     * a drawing) and returns to the saved scroll position.
     */
    public void setData(List<Picture> list, int filter) {
        // The unfiltered list is cached, so changing the filter later refilters every picture.
        loaded.put(title, list);
        this.filter = filter;
        items.clear();
        for (Picture picture : list) {
            boolean colored = WorkData.latestDraw(picture.id) != null;
            // Example: filter 1 keeps a picture only when it has no drawing, because (1 ==
            // FILTER_COLORED) is false and must equal colored; FILTER_COLORED keeps those that
            // have one; FILTER_ALL keeps all.
            if (filter == FILTER_ALL || (filter == FILTER_COLORED) == colored) {
                items.add(picture);
            }
        }
        notifyDataSetChanged();
        // Restored after the items change, so the position refers to the new list; with no saved
        // position the view keeps its own.
        Integer position = scrolls.get(title);
        if (recycler != null && position != null) {
            ((GridLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public int getFilter() {
        return filter;
    }

    public void saveScroll() {
        if (recycler != null && recycler.getLayoutManager() instanceof GridLayoutManager) {
            // Saves the first visible item, so coming back brings that row to the top; the value
            // is -1 when the grid is empty.
            scrolls.put(title, ((GridLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }

    /**
     * Draws the rows again (their drawings or unlock state changed).
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void pause() {
        if (recycler != null) {
            // Stops any fling so the list does not keep scrolling while paused.
            recycler.stopScroll();
        }
    }

    public void release() {
        if (recycler != null) {
            // Unsetting the adapter makes the view let go of it, and the null recycler makes
            // saveScroll and the scroll restore in setData do nothing from then on.
            recycler.setAdapter(null);
            recycler = null;
        }
    }

    public void destroy() {
        items.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newTile(parent);
    }

    /**
     * A grid tile: a DecalView 110 dp high (the works list shows its drawings in them too).
     */
    public static Holder newTile(ViewGroup parent) {
        DecalView view = new DecalView(parent.getContext(), null);
        int size = DensityUtils.dp(110);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Picture picture = items.get(position);
        // Looked up at bind time, so a refresh after a new drawing shows that drawing.
        final ColorInfo draw = WorkData.latestDraw(picture.id);
        ((DecalView) holder.itemView).show(picture, draw, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that follows another too closely, so the editor is not opened
                // twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                EventTracker.trackEvent(source, picture.id);
                // Passes the latest drawing's id, or null when the picture has no drawing yet.
                NavHelper.openEdit(picture, draw == null ? null : draw.ColorDrawId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
