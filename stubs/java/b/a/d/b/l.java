// Stand-in for the TopOn SDK (its obfuscated names), not the real one: a load error, b() its code
// and c() its message.
package b.a.d.b;

public class l {
    private final String message;

    public l(String message) {
        this.message = message;
    }

    public String b() {
        return "4001";
    }

    public String c() {
        return message;
    }
}
