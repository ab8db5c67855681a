package app.coloring.editor;

import android.view.View;

import com.app.newziyou.databinding.PageUnlockBinding;

import app.common.base.callback.ResultCallback;
import app.coloring.util.NavHelper;
import app.store.PurchaseManager;
import app.store.UnlockRecords;

/**
 * A product's unlock page: shows its price; closing it tells the caller (if any) whether the
 * product is now unlocked.
 */
public class UnlockPage extends BasePage<PageUnlockBinding> {
    public final String productId;
    public final ResultCallback<Boolean> callback;

    public UnlockPage(String productId, ResultCallback<Boolean> callback) {
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        binding.price.setText(PurchaseManager.getInstance().getPriceText(productId));
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHelper.dismiss(binding.getRoot());
                if (callback != null) {
                    callback.onResult(UnlockRecords.getInstance().isUnlocked(productId));
                }
            }
        });
    }
}
