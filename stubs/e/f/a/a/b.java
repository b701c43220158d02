// Stand-in for an unidentified obfuscated library (e.f.a.a, not served by Maven Central): a singleton told a page key ("page_main") when a screen closes; what the library did with it is unknown, so it is only kept.
package e.f.a.a;

public final class b {
    public static final b a = new b();
    private String lastKey;

    private b() {
    }

    public void b(String key) {
        lastKey = key;
    }
}
