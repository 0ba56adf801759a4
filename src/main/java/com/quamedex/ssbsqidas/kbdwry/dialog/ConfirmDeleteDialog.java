/*
 * Confirmation dialog for deleting a work: it supplies only its layout, which must hold tv_cancel
 * and tv_confirm, and callers learn the answer through setOnConfirmListener.
 */
package com.quamedex.ssbsqidas.kbdwry.dialog;

import com.quamedex.ssbsqidas.kbdwry.base.BaseCommonCloseDialog;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * Asks before a work is deleted.
 */
public class ConfirmDeleteDialog extends BaseCommonCloseDialog {

    public static ConfirmDeleteDialog newInstance() {
        return new ConfirmDeleteDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_delete;
    }
}
