/*
 * Stores two id resources from R in static fields that are set at class initialization.
 */
package app.resources;

public abstract class PairIds {

    public static int idPairA;
    public static int idPairB;

    static {
        idPairA = R.id.pairA;
        idPairB = R.id.pairB;
    }
}
