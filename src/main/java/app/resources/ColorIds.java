/*
 * Copies eight color resource identifiers from the generated R class into static fields when the
 * class is first initialized. Other code can then read them through these names.
 */
package app.resources;

public abstract class ColorIds {

    /**
     * The fields are not final, so any code can reassign them after initialization.
     */
    public static int idColorA;
    public static int idColorB;
    public static int idColorC;
    public static int idColorD;
    public static int idColorE;
    public static int idColorF;
    public static int idColorG;
    public static int idColorH;

    static {
        idColorA = R.color.colorA;
        idColorB = R.color.colorB;
        idColorC = R.color.colorC;
        idColorD = R.color.colorD;
        idColorE = R.color.colorE;
        idColorF = R.color.colorF;
        idColorG = R.color.colorG;
        idColorH = R.color.colorH;
    }
}
