// Stand-in for the TopOn SDK (its obfuscated names), not the real one: the ad info passed to the
// listeners.
package b.a.d.b;

public class a_2 {
}
