// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.a.a.c;

import b.g.a.a.a.e.f;
import b.g.a.b.a.d.i0;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface d {
    boolean A();

    i0 B();

    boolean C();

    int D();

    int E();

    f F();

    String a();

    List<String> b();

    String c();

    long d();

    String e();

    long f();

    long g();

    String h();

    String i();

    Map<String, String> j();

    boolean k();

    boolean l();

    boolean m();

    String n();

    String o();

    JSONObject p();

    boolean q();

    int r();

    String s();

    boolean t();

    String u();

    String v();

    String w();

    b.g.a.a.a.e.b_2 x();

    List<String> y();

    JSONObject z();
}
