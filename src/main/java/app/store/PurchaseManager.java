/*
 * Wraps the billing manager for five fixed product ids: price labels, staggered ownership queries,
 * restoring purchases and mapping purchase-entry codes to album ids. Price lookups that find no
 * data return "loading..." and start a single polling timer, which posts AlbumUnlockEvent once
 * album 1's price appears so screens can redraw. Ownership found by a query or a restore is
 * written to UnlockRecords; the no-ads product also marks no-ads, hides ads and posts NoAdsEvent.
 */
package app.store;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.model.base.bean.GooglePayPriceInfoBean;

import app.event.AlbumUnlockEvent;
import app.event.NoAdsEvent;
import sdk.AppHelper;
import sdk.callback.PurchaseListener;
import sdk.billing.BillingManager;

/**
 * 购买管理类 单例模式
 */
public class PurchaseManager {

    public static PurchaseManager instance;

    // 各产品ID
    public final String productAlbum1 = "art.games.color.princess.coloring.album1";
    public final String productAlbum2 = "art.games.color.princess.coloring.album2";
    public final String productAlbum3 = "art.games.color.princess.coloring.album3";
    public final String productAllPictures = "art.games.color.princess.coloring.allpictures";
    public final String productNoAds = "art.games.color.princess.coloring.noads";

    public final String loadingText = "loading...";
    /**
     * Once created it is never set back to null, so at most one price timer runs for the life of
     * this instance.
     */
    public CountDownTimer priceTimer; // 定时器：轮询等待谷歌商品数据出来

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    public PurchaseManager() {

    }

    /**
     * 根据产品id获取价格
     */
    public String getPriceText(String productId) {
        GooglePayPriceInfoBean priceInfo = BillingManager.getInstance().getPriceInfo(productId);

        if (priceInfo != null) {
            // The label is the currency prefix followed by the price, with no separator.
            return priceInfo.priceCountryApiType + priceInfo.price;
        }

        // Missing price data starts the shared wait timer; repeated calls do not start more
        // timers.
        startPriceWaitTimer();

        return loadingText;
    }

    /**
     * 根据数量和id获取总价
     */
    public String getTotalPriceText(String productId, int quantity) {
        GooglePayPriceInfoBean priceInfo = BillingManager.getInstance().getPriceInfo(productId);
        if (priceInfo != null && priceInfo.priceNumber != null) {
            // Multiplies the numeric price; for example, a priceNumber of 2 and a quantity of 3
            // give the prefix followed by 6.
            return priceInfo.priceCountryApiType + priceInfo.priceNumber * quantity;
        }

        startPriceWaitTimer();

        return loadingText;
    }

    /**
     * 根据购买入口返回数量，目前均为 1
     */
    public Integer getQuantity(int code) {
        // Every code, including 524 and 526, currently gives 1.
        Integer quantity = 1;
        if (code == 526) {
            return quantity;
        }
        if (code == 524) {
            return quantity;
        }
        return quantity;
    }

    /**
     * Calls getPriceText, so checking can also start the wait timer.
     */
    public boolean isPriceLoading(String productId) {
        return loadingText.equals(getPriceText(productId));
    }

    /**
     * 调度所有商品的解锁查询任务
     */
    public void scheduleUnlockChecks(Handler mHandler) {
        // 延迟 2 秒后查询去广告：2s
        mHandler.postDelayed(new Runnable() {
            // The queries are spread 1 second apart from 2 to 6 seconds after scheduling, with
            // no-ads first and all-pictures last.
            @Override
            public void run() {
                queryProduct(productNoAds);
            }
        }, 2000);

        // 专辑1  3s
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(productAlbum1);
            }
        }, 3000);

        // 专辑2  4s
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(productAlbum2);
            }
        }, 4000);

        // 专辑3  5s
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(productAlbum3);
            }
        }, 5000);

        // 全部图片  6s
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(productAllPictures);
            }
        }, 6000);
    }

    public void queryProduct(String productId) {

        BillingManager.getInstance().queryPurchase(productId, new PurchaseListener() {
            @Override
            public void onError(String productId, String orderId) {
                // 不处理
            }

            @Override
            public void onQueryResult(String productId, String orderId, int errorCode, String msg) {
                // Only an error code of 1 counts as owned; any other result leaves local state as
                // it is.
                if (errorCode == 1) {
                    UnlockRecords.getInstance().unlock(productId);

                    if (productNoAds.equals(productId)) {// 去广告商品
                        AppHelper.markNoAds();
                        AdController.getInstance().hideAds();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NoAdsEvent());
                    }
                }
            }

            @Override
            public void onPurchased(String productId, String orderId, String developerPayload) {

            }
        });
    }

    /**
     * 等待谷歌商品数据
     */
    public final void startPriceWaitTimer() {
        // 启动定时器, 每 2 秒调用一次 onTick 方法
        // 持续时间为30秒
        if (priceTimer != null) {
            // Returns early if a timer was ever created, even one that is cancelled or finished.
            return;
        }
        // Runs for 30 seconds and ticks every 2 seconds; CountDownTimer also ticks once right away
        // at start.
        priceTimer = new CountDownTimer(30000, 2000) {
            public void onTick(long millisUntilFinished) {
                // 检查值是否已更新
                GooglePayPriceInfoBean tPriceInfoBean = BillingManager.getInstance().getPriceInfo(productAlbum1);
                // Album 1's price is used as the sign that product data has arrived; the event is
                // posted once and the timer then stops.
                if (tPriceInfoBean != null) {
                    // 值已更新，取消定时器
                    priceTimer.cancel();

                    org.greenrobot.eventbus.EventBus.getDefault().post(new AlbumUnlockEvent());
                }
            }

            public void onFinish() {

            }
        }.start();
    }

    /**
     * Each product is unlocked locally only if billing reports it purchased and it is not already
     * recorded.
     */
    public void restorePurchases() {
        boolean album1Got = BillingManager.getInstance().isPurchased(productAlbum1);
        if (!UnlockRecords.getInstance().isUnlocked(productAlbum1) && album1Got) {
            UnlockRecords.getInstance().unlock(productAlbum1);
        }

        boolean album2Got = BillingManager.getInstance().isPurchased(productAlbum2);
        if (!UnlockRecords.getInstance().isUnlocked(productAlbum2) && album2Got) {
            UnlockRecords.getInstance().unlock(productAlbum2);
        }

        boolean album3Got = BillingManager.getInstance().isPurchased(productAlbum3);
        if (!UnlockRecords.getInstance().isUnlocked(productAlbum3) && album3Got) {
            UnlockRecords.getInstance().unlock(productAlbum3);
        }

        boolean allPicturesGot = BillingManager.getInstance().isPurchased(productAllPictures);
        if (!UnlockRecords.getInstance().isUnlocked(productAllPictures) && allPicturesGot) {
            UnlockRecords.getInstance().unlock(productAllPictures);
        }

        boolean noAdsGot = BillingManager.getInstance().isPurchased(productNoAds);
        // The no-ads side effects run only when the product is newly recorded, not on every
        // restore.
        if (!UnlockRecords.getInstance().isUnlocked(productNoAds) && noAdsGot) {
            UnlockRecords.getInstance().unlock(productNoAds);
            AppHelper.markNoAds();
            AdController.getInstance().hideAds();
            org.greenrobot.eventbus.EventBus.getDefault().post(new NoAdsEvent());
        }

        // The toast depends on whether anything is purchased at all, so it reports success even
        // when all purchases were already recorded.
        if (album1Got || album2Got || album3Got || allPicturesGot || noAdsGot) {
            Toast.makeText(BaseApp.getActivity(), R.string.free_color_54, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BaseApp.getActivity(), R.string.free_color_55, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps purchase-entry codes 525, 524 and 526 to albums 1, 2 and 3; any other code gives null.
     */
    public String getAlbumIdByCode(int code) {
        if (code == 525) {
            return productAlbum1;
        } else if (code == 524) {
            return productAlbum2;
        } else if (code == 526) {
            return productAlbum3;
        } else {
            return null;
        }
    }
}
