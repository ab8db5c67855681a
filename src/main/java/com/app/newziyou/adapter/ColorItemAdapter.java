/*
 * Shows the swatches of one color group in a RecyclerView and reports taps on them. setColorGroup
 * copies the group's child colors into colors and keeps the group, and the group's colorType
 * decides in ViewHolder.bindItem whether a swatch is painted as a solid color, a comma-separated
 * gradient or a loaded image. bindItem also sets the lock badge and the selection ring from
 * UnlockManager and ColorPickerManager, and it tells onBindViewHolder whether the row is selected
 * so that it can record selectedPosition. ViewHolder.bindClick sends taps on free or unlocked
 * items to the listener and taps on locked ones to onUnlockRequired.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.bean.ColorTheme;
import com.app.newziyou.bean.picker.ColorGroup;
import com.model.base.BaseApp;

import lib.common.core.listener.OnItemClickListener;
import app.store.ColorPickerManager;
import lib.common.core.manager.UnlockManager;
import lib.common.core.util.ClickGuard;
import lib.common.core.util.ClickTracker;
import lib.common.core.util.ImageLoader;

import java.util.ArrayList;

public class ColorItemAdapter
        extends RecyclerView.Adapter<ColorItemAdapter.ViewHolder> {
    /**
     * Filled in place by setColorGroup rather than replaced, so it always holds the children of
     * the group last set.
     */
    public ArrayList<ColorGroup.ColorInfoItemBean> colors = new ArrayList<>();
    /**
     * Width in pixels, as layout params take it, that is forced onto each row when a ViewHolder is
     * created.
     */
    public final int itemWidth;
    /**
     * Group last passed to setColorGroup; its colorType picks how rows are drawn, and until it is
     * set onBindViewHolder binds nothing.
     */
    public ColorGroup selectedColor;
    public OnItemClickListener<ColorGroup.ColorInfoItemBean> listener;
    /**
     * Last position whose bind reported the item as selected; it starts at 0, and a bind that
     * reports false leaves it unchanged.
     */
    public int selectedPosition;

    public ColorItemAdapter(int width) {
        itemWidth = width;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ColorGroup.ColorInfoItemBean colorItem = colors.get(position);
        // A null entry, or no group yet, leaves the recycled row showing whatever it held before,
        // including its old click handler.
        if (colorItem == null || selectedColor == null) return;
        if (holder.bindItem(selectedColor, colorItem)) {
            selectedPosition = position;
        }
        // The click handler is rebuilt on every bind so that it captures this row's item and
        // position and the current listener.
        holder.bindClick(selectedColor, colorItem, position, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the activity from BaseApp rather than the parent's context; inflating against the
        // parent with attachToRoot false still gives the row the layout params that the ViewHolder
        // constructor edits.
        View v = LayoutInflater.from(BaseApp.getActivity())
                .inflate(R.layout.zx01005310830, parent, false);
        return new ViewHolder(v, viewType, itemWidth);
    }

    public void setOnItemClickListener(OnItemClickListener<ColorGroup.ColorInfoItemBean> listener) {
        this.listener = listener;
    }

    /**
     * group must not be null, because its childenColors are copied straight away before the whole
     * list is redrawn.
     */
    public void setColorGroup(ColorGroup group) {
        selectedColor = group;
        colors.clear();
        colors.addAll(group.childenColors);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View bgView;
        public final View selectView;
        public final ImageView shangfengIcon;
        public final ImageView adIcon;

        public ViewHolder(@NonNull View itemView, int viewType, int width) {
            super(itemView);
            // These params come from inflating against the parent; only the width is replaced, and
            // the height stays as the layout set it.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
            adIcon = itemView.findViewById(R.id.item_ad_iv);
            bgView = itemView.findViewById(R.id.center_bg_v);
            selectView = itemView.findViewById(R.id.center_select_v);
            shangfengIcon = itemView.findViewById(R.id.shangfeng_iv);
        }

        public void bindClick(ColorGroup colorInfo, ColorGroup.ColorInfoItemBean item, int position,
                              OnItemClickListener<ColorGroup.ColorInfoItemBean> listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that ClickGuard rates as too fast return here, before any callback or
                    // tracking runs.
                    if (ClickGuard.isFastClick()) return;
                    // 检查解锁状态
                    if (item.unlockModel == 1) {
                        // 需要检查解锁状态
                        boolean unlocked = UnlockManager.getInstance()
                                .isUnlocked(item.uniqueId);
                        // Unlock state is read at tap time, so an item unlocked after its row was
                        // bound goes straight to the listener.
                        if (unlocked) {
                            // 已解锁，直接应用
                            if (listener != null) {
                                listener.onItemClick(position, item);
                            }
                        } else {
                            // 未解锁，触发解锁流程
                            onUnlockRequired(colorInfo, item, position, listener);
                        }
                    } else {
                        // 不需要解锁的资源，直接应用
                        if (listener != null) {
                            listener.onItemClick(position, item);
                        }
                    }
                    // Tracked after either branch, including a locked tap. Because
                    // onCreateViewHolder builds the base ViewHolder, a locked tap reaches the
                    // empty onUnlockRequired body, so tracking is all that happens.
                    ClickTracker.trackClick();
                }
            });
        }


        /**
         * 需要解锁时的处理（子类可重写）
         */
        public void onUnlockRequired(ColorGroup colorInfo, ColorGroup.ColorInfoItemBean item,
                                     int position, OnItemClickListener<ColorGroup.ColorInfoItemBean> listener) {
        }

        /**
         * Types 2 and 3 draw from childColor, type 4 loads an image, and any other type paints
         * childColor as one solid color. Returns true only when ColorPickerManager reports this
         * item as selected and no custom color is selected.
         */
        public boolean bindItem(ColorGroup colorInfo, ColorGroup.ColorInfoItemBean item) {
            boolean isDefaultSelected = false;
            String colorStr = item.childColor;

            // 此处描述颜色选择
            if (colorInfo.colorType == 3 || colorInfo.colorType == 2) {
                // 设置渐变，我们需要从colorStr拆分多个数据 如果基础颜色则是单纯色
                ColorTheme selectedPattern = ColorPickerManager.getInstance().getSelectedPattern();
                // The cover icon comes from the current pattern for both types, even in cases
                // where it is hidden later.
                shangfengIcon.setImageResource(selectedPattern.iconCoverRID);
                // A comma marks a gradient: for example "#FF0000, #0000FF" splits into two
                // entries, which are trimmed, parsed and drawn from top-left to bottom-right.
                if (item.childColor.contains(",")) {
                    String[] colorSpPass = null;
                    // 渐变色
                    if (!TextUtils.isEmpty(colorStr)) {
                        colorSpPass = colorStr.split(",");
                        // split drops trailing empty strings, so "#FF0000," leaves a single entry
                        // and the background is cleared instead of drawing a gradient.
                        if (colorSpPass.length > 1) {
                            int[] results = new int[colorSpPass.length];
                            for (int i = 0; i < colorSpPass.length; i++) {
                                // An empty entry in the middle, as in "#F00,,#00F", keeps the
                                // array's default 0, which is a fully transparent stop.
                                if (!TextUtils.isEmpty(colorSpPass[i])) {
                                    results[i] = Color.parseColor(colorSpPass[i].trim());
                                }
                            }
                            GradientDrawable gradientDrawable = new GradientDrawable(
                                    GradientDrawable.Orientation.TL_BR, results
                            );
                            bgView.setBackground(gradientDrawable);
                        } else {
                            bgView.setBackground(null);
                        }
                    } else {
                        bgView.setBackground(null);
                    }
                    // For gradients the cover icon shows only for type 3, while solid colors of
                    // either type show it.
                    if (colorInfo.colorType == 3)
                        shangfengIcon.setVisibility(View.VISIBLE);
                    else
                        shangfengIcon.setVisibility(View.GONE);
                } else {
                    // 纯色
                    bgView.setBackgroundColor(Color.parseColor(item.childColor));
                    shangfengIcon.setVisibility(View.VISIBLE);
                }
            } else if (colorInfo.colorType == 4) {
                shangfengIcon.setVisibility(View.VISIBLE);
                String localPath = item.shapeAssetsPath;
                // ColorPickerManager maps the asset path to a small-image path, which is loaded
                // into the icon; bgView is not set in this branch, so it keeps the background from
                // its last bind.
                String tpPath = ColorPickerManager.getInstance().toSmallPingtu(localPath);
                ImageLoader.load(shangfengIcon, tpPath);
            } else {
                // 纯色
                bgView.setBackgroundColor(Color.parseColor(colorStr));
                shangfengIcon.setVisibility(View.GONE);
            }
            // The ad badge marks items that need unlocking and are still locked, which is the same
            // test bindClick runs at tap time.
            if (item.unlockModel == 1 && !UnlockManager.getInstance().isUnlocked(item.uniqueId)) {
                adIcon.setVisibility(View.VISIBLE);
            } else {
                adIcon.setVisibility(View.GONE);
            }
            // A custom selection hides the ring on every swatch, even on the one the manager
            // reports as selected.
            if (ColorPickerManager.getInstance().isSelectedColor(item)
                    && !ColorPickerManager.getInstance().isCustomSelected()) {
                selectView.setVisibility(View.VISIBLE);
                isDefaultSelected = true;
            } else {
                selectView.setVisibility(View.GONE);
            }
            return isDefaultSelected;
        }
    }
}
