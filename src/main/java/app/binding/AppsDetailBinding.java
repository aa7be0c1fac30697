/*
 * Holds typed references to the views of the app-detail screen so callers can reach them without
 * repeated ID lookups. The static inflate methods build the view tree from the layout resource and
 * pass its root to bind. bind finds each required child by ID and hands them all to the
 * constructor, and it can also wrap a tree inflated elsewhere. Once built, every field is final
 * and points into that one tree, and getRoot returns its top view. A missing child stops binding
 * with an exception that names the absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Each instance ties one inflated view tree to its named children; the fields are set once and
 * never reassigned, so a fresh tree needs a fresh binding.
 */
public final class AppsDetailBinding implements ViewBinding {
    
    /**
     * bind fills this by casting the view it was given, so it is the same object the children were
     * looked up under.
     */
    public final ConstraintLayout root;

    @NonNull
    public final TextView appDesc;

    @NonNull
    public final RelativeLayout appFeed;

    @NonNull
    public final FlexboxLayout appFlex;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appSize;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView appsFeed;

    @NonNull
    public final TextView btnDow;

    @NonNull
    public final TextView btnInstall;

    @NonNull
    public final LinearLayoutCompat desc;

    @NonNull
    public final View descSpace;

    @NonNull
    public final TextView descTitle;

    @NonNull
    public final MaterialCardView install;

    @NonNull
    public final RecyclerView listAlbum;

    @NonNull
    public final LoadingView loading;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final TextView recommendTitle;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ToolBarView toolBar;

    @NonNull
    public final RelativeLayout version;

    @NonNull
    public final TextView versionTitle;

    /**
     * Stores the views as given, with no checks, so a direct caller must pass views from one tree;
     * bind is the path that ensures each argument was found and is non-null.
     */
    public AppsDetailBinding(
        @NonNull ConstraintLayout root,
        @NonNull  TextView appDesc,
        @NonNull  RelativeLayout appFeed,
        @NonNull  FlexboxLayout appFlex,
        @NonNull  ImageView appIcon,
        @NonNull  TextView appName,
        @NonNull  TextView appSize,
        @NonNull  TextView appTitle,
        @NonNull  TextView appVersion,
        @NonNull  TextView appsFeed,
        @NonNull  TextView btnDow,
        @NonNull  TextView btnInstall,
        @NonNull  LinearLayoutCompat desc,
        @NonNull  View descSpace,
        @NonNull  TextView descTitle,
        @NonNull  MaterialCardView install,
        @NonNull  RecyclerView listAlbum,
        @NonNull  LoadingView loading,
        @NonNull  RecyclerView recommendList,
        @NonNull  TextView recommendTitle,
        @NonNull  NestedScrollView scrollView,
        @NonNull  ToolBarView toolBar,
        @NonNull  RelativeLayout version,
        @NonNull  TextView versionTitle
    ) {
        this.root = root;
        this.appDesc=  appDesc;
        this.appFeed=  appFeed;
        this.appFlex=  appFlex;
        this.appIcon=  appIcon;
        this.appName=  appName;
        this.appSize=  appSize;
        this.appTitle=  appTitle;
        this.appVersion=  appVersion;
        this.appsFeed=  appsFeed;
        this.btnDow=  btnDow;
        this.btnInstall=  btnInstall;
        this.desc=  desc;
        this.descSpace=  descSpace;
        this.descTitle=  descTitle;
        this.install=  install;
        this.listAlbum=  listAlbum;
        this.loading=  loading;
        this.recommendList=  recommendList;
        this.recommendTitle=  recommendTitle;
        this.scrollView=  scrollView;
        this.toolBar=  toolBar;
        this.version=  version;
        this.versionTitle=  versionTitle;
    }

    /**
     * Returns the same ConstraintLayout on every call; through the ViewBinding interface, generic
     * code can attach it without knowing the concrete binding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the layout
     * attributes of the top element are not applied until the caller adds the view somewhere.
     */
    @NonNull
    public static AppsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so it can build fitting layout params; attachment
     * is decided by the flag alone. A true flag needs a non-null parent, because addView is called
     * on it directly.
     */
    @NonNull
    public static AppsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, and that root is what bind must receive.
        View root = inflater.inflate(R.layout.activity_apps_detail, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind throws, the view has already been added to
            // the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a ConstraintLayout holding all twenty-three required
     * children. An absent child or a root of another type makes it throw rather than return a
     * partial binding.
     */
    @NonNull
    public static AppsDetailBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it still holds the ID that failed,
        // which the error message reports.
        int id;
        // The labeled block lets any failed lookup skip the return and reach the error code with
        // one break, without nesting twenty-three ifs.
        missingId:{
            // Lookups run in a fixed order, and the first missing view ends the search. If both
            // appFeed and loading were absent, the error would name appFeed, because its check
            // comes first.
            id = R.id.appDesc;
            // Searches the descendants of rootView, not rootView itself. The result type comes
            // from the variable, so a view with this ID that is not a TextView fails with a
            // ClassCastException here instead of yielding null.
            TextView appDesc = ViewBindings.findChildViewById(rootView, id);
            if (appDesc == null) {
                break missingId;
            }

            id = R.id.appFeed;
            RelativeLayout appFeed = ViewBindings.findChildViewById(rootView, id);
            if (appFeed == null) {
                break missingId;
            }

            id = R.id.appFlex;
            FlexboxLayout appFlex = ViewBindings.findChildViewById(rootView, id);
            if (appFlex == null) {
                break missingId;
            }

            id = R.id.appIcon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.appName;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.appSize;
            TextView appSize = ViewBindings.findChildViewById(rootView, id);
            if (appSize == null) {
                break missingId;
            }

            id = R.id.appTitle;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.appVersion;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.appsFeed;
            TextView appsFeed = ViewBindings.findChildViewById(rootView, id);
            if (appsFeed == null) {
                break missingId;
            }

            id = R.id.btnDow;
            TextView btnDow = ViewBindings.findChildViewById(rootView, id);
            if (btnDow == null) {
                break missingId;
            }

            id = R.id.btnInstall;
            TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
            if (btnInstall == null) {
                break missingId;
            }

            id = R.id.desc;
            LinearLayoutCompat desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.descSpace;
            View descSpace = ViewBindings.findChildViewById(rootView, id);
            if (descSpace == null) {
                break missingId;
            }

            id = R.id.descTitle;
            TextView descTitle = ViewBindings.findChildViewById(rootView, id);
            if (descTitle == null) {
                break missingId;
            }

            id = R.id.install;
            MaterialCardView install = ViewBindings.findChildViewById(rootView, id);
            if (install == null) {
                break missingId;
            }

            id = R.id.listAlbum;
            RecyclerView listAlbum = ViewBindings.findChildViewById(rootView, id);
            if (listAlbum == null) {
                break missingId;
            }

            id = R.id.loading;
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recommendList;
            RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.recommendTitle;
            TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommendTitle == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.version;
            RelativeLayout version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            id = R.id.versionTitle;
            TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
            if (versionTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so each argument is non-null. The cast
            // throws ClassCastException if the root is some other view type.
            return new AppsDetailBinding(
                (ConstraintLayout) rootView,
                 appDesc,
                 appFeed,
                 appFlex,
                 appIcon,
                 appName,
                 appSize,
                 appTitle,
                 appVersion,
                 appsFeed,
                 btnDow,
                 btnInstall,
                 desc,
                 descSpace,
                 descTitle,
                 install,
                 listAlbum,
                 loading,
                 recommendList,
                 recommendTitle,
                 scrollView,
                 toolBar,
                 version,
                 versionTitle
            );
        }
        // Turns the numeric ID into its resource name, of the form package:id/appDesc, so the
        // message shows which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException signals a layout that does not match this binding, not a null
        // argument, and its message carries the missing ID's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
