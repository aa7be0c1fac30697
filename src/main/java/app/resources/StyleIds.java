/*
 * Copies eight style resource identifiers from R into static fields when the class is initialized,
 * so callers can refer to the icon styles through these names.
 */
package app.resources;

public abstract class StyleIds {

    /**
     * Non-final, so each value can be replaced at runtime.
     */
    public static int idIconA;
    public static int idIconB;
    public static int idIconC;
    public static int idIconD;
    public static int idIconE;
    public static int idIconF;
    public static int idIconG;
    public static int idIconH;

    static {
        idIconA = R.style.IconA;
        idIconB = R.style.IconB;
        idIconC = R.style.IconC;
        idIconD = R.style.IconD;
        idIconE = R.style.IconE;
        idIconF = R.style.IconF;
        idIconG = R.style.IconG;
        idIconH = R.style.IconH;
    }
}
