/*
 * A three-column grid adapter: bind attaches it to a RecyclerView, and load reads the shipped
 * materials on a background thread. Back on the main thread, load indexes their pictures by id,
 * takes the works list and key from a new WorkData, and redraws. Each tile shows a work over its
 * picture, and a tap logs the event and then opens the editor on that work. release detaches the
 * adapter so the RecyclerView no longer holds it.
 */
package app.coloring.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import java.util.HashMap;
import java.util.List;

import app.coloring.core.adapter.MaterialListAdapter;
import app.coloring.core.data.MaterialData;
import app.coloring.data.WorkData;
import app.coloring.store.EventTracker;
import app.coloring.util.NavHelper;
import app.common.base.util.TaskExecutor;
import lib.common.core.util.ClickGuard;

/**
 * The user's works in a grid, loaded off the main thread; tapping one opens it in the editor.
 * source, page and event name the taps in the event log.
 */
public class WorkListView extends RecyclerView.Adapter<MaterialListAdapter.Holder> {
    public final String source;
    public final String page;
    public final String event;
    public RecyclerView recycler;
    public List<ColorInfo> items;
    public String key;
    public final HashMap<String, Picture> pictures = new HashMap<>();
    public Runnable onLoadMore;

    public WorkListView(String source, String page, String event) {
        this.source = source;
        this.page = page;
        this.event = event;
    }

    public void bind(RecyclerView view) {
        recycler = view;
        view.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        view.setAdapter(this);
    }

    /**
     * Reads the works and the pictures they color, then shows them.
     */
    public void load() {
        // The read runs on TaskExecutor's single background thread, and the callback runs on the
        // main thread, where items, key and pictures are changed.
        TaskExecutor.getInstance().load(MaterialData::readMaterials, album -> {
            // A null album or material list still loads the works; their tiles then use
            // placeholder pictures.
            if (album != null && album.materialInfoDOList != null) {
                for (Picture picture : album.materialInfoDOList) {
                    pictures.put(picture.id, picture);
                }
            }
            WorkData data = new WorkData();
            // Until the first load finishes, items is null and the grid shows nothing.
            items = data.getItems();
            key = data.key;
            notifyDataSetChanged();
        });
    }

    public void setOnLoadMoreListener(Runnable listener) {
        onLoadMore = listener;
    }

    /**
     * Whether the list shows these works, loaded under this key.
     */
    public boolean matches(List<?> works, String key) {
        // Uses List.equals, so two different list objects with equal contents in the same order
        // match.
        return items != null && items.equals(works) && this.key.equals(key);
    }

    public void release() {
        if (recycler != null) {
            recycler.setAdapter(null);
            recycler = null;
        }
    }

    @NonNull
    @Override
    public MaterialListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MaterialListAdapter.newTile(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialListAdapter.Holder holder, int position) {
        final ColorInfo work = items.get(position);
        Picture known = pictures.get(work.pictureId);
        // A work whose picture is not among the materials gets a Picture built from its id, with
        // null and false for the other arguments.
        final Picture picture = known != null ? known : new Picture(work.pictureId, null, false);
        ((DecalView) holder.itemView).show(picture, work, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored before anything is logged.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", source);
                params.put("action", event);
                EventTracker.logEvent(page, false, params);
                NavHelper.openEdit(picture, work.ColorDrawId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
