/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

/** The mediation adapter creator. */
public class c50 {
}
