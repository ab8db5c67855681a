/*
 * Lists question texts in a RecyclerView and passes the tapped text to an OnQuestionClickListener.
 * The adapter keeps the caller's list as items, and each bind hands one entry and the current
 * listener to ItemViewHolder.bind. bind stores the text as the background's tag and reads it back
 * when the row is tapped.
 */
package com.app.newziyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx1197217174Binding;
import com.model.base.BaseApp;

import lib.common.core.data.QuestionItem;
import lib.common.core.util.ClickGuard;
import lib.common.core.util.ClickTracker;

import java.util.ArrayList;

/**
 * 问题列表 RecyclerView 适配器
 */
public class QuestionAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up once the adapter
     * is notified.
     */
    public final ArrayList<QuestionItem> items;
    public OnQuestionClickListener listener;

    public QuestionAdapter(ArrayList<QuestionItem> items) {
        this.items = items;
    }

    /**
     * Passes the listener that is set at bind time; rows bound before setOnQuestionClickListener
     * keep the old listener until they are rebound.
     */
    public final void bindItem(ItemViewHolder holder,
                               int position) {
        QuestionItem item = items.get(position);
        holder.bind(item, listener);
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this check always passes.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through view binding without a parent, so no parent layout params are applied
        // at inflation.
        ConstraintLayout rootView = Zx1197217174Binding.inflate(LayoutInflater.from(BaseApp.getActivity()))
                .getRoot();
        return new ItemViewHolder(rootView);
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(String question);
    }

    // ========== ViewHolder ==========

    public static class ItemViewHolder
            extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View itemBg;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.question_item_tv);
            itemBg = itemView.findViewById(R.id.question_item_bg);
        }

        public void bind(QuestionItem item,
                         OnQuestionClickListener listener) {
            // The tag carries the text to the click handler, and empty text is tagged as well.
            itemBg.setTag(item.text);
            // Empty text hides the row with INVISIBLE, so the row still takes up its space in the
            // list.
            if (TextUtils.isEmpty(item.text)) {
                itemBg.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else {
                itemBg.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.text);
            }
            itemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    // The listener is called without a null check, so the one passed at bind must
                    // not be null when the row is tapped.
                    listener.onQuestionClick((String) v.getTag());
                    ClickTracker.trackClick();
                }
            });
        }
    }
}
