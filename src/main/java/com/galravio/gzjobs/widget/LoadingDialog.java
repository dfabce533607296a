/*
 * Shows one modal progress dialog at a time through static methods. show builds and displays a new
 * dialog only when none is showing, so calls made while one is visible are ignored, including
 * their text. dismiss hides the dialog and clears the reference, so the next show builds a fresh
 * one.
 */
package com.galravio.gzjobs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.utils.StringUtils;

public class LoadingDialog {

    /**
     * Holds the single dialog, which keeps its Activity reachable until dismiss clears the
     * reference.
     */
    private static Dialog mDialog;

    private static TextView mInfo;

    public LoadingDialog() {

    }


    public static void show(Activity context) {
        show(context, "", true);
    }

    public static void show(Activity context, String info) {
        show(context, info, true);
    }

    /**
     * @param cancelable 是否能够取消
     */
    public static void show(Activity context, String info, boolean cancelable) {
        if (mDialog == null || !mDialog.isShowing()) {
            // 创建自定义样式dialog
            mDialog = new Dialog(context, R.style.showDialog);
            mDialog.setContentView(context.getLayoutInflater().inflate(R.layout.dialog_progress, null));// 设置布局
            mDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
            mDialog.setCancelable(cancelable); // 是否可用返回键取消
            mInfo = (TextView) mDialog.findViewById(R.id.info);
            // An empty message leaves the layout's own text in place.
            if(!StringUtils.isEmpty(info)){
                mInfo.setText(info);
            }
            mDialog.show();
        }
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }


}
