/*
 * Wires the home page's three buttons once its view exists: library and works navigate through the
 * nav graph via NavHelper, and restore asks the purchase manager to restore purchases. Each
 * listener first asks ClickGuard whether the tap came too fast, and if so does nothing.
 */
package app.coloring.editor;

import com.app.newziyou.databinding.PageHomeBinding;

import app.coloring.util.NavHelper;
import app.store.PurchaseManager;
import lib.common.core.util.ClickGuard;

/**
 * The start destination: opens the album page and the user's works, and restores purchases.
 */
public class HomePage extends BasePage<PageHomeBinding> {

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        binding.library.setOnClickListener(v -> {
            if (!ClickGuard.isFastClick()) {
                NavHelper.openLibrary();
            }
        });
        binding.works.setOnClickListener(v -> {
            if (!ClickGuard.isFastClick()) {
                NavHelper.openFinishedWork();
            }
        });
        binding.restore.setOnClickListener(v -> {
            if (!ClickGuard.isFastClick()) {
                PurchaseManager.getInstance().restorePurchases();
            }
        });
    }
}
