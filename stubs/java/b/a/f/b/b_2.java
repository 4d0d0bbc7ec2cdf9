// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the reward video listener;
// g loaded, c load failed, d video start, e video end, a reward, h closed, b clicked, f video error.
package b.a.f.b;

import b.a.d.b.l;

public interface b_2 {
    void e(b.a.d.b.a_2 info);

    void g();

    void c(l error);

    void h(b.a.d.b.a_2 info);

    void f(l error, b.a.d.b.a_2 info);

    void b(b.a.d.b.a_2 info);

    void a(b.a.d.b.a_2 info);

    void d(b.a.d.b.a_2 info);
}
