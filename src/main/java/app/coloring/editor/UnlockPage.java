package app.coloring.editor;

import android.view.View;

import com.app.newziyou.databinding.PageUnlockBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.base.callback.ResultCallback;
import app.event.AlbumUnlockEvent;
import app.coloring.util.NavHelper;
import app.store.PurchaseManager;
import app.store.UnlockRecords;

/**
 * A product's unlock page: shows its price, read again once the prices arrive; closing it tells the caller (if any) whether the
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
        onPricesKnown(null);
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

    @Override
    public void onShow() {
        super.onShow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricesKnown(AlbumUnlockEvent event) {
        binding.price.setText(PurchaseManager.getInstance().getPriceText(productId));
    }
}
