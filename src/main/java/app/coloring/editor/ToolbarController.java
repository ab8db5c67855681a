/*
 * Holds the editor toolbar's view binding and routes its five buttons to a ToolbarListener. bind
 * must run before any update call, since the binding is used without null checks.
 * updateButtonStates shows delete and save only while paintStartCount is positive, and shows undo
 * only while the canvas can undo. The find button keeps its own isFind flag, which both clicks and
 * updateFindIcon keep in step with the icon.
 */
package app.coloring.editor;

import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx633241241Binding;

import app.coloring.core.data.ColorData;
import lib.common.core.util.ClickGuard;
import app.coloring.core.util.Feedback;

public class ToolbarController implements View.OnClickListener {

    public interface ToolbarListener {
        void onBack();
        void onUndo();
        void onDelete();
        void onSave();
        void onFindToggled(boolean isFind);
    }

    /**
     * Mirrors the icon currently on findIv, so the image is only swapped when the state really
     * changes.
     */
    public boolean isFind = false;
    public ToolbarListener listener;
    public Zx633241241Binding binding;

    // ---- Public API ----

    public void updateFindIcon(boolean findOn) {
        // The icon changes only on a transition. The flag is then stored even when no image call
        // was made.
        if (isFind && !findOn) {
            binding.findIv.setImageResource(R.mipmap.zx1390965766);
        } else if (!isFind && findOn) {
            binding.findIv.setImageResource(R.mipmap.zx1610763764);
        }
        isFind = findOn;
    }

    public void updateButtonStates(ColorData colorData, CanvasView canvasView) {
        if (colorData == null || canvasView == null) {
            return;
        }
        // A count of 0 or less, such as right after an unlock resets it, hides and disables both
        // delete and save. Any positive count shows and enables them.
        if (colorData.drawInfo.paintStartCount <= 0) {
            binding.deleteIv.setVisibility(View.INVISIBLE);
            binding.deleteIv.setEnabled(false);
        } else {
            binding.deleteIv.setVisibility(View.VISIBLE);
            binding.deleteIv.setEnabled(true);
        }
        if (canvasView.canUndo()) {
            binding.undoIv.setVisibility(View.VISIBLE);
            binding.undoIv.setEnabled(true);
        } else {
            binding.undoIv.setVisibility(View.INVISIBLE);
            binding.undoIv.setEnabled(false);
        }
        if (colorData.drawInfo.paintStartCount <= 0) {
            binding.tvSave.setVisibility(View.INVISIBLE);
            binding.tvSave.setEnabled(false);
        } else {
            binding.tvSave.setVisibility(View.VISIBLE);
            binding.tvSave.setEnabled(true);
        }
    }

    public void bind(Zx633241241Binding b) {
        this.binding = b;
        binding.backIv.setOnClickListener(this);
        binding.findIv.setOnClickListener(this);
        binding.undoIv.setOnClickListener(this);
        binding.deleteIv.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    public void setListener(ToolbarListener l) {
        this.listener = l;
    }

    // ---- Click Handlers ----

    @Override
    public void onClick(View view) {
        // The click sound plays before the fast-click guard, so it also sounds on clicks that are
        // then dropped.
        Feedback.playClick();
        if (view.getId() == R.id.back_iv) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onBack();
            }
        } else if (view.getId() == R.id.find_iv) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The icon and flag update before the listener hears of the change, and they update
            // even when no listener is set.
            boolean newFind = !isFind;
            updateFindIcon(newFind);
            if (listener != null) {
                listener.onFindToggled(newFind);
            }
        } else if (view.getId() == R.id.undo_iv) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onUndo();
            }
        } else if (view.getId() == R.id.delete_iv) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onDelete();
            }
        } else if (view.getId() == R.id.tv_save) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onSave();
            }
        }
    }
}
