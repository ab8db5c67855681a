/*
 * Builds one equal-width text button per entry of the zoom tools string array and forwards their
 * clicks, together with every zoom slider change, to a single Listener. The listener may be set at
 * any time after construction; events that arrive while it is null are dropped. setVisible, hide
 * and refresh only change visibility and the slider position.
 */
package app.coloring.editor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentColorBinding;

/**
 * The zoom tools under the picture (by position) and the zoom slider panel: the slider rests at 0,
 * 1 asks to zoom in and 2 to zoom out.
 */
public class ToolPanel {
    public interface Listener {
        void onToolSelected(int pos);

        void onSliderChanged(int value, boolean fromUser);
    }

    public final FragmentColorBinding binding;
    public Listener listener;

    public ToolPanel(FragmentColorBinding b) {
        binding = b;
        String[] tools = b.getRoot().getResources().getStringArray(R.array.coloring_zoom_tools);
        for (int i = 0; i < tools.length; i++) {
            // A per-iteration final copy lets each click listener report its own index, so the
            // second entry reports 1.
            final int pos = i;
            TextView tool = new TextView(b.getRoot().getContext());
            tool.setText(tools[i]);
            tool.setPadding(16, 16, 16, 16);
            tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToolSelected(pos);
                    }
                }
            });
            // Width 0 with weight 1 makes the buttons share the row equally: with three entries,
            // each takes a third.
            b.zoomTools.addView(tool, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        b.zoomSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // fromUser separates a drag from a change made in code.
                    listener.onSliderChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the tools, with the slider panel open or closed. */
    public void setVisible(boolean panel) {
        binding.zoomTools.setVisibility(View.VISIBLE);
        binding.zoomPanel.setVisibility(panel ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        binding.zoomTools.setVisibility(View.GONE);
        binding.zoomPanel.setVisibility(View.GONE);
    }

    /** Puts the slider back at rest, so the next slide zooms again. */
    public void refresh() {
        // When the slider is not already at 0, this also calls onSliderChanged(0, false), which a
        // listener can tell apart from a drag by fromUser.
        binding.zoomSlider.setProgress(0);
    }
}
