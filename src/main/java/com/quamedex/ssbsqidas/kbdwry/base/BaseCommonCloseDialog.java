/*
 * Subclasses supply only a layout id. onCreateView wires that layout's cancel and confirm views,
 * and showDialog shows the dialog tagged with the subclass's simple name. The listener is read at
 * click time, so it may be set before or after showing.
 */
package com.quamedex.ssbsqidas.kbdwry.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * A dialog whose layout has tv_cancel, which closes it, and tv_confirm, which closes it and tells
 * the listener.
 */
public abstract class BaseCommonCloseDialog extends DialogFragment {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The layout must contain both tv_cancel and tv_confirm, because both are looked up and
        // used without a check.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs; with no listener set, confirm just
            // closes it.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(v);
            }
        });
        return view;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void showDialog(FragmentActivity activity) {
        // Uses the subclass's simple name as the fragment tag, so each dialog type is shown under
        // its own tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
