/*
 * Base activity giving subclasses one lazily created loading ProgressDialog with show and hide
 * calls, plus short toasts. The dialog is dismissed in onDestroy.
 */
package com.brivelin.xichangtruck.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * 服务、车务等页面的基类：加载对话框和提示。
 */
public class BaseActivity extends Activity {

    /**
     * Created on the first showLoadingDialog and reused afterwards.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * 显示加载对话框。It can be cancelled with Back; showing it again while up does nothing.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("正在加载...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Not shown while the activity is finishing, when its window may already be going away.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框，没有显示时什么也不做。
     */
    public void hideLoadingDialog() {
        // Also covers the case where the dialog was never created.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // 避免窗口泄漏
        hideLoadingDialog();
        super.onDestroy();
    }
}
