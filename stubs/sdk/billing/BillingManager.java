// Stand-in for the billing SDK (billing is not served): answers unpaid and gives no price, unless a
// test's own call to setOwned / setPriceInfo says otherwise.
package sdk.billing;

import com.model.base.bean.GooglePayPriceInfoBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sdk.callback.PurchaseListener;

public class BillingManager {
    public static BillingManager instance;
    public final Set<String> owned = new HashSet<>();
    public final Map<String, GooglePayPriceInfoBean> prices = new HashMap<>();

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The price info of the product, or null while billing has none.
     */
    public GooglePayPriceInfoBean getPriceInfo(String productId) {
        return prices.get(productId);
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public void queryPurchase(String productId, PurchaseListener listener) {
        if (isPurchased(productId)) {
            listener.onQueryResult(productId, "order_" + productId, 1, "owned");
        } else {
            listener.onQueryResult(productId, null, 0, "not owned");
        }
    }

    public void setOwned(String productId) {
        owned.add(productId);
    }

    public void setPriceInfo(String productId, GooglePayPriceInfoBean priceInfo) {
        prices.put(productId, priceInfo);
    }
}
