/*
 * Shows one material album. onShow registers this page on EventBus, fills the header, builds the
 * list adapter, binds the unlock button and loads an ad 300 ms later. onResume requests the
 * materials and passes a non-empty list to the adapter 200 ms later. onPause copies the adapter's
 * filter back into material so the next setData reuses it. onHide unregisters from EventBus and
 * releases the adapter. An UnlockEvent refreshes the list and can hide the unlock button.
 */
package app.coloring.editor;

import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx1178595531Binding;
import com.google.android.material.appbar.AppBarLayout;
import com.sabe.tada.bean.MaterialListInfo;

import app.coloring.core.adapter.MaterialListAdapter;
import app.coloring.core.data.MaterialData;
import app.coloring.core.model.UnlockEvent;
import app.coloring.core.store.ColoringSettings;
import app.store.PurchaseManager;
import app.coloring.core.util.AdHelper;
import lib.common.core.util.ClickGuard;
import app.coloring.core.util.Feedback;
import lib.common.core.util.ImageLoader;
import app.coloring.util.NavHelper;
import app.coloring.core.util.NetworkChecker;
import app.coloring.core.util.ResourceHelper;
import app.common.base.callback.ResultCallback;

import me.jingbin.library.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialDetailPage extends BasePage<Zx1178595531Binding> {
    public MaterialData material;

    public MaterialListAdapter materialList;

    public MaterialDetailPage(MaterialData material) {
        this.material = material;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Registration here is paired with the unregister in onHide, and lets onUnlocked receive
        // UnlockEvent on the main thread.
        EventBus.getDefault().register(this);
        setupHeader();
        setupMaterialList();
        bindUnlockButton();
        // The ad loads 300 ms after showing, and is skipped if the page has closed by then.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                AdHelper.loadAd();
            }
        }, 300);
    }

    @Override
    public void onHide() {
        super.onHide();
        EventBus.getDefault().unregister(this);
        if (materialList != null) {
            materialList.pause();
            materialList.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        material.requestMaterials(new ResultCallback<MaterialListInfo>() {
            @Override
            public void onResult(MaterialListInfo bean) {
                if (!isAlive()) {
                    return;
                }
                // A null result, a null list or an empty list leaves the adapter's current data
                // untouched.
                if (bean != null && bean.materialInfoDOList != null && !bean.materialInfoDOList.isEmpty()) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAlive()) {
                                return;
                            }
                            // materialList is not null-checked here, so this relies on onShow
                            // having run setupMaterialList. The filter saved in onPause is passed
                            // back in.
                            materialList.setData(bean.materialInfoDOList, material.filter);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (materialList != null) {
            materialList.saveScroll();
            // Storing the filter on material lets it outlive this adapter, which is rebuilt on
            // each onShow.
            material.filter = materialList.getFilter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (materialList != null) {
            materialList.destroy();
        }
    }

    public void dismissWindow() {
        NavHelper.hideView(binding.getRoot());
    }

    public final void bindUnlockButton() {
        // The button is visible only when the album code maps to an id, the device is online and
        // that id is not purchased. Every other case hides it.
        final String code = PurchaseManager.getInstance().getAlbumIdByCode(material.albumCode);
        boolean isOn = NetworkChecker.isOnline();
        if (code == null || !isOn) {
            binding.albumUnlock.setVisibility(View.GONE);
        } else if (!ColoringSettings.getInstance().isPurchased(code)) {
            binding.albumUnlock.setVisibility(View.VISIBLE);
            binding.albumUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    Feedback.playClick();
                    // Opens the unlock page with the mapped id, the album code and the item count.
                    NavHelper.openUnlockPage(null, code, material.albumCode, material.count, true, null);
                }
            });
        } else {
            binding.albumUnlock.setVisibility(View.GONE);
        }
    }

    public void setupMaterialList() {
        materialList = new MaterialListAdapter("unlock_materia", material.title);
        materialList.attachTo(binding.albumList);
        materialList.loadInitial();
        materialList.setOnLoadMoreListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlocked(UnlockEvent event) {
        if (materialList != null) {
            materialList.refresh();
        }
        // event.code must not be null. The button hides when the code matches this album's id or
        // equals the fixed code below.
        if (event.code.equals(PurchaseManager.getInstance().getAlbumIdByCode(material.albumCode)) || "art.games.color.princess.coloring.allpictures".equals(event.code)) {
            binding.albumUnlock.setVisibility(View.GONE);
        }
    }

    public void setupHeader() {
        String thumb = ResourceHelper.resolvePath(material.thumbnail);
        ImageLoader.load(binding.albumThumb, thumb);
        binding.albumAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // When collapsed, the bar gets a solid color, the thumbnail hides and the bar
                // title shows. Every other state restores the expanded look.
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    binding.albumBar.setBackgroundResource(R.color.free_color_8);
                    binding.albumThumb.setVisibility(View.INVISIBLE);
                    binding.albumBarTitle.setVisibility(View.VISIBLE);
                    return;
                }
                binding.albumBar.setBackgroundResource(R.color.trans);
                binding.albumThumb.setVisibility(View.VISIBLE);
                binding.albumBarTitle.setVisibility(View.GONE);
            }
        });
        // Concatenating with an empty string turns the count into text for setText.
        binding.albumCount.setText("" + material.count);
        binding.albumTitle.setText(material.title);
        binding.albumSubtitle.setText(material.subtitle);
        binding.albumBarTitle.setText(material.title);
        binding.albumBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Feedback.playClick();
                dismissWindow();
            }
        });
    }
}
