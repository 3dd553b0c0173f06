/*
 * Base fragment that inflates the subclass layout, creates the presenter once the view exists, and
 * then runs initViews, initData, initImmersionBar and onDataLoad in that order. Toasts use the
 * Context saved in onAttach.
 */
package com.ralrarix.educational.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class MVPBaseFragment<P> extends Fragment implements IBaseView {
    protected Context mContext;
    private P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        initViews();
        initData();
        initImmersionBar();
        onDataLoad();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initViews() {}

    protected void initData() {}

    protected void initImmersionBar() {}

    protected void onDataLoad() {}

    /**
     * Searches inside the fragment's own view; requireView throws IllegalStateException before
     * onCreateView has returned a view or after that view is destroyed.
     */
    public View findViewById(int id) {
        return requireView().findViewById(id);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
