// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the splash listener;
// onAdLoaded, b no ad, c shown, a clicked, d dismissed.
package b.a.g.b;

import b.a.d.b.l;

public interface b_2 {
    void d(b.a.d.b.a_2 info);

    void b(l error);

    void c(b.a.d.b.a_2 info);

    void a(b.a.d.b.a_2 info);

    void onAdLoaded();
}
