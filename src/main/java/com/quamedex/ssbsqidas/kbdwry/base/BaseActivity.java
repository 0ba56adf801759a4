package com.quamedex.ssbsqidas.kbdwry.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import jzfd.ssbsqidas.kbdwry.R;

/**
 * Sets the layout from getLayoutId, binds the ButterKnife fields, then calls init.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity activity;
    protected Context context;
    protected Context mContext;
    private QMUITipDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkPermissionOnStart();
    }

    protected abstract int getLayoutId();

    /**
     * Titles the layout's topBar and gives it a back button that closes the screen.
     */
    protected void initTopBar(String title) {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    protected abstract void init();

    /**
     * Runs on every start, so a screen can pick up a permission granted meanwhile.
     */
    protected void checkPermissionOnStart() {
    }

    /**
     * Shows a QMUI tip with the given icon type and returns it, for the caller to dismiss.
     */
    public static QMUITipDialog showTip(Context context, int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(context).setIconType(iconType).setTipWord(text).create();
        tip.show();
        return tip;
    }

    protected void showLoading(String text) {
        hideLoading();
        loading = showTip(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, text);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
