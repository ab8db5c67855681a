/*
 * Screen listing the user's works. onViewCreated wires the empty view and the back button, then
 * builds and loads a WorkListView in the list container. onResume shows either the empty view or
 * the loading view depending on whether workData has items. After 200 ms it hides the loading view
 * once the list reports that it matches those items and key. onDestroyView releases the list.
 */
package app.coloring.editor;

import android.view.View;

import com.app.newziyou.databinding.FragmentMyWorkBinding;

import app.coloring.data.WorkData;
import lib.common.core.util.ClickGuard;
import app.coloring.util.NavHelper;
import app.coloring.widget.WorkListView;
import app.tracking.PageTracker;

import java.util.ArrayList;

public class WorkPage extends BasePage<FragmentMyWorkBinding> {

    public WorkData workData;
    /**
     * Created in setupWorkList during onViewCreated; the delayed runnable in onResume dereferences
     * it.
     */
    public WorkListView workList;

    public WorkPage(WorkData data) {
        this.workData = data;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindCloseClick();
        setupWorkList();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                goBack();
            }
        });
        PageTracker.logPage("MyWork");
    }

    @Override
    public void onDestroyView() {
        // Released only when it was created, so a view destroyed before setup does not fail here.
        if (workList != null) {
            workList.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captured by the delayed runnable, which checks the list against this snapshot rather
        // than a fresh read.
        ArrayList works = workData.getItems();
        // A null or empty list shows the empty view with no loading; otherwise loading shows until
        // the list matches.
        if (works == null || works.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAttached() || binding == null) {
                    return;
                }
                // If matches returns false the loading view stays visible; nothing else here hides
                // it.
                if (workList.matches(works, workData.key)) {
                    if (binding.loadingView.getVisibility() == View.VISIBLE) {
                        binding.loadingView.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);
    }

    public void goBack() {
        NavHelper.dismiss(binding.getRoot());
    }

    public final void bindCloseClick() {
        binding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
            }
        });
    }

    public final void setupWorkList() {
        // Loading starts hidden; onResume then decides its visibility from the items.
        binding.loadingView.setVisibility(View.GONE);
        workList = new WorkListView("unlock_mater", "woker", "woker");
        workList.bind(binding.workListContainer);
        workList.load();
        workList.setOnLoadMoreListener(null);
    }
}
