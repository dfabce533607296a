/*
 * Fragment base that defers loading: a subclass builds its view through inflateView. lazyLoad runs
 * only when the view exists, the fragment is visible to the user and data is still needed. The
 * check runs after inflation and on every visibility change, whichever comes last.
 */
package com.galravio.gzjobs.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：视图建好且对用户可见、仍需数据时才调用 lazyLoad()
 */
public abstract class LazyLoadFragment extends Fragment {

    protected View laView;

    /**
     * Stays true until the subclass calls isNeedata(false); until then, each return to visible
     * loads again.
     */
    private boolean isNeedData = true;

    protected void inflateView(int layout, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        laView = inflater.inflate(layout, container, false);
        intView(laView);
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfReady();
    }

    /** 是否还需要加载数据 */
    protected void isNeedata(boolean isNeedData) {
        this.isNeedData = isNeedData;
    }

    private void loadIfReady() {
        if (laView != null && getUserVisibleHint() && isNeedData) {
            lazyLoad();
        }
    }

    protected abstract void intView(View laView);

    protected abstract void lazyLoad();
}
