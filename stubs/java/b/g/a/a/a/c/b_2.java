// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.a.a.c;

public interface b_2 {
    int a();

    int b();

    boolean c();

    boolean d();

    void a(int order);
}
