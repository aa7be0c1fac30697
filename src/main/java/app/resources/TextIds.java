/*
 * Copies eleven string resource identifiers from R into static fields during class initialization,
 * so other code can look up these texts through a single holder.
 */
package app.resources;

public abstract class TextIds {

    /**
     * The fields are public and non-final, so they hold the R values only until some code
     * overwrites them.
     */
    public static int idTextA;
    public static int idTextB;
    public static int idTextC;
    public static int idTextD;
    public static int idTextE;
    public static int idTextF;
    public static int idTextG;
    public static int idTextH;
    public static int idTextI;
    public static int idTextJ;
    public static int idTextK;

    static {
        idTextA = R.string.textA;
        idTextB = R.string.textB;
        idTextC = R.string.textC;
        idTextD = R.string.textD;
        idTextE = R.string.textE;
        idTextF = R.string.textF;
        idTextG = R.string.textG;
        idTextH = R.string.textH;
        idTextI = R.string.textI;
        idTextJ = R.string.textJ;
        idTextK = R.string.textK;
    }
}
