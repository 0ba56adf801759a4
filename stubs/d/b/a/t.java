// Stand-in for the permission library's request builder: a small working replacement, not the library itself.
package d.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks permissions and asks for the missing ones, reporting granted and denied lists through an
 * e_2 callback. All-files access and write-settings get their own grant screens where the platform
 * offers them, and all-files access otherwise falls back to read and write storage. g needs a
 * FragmentActivity context: it commits a headless Request fragment at once, which runs the runtime
 * dialog first, then each special screen in turn, and finally re-checks every asked permission. j
 * opens the first special screen found, or the app's details page.
 */
public class t {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String SETTINGS = "android.permission.WRITE_SETTINGS";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private t(Context context) {
        this.context = context;
    }

    public static t k(Context context) {
        return new t(context);
    }

    public t f(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean d(Context context, String... permissions) {
        for (String p : permissions) {
            boolean granted;
            if (MANAGE.equals(p)) {
                // The File form asks the same question without needing the storage volume list.
                granted = Build.VERSION.SDK_INT >= 30
                        ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                        : d(context, READ, WRITE);
            } else if (SETTINGS.equals(p)) {
                granted = Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
            } else {
                granted = ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public void g(e_2 callback) {
        if (d(context, permissions.toArray(new String[0]))) {
            callback.b(new ArrayList<>(permissions), true);
            return;
        }
        Request request = new Request();
        request.asked = permissions;
        request.callback = callback;
        for (String p : permissions) {
            if (d(context, p)) {
                continue;
            }
            if (settingsIntent(context, p) != null) {
                request.special.add(p);
            } else if (MANAGE.equals(p)) {
                request.runtime.addAll(Arrays.asList(READ, WRITE));
            } else {
                request.runtime.add(p);
            }
        }
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        if (request.runtime.isEmpty()) {
            request.next();
        } else {
            request.permissionLauncher.launch(request.runtime.toArray(new String[0]));
        }
    }

    public static void j(Context context, String... permissions) {
        Intent intent = null;
        for (int i = 0; i < permissions.length && intent == null; i++) {
            intent = settingsIntent(context, permissions[i]);
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The grant screen of a special permission, or null for an ordinary runtime one.
    private static Intent settingsIntent(Context context, String permission) {
        String action = null;
        if (MANAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        } else if (SETTINGS.equals(permission) && Build.VERSION.SDK_INT >= 23) {
            action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
        }
        return action == null ? null : new Intent(action, Uri.parse("package:" + context.getPackageName()));
    }

    // Headless fragment: asks for the runtime permissions, then opens each special grant screen in turn.
    public static class Request extends Fragment {
        List<String> asked;
        e_2 callback;
        final List<String> runtime = new ArrayList<>();
        final List<String> special = new ArrayList<>();
        final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> next());
        final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> next());

        void next() {
            if (callback != null && !special.isEmpty()) {
                settingsLauncher.launch(settingsIntent(requireContext(), special.remove(0)));
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return; // recreated by the system: nobody is waiting any more
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : asked) {
                if (d(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= runtime.contains(p) && !shouldShowRequestPermissionRationale(p);
                }
            }
            if (!granted.isEmpty()) {
                callback.b(granted, granted.size() == asked.size());
            }
            if (!denied.isEmpty()) {
                callback.a(denied, never);
            }
        }
    }
}
