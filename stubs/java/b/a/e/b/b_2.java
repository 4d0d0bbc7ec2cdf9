// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the interstitial listener;
// g loaded, e load failed, f shown, a video start, b video end, d closed, h clicked, c video error.
package b.a.e.b;

import b.a.d.b.l;

public interface b_2 {
    void c(l error);

    void a(b.a.d.b.a_2 info);

    void g();

    void d(b.a.d.b.a_2 info);

    void f(b.a.d.b.a_2 info);

    void e(l error);

    void h(b.a.d.b.a_2 info);

    void b(b.a.d.b.a_2 info);
}
