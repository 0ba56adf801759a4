/*
 * Looks up CheckIdCardActivity's top bar and its two text views by id and assigns them. The screen
 * has no click bindings, so the constructor only sets fields.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class CheckIdCardActivity_ViewBinding implements Unbinder {
    @UiThread
    public CheckIdCardActivity_ViewBinding(CheckIdCardActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    }

    /**
     * Empty, so the assigned fields are not cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
