/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.a.v;

/** Told once the SDK's initialisation is complete. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
