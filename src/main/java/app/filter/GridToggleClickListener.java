/*
 * Click handler with two roles chosen by kind. Kind 0 sets SortOption.ASC as the latest sort on a
 * PostSortFragment's FilterViewModel and returns through HomeActivity.goBackTo. Any other kind
 * toggles an AMSMyAppsView between layoutType 1 and 0. Going to grid builds a fresh
 * MyAppsGridAdapter with a click handler and a data observer, and sets a three-column
 * GridLayoutManager; going to list calls showListView. Either way the toggle icon is swapped and
 * the optional MyAppsListener is told which layout was picked.
 */
package app.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.braderen.android.R;
import app.braderen.android.ui.activities.HomeActivity;

import com.appmysite.baselibrary.myapp.AMSMyAppsView;

import myapps.GridItemClickHandler;
import myapps.GridItemObserver;
import myapps.MyAppsGridAdapter;
import myapps.MyAppsListener;
import data.SettingsRepository;
import kotlin.jvm.internal.Intrinsics;
import t5.FilterViewModel;

public final class GridToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public GridToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PostSortFragment this$0 = (PostSortFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Creates the SettingsRepository singleton on first use; only its null check
                // follows.
                if (SettingsRepository.instance == null) {
                    SettingsRepository.instance = new SettingsRepository();
                }
                SettingsRepository settingsRepository = SettingsRepository.instance;
                Intrinsics.checkNotNull(settingsRepository);
                ((FilterViewModel) this$0.filterViewModel.getValue()).setLatestSort(SettingsRepository.SortOption.ASC);
                ((HomeActivity) this$0.requireActivity()).goBackTo(this$0);
                return;
            default:
                AMSMyAppsView this$02 = (AMSMyAppsView) target;
                int myAppsInit = AMSMyAppsView.CLASS_INIT;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // layoutType 0 means grid and 1 means list. Any other value matches neither
                // branch, and the click then does nothing.
                int type = this$02.layoutType;
                if (type != 0) {
                    // switch from list to grid
                    if (type == 1) {
                        // The type is set first, so the view already reports grid while its
                        // adapter and layout manager are being replaced.
                        this$02.layoutType = 0;
                        Context context = this$02.viewContext;
                        Intrinsics.checkNotNull(context);
                        // Each switch to grid builds a new adapter, and the GridItemObserver is
                        // registered on that new adapter only.
                        GridItemClickHandler clickHandler = new GridItemClickHandler(this$02);
                        this$02.setMainGridAdapter(new MyAppsGridAdapter(context, clickHandler));
                        this$02.getMainGridAdapter().registerAdapterDataObserver(new GridItemObserver(this$02));
                        RecyclerView recyclerMyApps = this$02.recyclerMyApps;
                        // recyclerMyApps and gridView must be set up before any click; a null
                        // value throws UninitializedPropertyAccessException.
                        if (recyclerMyApps == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerMyApps");
                            throw null;
                        }
                        // Three columns per row, with the view's stored context.
                        recyclerMyApps.setLayoutManager(new GridLayoutManager(context, 3));
                        recyclerMyApps.setAdapter(this$02.getMainGridAdapter());
                        ImageView imageView = this$02.gridView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gridView");
                            throw null;
                        }
                        // The icon now shows the list symbol, the layout the next click will
                        // switch to.
                        imageView.setImageResource(R.drawable.menu_app_list);
                        MyAppsListener listener = this$02.myAppsListener;
                        // The listener is optional; with none set, only the view changes.
                        if (listener != null) {
                            listener.onGridSelected();
                        }
                    }
                } else {
                    this$02.layoutType = 1;
                    ImageView imageView2 = this$02.gridView;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gridView");
                        throw null;
                    }
                    // The icon now shows the grid symbol, the layout the next click will switch
                    // to.
                    imageView2.setImageResource(R.drawable.menu_app_grid);
                    // Unlike the grid branch, no adapter is built here; showListView sets up the
                    // list.
                    this$02.showListView();
                    MyAppsListener listener2 = this$02.myAppsListener;
                    if (listener2 != null) {
                        listener2.onListSelected();
                    }
                }
                return;
        }
    }
}
