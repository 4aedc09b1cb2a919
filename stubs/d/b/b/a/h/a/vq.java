/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

/** Reads flags: each has its default value. */
public class vq {
    public static final vq a = new vq();
    public final Flags d = new Flags();

    public static class Flags {
        public <T> T a(ou<T> flag) {
            return flag.a;
        }
    }
}
