/*
 * Abstract fragment base that makes subclasses supply a view setup hook and a logic hook that runs
 * once.
 */
package com.galravio.gzjobs.base;

import android.support.v4.app.Fragment;

public abstract class FragmentBase extends Fragment {

    /**
     * 书写业务逻辑(仅执行一次)
     */
    protected  abstract void processLogic();
    /**
     * 初始化数据
     */
    protected  abstract void initView();

}
