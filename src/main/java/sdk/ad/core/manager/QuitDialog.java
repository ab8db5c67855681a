/*
 * Builds a two-button dialog in code: a message above quit and continue buttons in a vertical
 * layout padded by 16 dp. Each button reports its answer to the given callback and then dismisses
 * the dialog, so the answer arrives before the dialog closes.
 */
package sdk.ad.core.manager;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.ad_api.R;

import app.common.base.callback.ResultCallback;
import lib.common.core.util.DensityUtils;

/**
 * Asks whether to leave the video before its reward: quit answers 1, keep watching answers 0;
 * either closes the dialog.
 */
public class QuitDialog extends Dialog {
    /**
     * Kept as fields so code holding the dialog can reach the buttons after construction.
     */
    public final Button quitButton;
    public final Button continueButton;

    public QuitDialog(Context context, ResultCallback<Integer> callback) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp becomes pixels here, for example 42 px at density 2.625.
        int padding = DensityUtils.dp(16);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(R.string.api_quit_message);
        root.addView(message);
        quitButton = new Button(context);
        quitButton.setText(R.string.api_quit);
        quitButton.setOnClickListener(v -> {
            callback.onResult(1);
            dismiss();
        });
        root.addView(quitButton);
        continueButton = new Button(context);
        continueButton.setText(R.string.api_continue);
        continueButton.setOnClickListener(v -> {
            callback.onResult(0);
            dismiss();
        });
        root.addView(continueButton);
        setContentView(root);
    }
}
