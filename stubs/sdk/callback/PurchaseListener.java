// Stand-in for the billing SDK's purchase listener (billing is not served); only the members the app uses.
package sdk.callback;

/**
 * Billing's answers about one product.
 */
public interface PurchaseListener {
    void onError(String productId, String orderId);

    /**
     * errorCode 1: the product is owned; 0: it is not.
     */
    void onQueryResult(String productId, String orderId, int errorCode, String msg);

    void onPurchased(String productId, String orderId, String developerPayload);
}
