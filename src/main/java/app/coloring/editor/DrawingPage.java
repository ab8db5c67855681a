/*
 * Holds a drawing, its decals and a title string resource in fields set by the constructor, and
 * uses them only once the view exists: onViewCreated fills the title, hands the drawing to the
 * drawing view and makes back dismiss this page by its root view.
 */
package app.coloring.editor;

import com.app.newziyou.databinding.PageDrawingBinding;
import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import java.util.List;

import app.coloring.util.NavHelper;

/**
 * A finished drawing shown whole (line art over its paint, with its decals) under the title its
 * route picks.
 */
public class DrawingPage extends BasePage<PageDrawingBinding> {
    public final int title;
    public final Picture picture;
    public final ColorInfo colorInfo;
    public final List<DecalView.Decal> decals;

    public DrawingPage(int title, Picture picture, ColorInfo colorInfo, List<DecalView.Decal> decals) {
        this.title = title;
        this.picture = picture;
        this.colorInfo = colorInfo;
        this.decals = decals;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // title is a string resource id, so setText resolves it; Router passes R.string values
        // here.
        binding.title.setText(title);
        binding.drawing.show(picture, colorInfo, decals, null);
        binding.back.setOnClickListener(v -> NavHelper.dismiss(binding.getRoot()));
    }
}
