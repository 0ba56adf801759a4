// Stand-in for the permission library's result callback: a small working replacement, not the library itself.
package d.b.a;

import java.util.List;

public interface e_2 {
    // Denied permissions; never is true when the system will not ask again.
    void a(List<String> permissions, boolean never);

    // Granted permissions; all is true when every requested one is granted.
    void b(List<String> permissions, boolean all);
}
