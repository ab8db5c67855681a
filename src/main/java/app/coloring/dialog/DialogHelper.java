package app.coloring.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.adapter.SignInDayAdapter;
import com.app.newziyou.bean.SignInDay;
import com.model.base.BaseApp;

import java.util.ArrayList;

import app.common.base.callback.ResultCallback;
import app.store.SignInManager;

/**
 * The app's dialogs.
 */
public class DialogHelper {

    /**
     * The daily sign-in over the activity in front: the 7 days in a grid, day 7 across a whole row.
     * Each claimed day's reward name is recorded.
     * Every opening counts towards today's shows.
     */
    public static void showSignInDialog(ResultCallback<SignInDay> callback) {
        Activity activity = BaseApp.getActivity();
        if (activity == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_sign_in);
        SignInDayAdapter adapter = new SignInDayAdapter(new ArrayList<>());
        adapter.setOnSignInListener(day -> SignInManager.getInstance().addResourceName(day.rewardResouceName));
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        RecyclerView days = dialog.findViewById(R.id.rv_sign_in);
        days.setLayoutManager(grid);
        days.setAdapter(adapter);
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        SignInManager.getInstance().requestRewardList(adapter::setSignDays);
        SignInManager.getInstance().incrementShowCount();
        dialog.show();
    }

    /**
     * Asks the user to confirm the message; OK hands true to the callback, cancel nothing.
     */
    public static void showUnlock(Activity activity, int message, final ResultCallback<Boolean> callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onResult(true))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
