/*
 * Lets the fragment manager create pages that need constructor arguments; any other class name
 * falls back to the default no-argument construction. FinishPage receives whatever
 * NavHelper.finishData holds at creation time. WorkPage and MaterialDetailPage get fresh data on
 * every instantiation, including when fragments are recreated after a configuration change or
 * state restore.
 */
package app.coloring.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import app.coloring.core.data.MaterialData;
import app.coloring.data.WorkData;
import app.coloring.editor.FinishPage;
import app.coloring.editor.MaterialDetailPage;
import app.coloring.editor.WorkPage;

/**
 * Builds the nav destinations that take their data in the constructor: the finished page (the
 * drawing NavHelper.openDetail chose), the user's works and the shipped album.
 */
public class PageFactory extends FragmentFactory {
    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        if (className.equals(FinishPage.class.getName())) {
            return new FinishPage(NavHelper.finishData);
        }
        if (className.equals(WorkPage.class.getName())) {
            return new WorkPage(new WorkData());
        }
        if (className.equals(MaterialDetailPage.class.getName())) {
            return new MaterialDetailPage(MaterialData.load());
        }
        return super.instantiate(classLoader, className);
    }
}
