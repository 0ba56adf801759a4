/*
 * Binds Authentication's top bar, its two input fields and its confirm button from the layout. A
 * debounced click on the confirm button is routed to target.onClick with no arguments.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class Authentication_ViewBinding implements Unbinder {
    @UiThread
    public Authentication_ViewBinding(final Authentication target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);

        View view;
        // One lookup serves both the field and the listener; castView then checks that the view
        // found is a QMUIAlphaTextView.
        view = Utils.findRequiredView(source, R.id.qtv_sure, "field 'qtv_sure' and method 'onClick'");
        target.qtv_sure = Utils.castView(view, R.id.qtv_sure, "field 'qtv_sure'", QMUIAlphaTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Empty, so nothing set in the constructor is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
