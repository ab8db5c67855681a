/*
 * Parses the shipped album file with Gson twice, once as this header class and once as the
 * material list class, so the same JSON supplies both. load runs on the caller's thread, while
 * requestMaterials moves the list read onto TaskExecutor.
 */
package app.coloring.core.data;

import com.model.base.BaseApp;
import com.sabe.tada.bean.MaterialListInfo;

import app.common.base.callback.ResultCallback;
import app.common.base.util.TaskExecutor;
import app.store.AssetsUtils;
import common.util.JsonUtils;

/**
 * An album: its header (store code, count, title, subtitle, thumbnail) and its materials, both
 * read from the album file shipped in the assets. filter is the list filter kept over a pause.
 */
public class MaterialData {
    public static final String FILE = "album/album.json";

    public int albumCode;
    public int count;
    public String title;
    public String subtitle;
    public String thumbnail;
    public int filter;

    /**
     * The shipped album's header, or an empty album when the file cannot be read.
     */
    public static MaterialData load() {
        MaterialData data = JsonUtils.getGson().fromJson(AssetsUtils.getInstance().readText(BaseApp.app(), FILE), MaterialData.class);
        // A null parse result becomes an empty album, with zero counts and null strings.
        return data != null ? data : new MaterialData();
    }

    public static MaterialListInfo readMaterials() {
        // Reads and parses the file again on every call; no result is cached.
        return JsonUtils.getGson().fromJson(AssetsUtils.getInstance().readText(BaseApp.app(), FILE), MaterialListInfo.class);
    }

    /**
     * Reads the album's materials off the main thread; the callback gets them (null when the file
     * cannot be read) on the main thread.
     */
    public void requestMaterials(final ResultCallback<MaterialListInfo> callback) {
        TaskExecutor.getInstance().load(MaterialData::readMaterials, callback);
    }
}
