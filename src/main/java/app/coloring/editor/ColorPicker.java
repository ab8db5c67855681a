package app.coloring.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.newziyou.R;
import com.app.newziyou.adapter.ColorItemAdapter;
import com.app.newziyou.bean.BrushBean;
import com.app.newziyou.bean.ColorTheme;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.bean.picker.ColorGroup;
import com.app.newziyou.databinding.FragmentColorBinding;

import java.util.ArrayList;

import app.coloring.core.data.ColorData;
import app.coloring.core.model.BrushSize;
import app.coloring.core.store.BrushSettings;
import app.common.base.callback.ResultCallback;
import app.store.ColorPickerManager;
import app.store.UnlockRecords;
import lib.common.core.listener.OnItemClickListener;
import lib.common.core.util.DensityUtils;
import sdk.ad.core.manager.AdManager;

/**
 * The editor's colour picker: the tools (by position, see BrushSettings), the colour groups with
 * their swatches (ColorItemAdapter), the patterns of type-3 groups and the brush size. Picks go to
 * ColorPickerManager, which the canvas paints from; tools, patterns and sizes go to the listener.
 */
public class ColorPicker {
    public interface Listener {
        void onColorItemPicked(BrushSize item);

        void onColorIndexSelected(int index);

        void onPatternItemPicked(PatternBean data);
    }

    public FragmentColorBinding binding;
    public Listener listener;
    public ColorItemAdapter adapter;

    public void init(FragmentColorBinding b, ColorData data) {
        binding = b;
        Context context = b.getRoot().getContext();
        final ColorPickerManager manager = ColorPickerManager.getInstance();
        String[] tools = context.getResources().getStringArray(R.array.coloring_tools);
        for (int i = 0; i < tools.length; i++) {
            final int index = i;
            TextView tool = new TextView(context);
            tool.setText(tools[i]);
            tool.setTextSize(11);
            tool.setGravity(Gravity.CENTER);
            tool.setPadding(0, 16, 0, 16);
            tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlight(binding.toolList, index);
                    if (listener != null) {
                        listener.onColorIndexSelected(index);
                    }
                }
            });
            b.toolList.addView(tool, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        highlight(b.toolList, BrushSettings.getInstance().tool);
        final ArrayList<ColorGroup> groups = manager.getColorGroups();
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            ColorGroup group = groups.get(i);
            View tab = new View(context);
            int base = Color.parseColor(group.baseColor);
            int end = TextUtils.isEmpty(group.gradientColor) ? base : Color.parseColor(group.gradientColor);
            tab.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{base, end}));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGroup(index, groups.get(index));
                }
            });
            b.groupList.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        int width = DensityUtils.dp(44);
        adapter = new ColorItemAdapter(width) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zx01005310830, parent, false);
                return new ViewHolder(v, viewType, itemWidth) {
                    @Override
                    public void onUnlockRequired(ColorGroup group, ColorGroup.ColorInfoItemBean item, int position,
                                                 OnItemClickListener<ColorGroup.ColorInfoItemBean> l) {
                        unlock(item, position, l);
                    }
                };
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<ColorGroup.ColorInfoItemBean>() {
            @Override
            public void onItemClick(int position, ColorGroup.ColorInfoItemBean item) {
                manager.setCustomSelected(false);
                manager.putSelectedColor(item);
                adapter.notifyDataSetChanged();
                binding.colorPalette.notifyColorItemClick();
            }
        });
        b.colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        b.colorList.setAdapter(adapter);
        for (final ColorTheme pattern : manager.getPatterns()) {
            ImageView icon = new ImageView(context);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.setSelectedPattern(pattern);
                    showPatterns();
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onPatternItemPicked(new PatternBean(pattern.name, pattern.assetsPath));
                    }
                }
            });
            b.patternList.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        b.sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onColorItemPicked(new BrushSize(Math.max(1, progress), fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        selectGroup(manager.getSelectedIndex(), groups.get(manager.getSelectedIndex()));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void selectGroup(int index, ColorGroup group) {
        ColorPickerManager.getInstance().setSelectedGroup(index, group);
        highlight(binding.groupList, index);
        adapter.setColorGroup(group);
        binding.patternList.setVisibility(group.colorType == 3 ? View.VISIBLE : View.GONE);
        showPatterns();
    }

    public void showPatterns() {
        ColorTheme selected = ColorPickerManager.getInstance().getSelectedPattern();
        ArrayList<ColorTheme> patterns = ColorPickerManager.getInstance().getPatterns();
        for (int i = 0; i < patterns.size(); i++) {
            ColorTheme p = patterns.get(i);
            ((ImageView) binding.patternList.getChildAt(i)).setImageResource(p == selected ? p.iconSelectedRID : p.iconRID);
        }
    }

    public static void highlight(LinearLayout row, int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setAlpha(i == index ? 1f : 0.45f);
        }
    }

    /**
     * A locked colour (unlock model 1) is unlocked by a rewarded ad; result 1 is the reward.
     */
    public void unlock(final ColorGroup.ColorInfoItemBean item, final int position,
                       final OnItemClickListener<ColorGroup.ColorInfoItemBean> l) {
        AdManager.getInstance().showRewardAd("colorUnlock", new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                if (result != null && result == 1) {
                    UnlockRecords.getInstance().unlock(item.uniqueId);
                    if (l != null) {
                        l.onItemClick(position, item);
                    }
                }
            }
        });
    }

    /** Closes the pattern row while the user paints. */
    public void dismiss() {
        binding.patternList.setVisibility(View.GONE);
    }

    /** The stamp prints the selected pattern's shape. */
    public BrushBean getSelectedStamp() {
        BrushBean stamp = BrushSettings.getInstance().getStampBrush();
        return new BrushBean(stamp.rawResource, stamp.widthScale, stamp.alpha,
                ColorPickerManager.getInstance().getSelectedPattern().assetsPath);
    }
}
