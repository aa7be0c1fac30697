/*
 * Parses a contents value with the device dp scale and p.a0_2.INSTANCE, then wraps the result in
 * an i.i_2 bound to the composition.
 */
package lottie.parser;

import java.io.IOException;

public abstract class ContentsParser {

    public static i.i_2 parseContents(q.c_2 reader, f.i_2 composition) throws IOException {
        // peek does not consume the token, so p.t_2.c still reads the value from its start.
        boolean hasMatch = reader.peek() == q.c_2.b_2.BEGIN_OBJECT;

        s.a_2 contents = p.t_2.c(
                reader,
                composition,
                r.j_2.dpScale(),
                p.a0_2.INSTANCE,
                hasMatch,
                false
        );
        return new i.i_2(composition, contents);
    }
}
