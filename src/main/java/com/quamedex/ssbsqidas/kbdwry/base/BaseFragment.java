/*
 * onAttach stores the context and host activity in two pairs of fields holding the same objects.
 * onViewCreated binds the ButterKnife fields, then runs initView and then initData, and
 * onDestroyView releases the binding. One loading tip at a time is kept in a field, while short
 * tips dismiss themselves after a delay.
 */
package com.quamedex.ssbsqidas.kbdwry.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds the ButterKnife fields, then calls initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected Context context;
    protected FragmentActivity mActivity;
    protected Context mContext;
    private QMUITipDialog loading;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both names in each pair hold the same object, so subclasses may use either.
        this.context = context;
        mContext = context;
        activity = requireActivity();
        mActivity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens once the view exists, and the unbinder is kept so that onDestroyView can
        // release it.
        unbinder = ButterKnife.bind(this, view);
        // initView runs before initData, so data code can rely on views that initView has already
        // set up.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields; if the view is recreated, onViewCreated binds them
        // again.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void showTitle(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
    }

    protected void showLoading(String text) {
        // Dismisses any tip still showing first, so two showLoading calls never leave an orphaned
        // tip.
        refreshList();
        // Needs the fragment to be attached, since mContext is set in onAttach.
        loading = BaseActivity.showTip(mContext, QMUITipDialog.Builder.ICON_TYPE_LOADING, text);
    }

    /**
     * Called once the list has its data: ends what showLoading began.
     */
    protected void refreshList() {
        // With no tip showing this does nothing, so it may be called more than once.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    protected void showMessage(View view, String text) {
        showShortTip(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, text);
    }

    protected void showNoticeTip(View view, String text) {
        showShortTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    protected void showFailTip(View view, String text) {
        showShortTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    /**
     * The tip is dismissed 1.5 s later through view, so it goes when the view's window goes.
     */
    private void showShortTip(View view, int iconType, String text) {
        QMUITipDialog tip = BaseActivity.showTip(mContext, iconType, text);
        // 1500 ms after it appears, the tip is dismissed by a runnable posted on the given view.
        view.postDelayed(tip::dismiss, 1500);
    }
}
