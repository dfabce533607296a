/*
 * Shows a popup panel for advanced resume search and reports which filter row the user tapped. The
 * constructor inflates the layout and routes six filter rows and an OK button to the single
 * onClick handler. Each filter row shows a short toast and passes a fixed key string to the
 * registered ResumeSearchInterface. OK passes "ok" and then closes the window through close() from
 * BaseWindow. The listener is optional and can be set at any time; until then, clicks only show
 * toasts.
 */
package com.galravio.gzjobs.business.ui.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.BaseWindow;

/**
 * 简历高级搜索悬浮窗。
 */
public class ResumeSearchPopWindow extends BaseWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * The listener is read on every click, so a replacement takes effect on the next tap, and null
     * turns callbacks off without affecting the toasts.
     */
    public void setResumeSearchInterface(ResumeSearchInterface mResumeSearchInterface) {
        this.mResumeSearchInterface = mResumeSearchInterface;
    }

    private ResumeSearchInterface mResumeSearchInterface;


    public ResumeSearchPopWindow(Context context) {
        this.mContext = context;
        // initView inflates with mContext, so the context must be stored before it runs.
        initView();
    }

    private void initView() {

        View view = View.inflate(mContext, R.layout.jobqz_search_pop, null);
        view.findViewById(R.id.ll_jobqz_search_hy).setOnClickListener(this);
        view.findViewById(R.id.rl_jobqz_search_lbmc).setOnClickListener(this);
        view.findViewById(R.id.rl_jobqz_search_zy).setOnClickListener(this);
        view.findViewById(R.id.rl_jobqz_search_xl).setOnClickListener(this);
        view.findViewById(R.id.rl_jobqz_search_xsdy).setOnClickListener(this);
        view.findViewById(R.id.rl_jobqz_search_gzdd).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
        // The window spans the full width, and its height follows the inflated content.
        initPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {

        // Each row maps to a fixed key: category name BUSTYPE, speciality SPEC, education CHAGE,
        // salary xsdy, workplace gzdd, industry UNITWAY. The receiver must compare them with exact
        // case, since they are passed unchanged.
        switch (v.getId()) {
            case R.id.rl_jobqz_search_lbmc:
                MyToast.showToast(mContext,"选择类别名称",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("BUSTYPE");
                }
                break;
            case R.id.rl_jobqz_search_zy:
                MyToast.showToast(mContext,"选择专业",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("SPEC");
                }
                break;
            case R.id.rl_jobqz_search_xl:
                MyToast.showToast(mContext,"选择学历",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("CHAGE");
                }
                break;
            case R.id.rl_jobqz_search_xsdy:
                MyToast.showToast(mContext,"选择薪水待遇",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("xsdy");
                }
                break;
            case R.id.rl_jobqz_search_gzdd:
                MyToast.showToast(mContext,"选择工作地点",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("gzdd");
                }
                break;
            case R.id.ll_jobqz_search_hy:
                MyToast.showToast(mContext,"选择行业",Toast.LENGTH_SHORT);
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("UNITWAY");
                }
                break;
            case R.id.ok:
                // The callback runs before close(), so the receiver gets "ok" while the window is
                // still showing.
                if (mResumeSearchInterface!=null) {
                    mResumeSearchInterface.addResumeSearch("ok");
                }
                close();
                break;
            default:
                break;
        }
    }

    /**
     * Clicks run on the UI thread, so the implementation is called there with one of the key
     * strings above or "ok".
     */
    public interface ResumeSearchInterface {
        void addResumeSearch(String s);
    } 
}
