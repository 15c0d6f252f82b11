// Stand-in for the IoT platform SDK (not served by any registry): base of the SDK's screens (the in-tree
// feedback activities): toolbar set-up, Up navigation and view helpers. The toolbar is the first
// androidx Toolbar of the layout when there is one; otherwise the window's own action bar is used.
package com.calverex.stencil.base.activity;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    protected abstract String getPageName();

    public void initToolbar() {
        Toolbar found = findToolbar(getWindow().getDecorView().findViewById(android.R.id.content));
        if (found != null) {
            mToolbar = found;
            if (getSupportActionBar() == null) {
                setSupportActionBar(found);
            } else {
                found.setNavigationOnClickListener(v -> onBackPressed());
            }
        } else {
            // Not shown: the window's action bar carries title and Up.
            mToolbar = new Toolbar(this);
        }
    }

    private static Toolbar findToolbar(View v) {
        if (v instanceof Toolbar) {
            return (Toolbar) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Toolbar t = findToolbar(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public Toolbar getToolBar() {
        if (mToolbar == null) {
            initToolbar();
        }
        return mToolbar;
    }

    public void setDisplayHomeAsUpEnabled() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
