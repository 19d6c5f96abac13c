/*
 * Binds the main screen layout, whose root is a drawer, to typed fields: the included app bar, the
 * drawer itself, the navigation view and the custom drawer widget. inflate loads the layout and
 * calls bind, which checks app_bar_main, then nav_view, then widgetDrawer. The first absent ID
 * ends bind with a NullPointerException naming it. The app bar is exposed as its own nested
 * binding rather than a plain view, and the drawer field is the root view itself.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.drawer.WidgetDrawer;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarMainBinding appBarMain;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final WidgetDrawer widgetDrawer;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
                                @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
                                @NonNull WidgetDrawer widgetDrawer) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.widgetDrawer = widgetDrawer;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root; attaching, when requested, is done by the explicit
        // addView below so the view is added only once.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the ID of the missing view
        int id;
        missingId: {
            id = R.id.app_bar_main;
            View appBarMain = ViewBindings.findChildViewById(rootView, id);
            if (appBarMain == null) {
                break missingId;
            }
            // The found app bar view is wrapped in its own AppBarMainBinding before the nav_view
            // and widgetDrawer lookups run.
            AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

            // The drawer is the root itself, cast rather than looked up, so it needs no ID check.
            // A root of another type throws a ClassCastException here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.widgetDrawer;
            WidgetDrawer widgetDrawer = ViewBindings.findChildViewById(rootView, id);
            if (widgetDrawer == null) {
                break missingId;
            }

            // rootView and drawerLayout are the same object, stored both as the binding's root and
            // as a public field.
            return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
                    navView, widgetDrawer);
        }
        // id holds the ID whose lookup failed, so the message names the first missing view in the
        // order app_bar_main, nav_view, widgetDrawer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
