/*
 * Shows the price text that the purchase manager gives for one product id, and closes itself
 * through NavHelper. The price is filled once when the view is created and again on each
 * AlbumUnlockEvent. The page receives those events only between onShow and onHide, while it is
 * registered with the default EventBus.
 */
package app.coloring.editor;

import android.view.View;

import com.app.newziyou.databinding.PageUnlockBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.AlbumUnlockEvent;
import app.coloring.util.NavHelper;
import app.store.PurchaseManager;

/**
 * A product's unlock page: shows its price, read again once the prices arrive.
 */
public class UnlockPage extends BasePage<PageUnlockBinding> {
    public final String productId;

    public UnlockPage(String productId) {
        this.productId = productId;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Called directly with null to fill the price at once; the handler never reads its event
        // argument.
        onPricesKnown(null);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHelper.dismiss(binding.getRoot());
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
