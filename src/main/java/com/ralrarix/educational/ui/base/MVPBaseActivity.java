/*
 * Base screen that places each subclass layout inside a shared frame holding a TitleBar and a
 * SwipeRefreshLayout. It then creates the presenter, registers with AppManager and runs the setup
 * hooks in a fixed order. As IBaseView it gives presenters itself as Context, short toasts and a
 * way to stop refreshing.
 */
package com.ralrarix.educational.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.goxueche.lib_core.widgets.title.TitleBar;
import com.ralrarix.educational.R;

import app.AppManager;

public abstract class MVPBaseActivity<P> extends AppCompatActivity implements IBaseView {
    private P presenter;
    private TitleBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The subclass layout is attached into base_content, so the hooks below can find its views
        // by id.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content));
        titleBar = findViewById(R.id.title_bar);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Created before any hook runs, so every hook can use getPresenter.
        presenter = createPresenter();
        AppManager.INSTANCE.add(this);
        // The hooks run only after the views and presenter exist; loadData comes last, so requests
        // start once listeners and lists are set up.
        initView();
        initViews();
        initListener();
        initRecyclerView();
        initData();
        bindData();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {}

    protected void initViews() {}

    protected void initListener() {}

    protected void initRecyclerView() {}

    protected void initData() {}

    protected void bindData() {}

    protected void loadData() {}

    public P getPresenter() {
        return presenter;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishRefresh() {
        // The frame may lack the refresh layout, and then there is nothing to stop.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }
}
