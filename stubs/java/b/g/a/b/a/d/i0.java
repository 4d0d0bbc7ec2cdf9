// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.b.a.d;

public interface i0 {
}
