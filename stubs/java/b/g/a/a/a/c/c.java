// Stand-in for an outside download SDK type that no registry serves: only what com.ss.android.downloadad uses.
package b.g.a.a.a.c;

import org.json.JSONObject;

public interface c {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    String h();

    String i();

    Object j();

    int k();

    boolean l();

    boolean m();

    JSONObject n();
}
