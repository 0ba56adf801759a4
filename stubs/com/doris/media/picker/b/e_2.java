// Stand-in for the media picker library's permission prompt: a small working replacement, not the library itself.
package com.doris.media.picker.b;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.b.a.t;

import java.util.List;

public class e_2 {

    public interface b {
        void a();
    }

    // Runs the callback at once when all are granted; otherwise explains, requests on confirm,
    // and runs it once all are granted. fm is unused: the dialog shows on the activity.
    public static void f(FragmentManager fm, FragmentActivity activity, String explanation, b callback,
                         String... permissions) {
        if (t.d(activity, permissions)) {
            callback.a();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("权限申请")
                .setMessage(explanation)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("去开启", (dialog, index) -> {
                    dialog.dismiss();
                    t.k(activity).f(permissions).g(new d.b.a.e_2() {
                        @Override
                        public void a(List<String> denied, boolean never) {
                        }

                        @Override
                        public void b(List<String> granted, boolean all) {
                            if (all) {
                                callback.a();
                            }
                        }
                    });
                })
                .show();
    }
}
