/*
 * Caches one list per requested type: the first getAll for a type runs ServiceLoader with that
 * type's class loader and stores the result, and later calls return the same list. Every lookup
 * goes through the synchronized getAll, so concurrent first requests load a type only once.
 * getService takes the first entry of that list.
 */
package app.core.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Loads the plug-ins and services that @AutoService registered under META-INF/services. Each is
 * created once and kept for the process.
 */
public class PluginManager {

    public static PluginManager instance;

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public final Map<Class<?>, List<?>> loaded = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getAll(Class<T> type) {
        // An empty list is cached too, so a type with no providers is not loaded again.
        List<T> list = (List<T>) loaded.get(type);
        if (list == null) {
            list = new ArrayList<>();
            for (T t : ServiceLoader.load(type, type.getClassLoader())) {
                list.add(t);
            }
            loaded.put(type, list);
        }
        return list;
    }

    public List<StartPlugin> getStartPlugins() {
        return getAll(StartPlugin.class);
    }

    public List<LifecyclePlugin> getLifecyclePlugins() {
        return getAll(LifecyclePlugin.class);
    }

    /**
     * The one registered service of the type, or null when none is registered.
     */
    public <T> T getService(Class<T> type) {
        Iterator<T> it = getAll(type).iterator();
        // With several providers, the first in ServiceLoader's iteration order wins.
        return it.hasNext() ? it.next() : null;
    }
}
