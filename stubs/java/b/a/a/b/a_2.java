// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the banner listener; g
// load failed, f loaded, b shown, d clicked, e closed.
package b.a.a.b;

import b.a.d.b.l;

public interface a_2 {
    void g(l error);

    void a(l error);

    void f();

    void b(b.a.d.b.a_2 info);

    void d(b.a.d.b.a_2 info);

    void c(b.a.d.b.a_2 info);

    void e(b.a.d.b.a_2 info);
}
