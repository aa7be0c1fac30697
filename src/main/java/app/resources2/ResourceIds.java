/*
 * Holds a fixed table of integers shared across the program: small int fields, and int arrays of
 * larger ids. There are no methods and no logic. Other code reads the values directly by field
 * name, and nothing here computes, checks or links them. Every field is public, static and not
 * final. Any caller can therefore reassign a field or overwrite an array element at run time, and
 * every other reader in the same class loader sees the change.
 */
package app.resources2;

/**
 * Declared abstract, so ResourceIds itself can never be created with new, and every access goes
 * through the class name. No field is final, so none is a compile-time constant. Callers therefore
 * read the current value at run time instead of a copy fixed into their own code when compiled.
 */
public abstract class ResourceIds {
    /**
     * The bare letter names do not form one sequence. attrA to attrE run 7 to 11, attrF is absent,
     * attrG to attrN run 1 to 8, attrQ and attrR are 0 and 1, and attrT to attrZ run 0 to 6.
     * Several names share a value: attrA and attrM are both 7, and attrQ and attrT are both 0. A
     * number alone therefore cannot be traced back to one field.
     */
    public static int attrA = 7;
    /**
     * The suffix-0 names form one unbroken run, one step per letter, from attrA0 = 12 to attrZ0 =
     * 37 (12 + 25 = 37). Every value is a literal, so renumbering one letter never shifts the
     * others; each later letter must be edited by hand.
     */
    public static int attrA0 = 12;
    /**
     * The suffix-2 values are not one run. attrA2 to attrI2 climb from 8 to 16, then attrJ2 jumps
     * to 19. Later names restart at attrM2 = 0, and again at attrQ2 = 1, so no value here can be
     * inferred from its neighbours.
     */
    public static int attrA2 = 8;
    /**
     * The suffix-5 names climb from attrA5 = 9 to attrQ5 = 25, seventeen letters, one step each.
     * There is no attrR5, and attrS5 restarts the count at 0, ending at attrZ5 = 7.
     */
    public static int attrA5 = 9;
    /**
     * The suffix-6 names run without a gap from attrA6 = 18 to attrZ6 = 43, one per letter (18 +
     * 25 = 43). That makes them the highest values among the upper-letter fields.
     */
    public static int attrA6 = 18;
    public static int attrB = 8;
    public static int attrB0 = 13;
    public static int attrB2 = 9;
    /**
     * The suffix-3 values come in short runs that each start at 0: attrB3 and attrC3 are 0 and 1,
     * then attrE3 to attrG3, attrI3 to attrK3 and attrN3 to attrP3 are each 0 to 2.
     */
    public static int attrB3 = 0;
    public static int attrB5 = 10;
    public static int attrB6 = 19;
    public static int attrC = 9;
    public static int attrC0 = 14;
    public static int attrC2 = 10;
    public static int attrC3 = 1;
    /**
     * attrC4, attrI4 and attrZ4 each stand alone at 0. attrL4 through attrU4 form the only longer
     * suffix-4 run, 0 to 9.
     */
    public static int attrC4 = 0;
    public static int attrC5 = 11;
    public static int attrC6 = 20;
    public static int attrD = 10;
    public static int attrD0 = 15;
    public static int attrD2 = 11;
    public static int attrD5 = 12;
    public static int attrD6 = 21;
    public static int attrE = 11;
    public static int attrE0 = 16;
    public static int attrE2 = 12;
    public static int attrE3 = 0;
    public static int attrE5 = 13;
    public static int attrE6 = 22;
    public static int attrF0 = 17;
    public static int attrF2 = 13;
    public static int attrF3 = 1;
    public static int attrF5 = 14;
    public static int attrF6 = 23;
    public static int attrG = 1;
    public static int attrG0 = 18;
    public static int attrG2 = 14;
    public static int attrG3 = 2;
    public static int attrG5 = 15;
    public static int attrG6 = 24;
    public static int attrH = 2;
    public static int attrH0 = 19;
    public static int attrH2 = 15;
    public static int attrH5 = 16;
    public static int attrH6 = 25;
    public static int attrI = 3;
    public static int attrI0 = 20;
    public static int attrI2 = 16;
    public static int attrI3 = 0;
    public static int attrI4 = 0;
    public static int attrI5 = 17;
    public static int attrI6 = 26;
    public static int attrJ = 4;
    public static int attrJ0 = 21;
    /**
     * attrJ2 = 19 breaks the step of one. attrI2 is 16, so 17 and 18 are skipped in this run, and
     * attrK2 continues from 20.
     */
    public static int attrJ2 = 19;
    public static int attrJ3 = 1;
    public static int attrJ5 = 18;
    public static int attrJ6 = 27;
    public static int attrK = 5;
    public static int attrK0 = 22;
    public static int attrK2 = 20;
    public static int attrK3 = 2;
    public static int attrK5 = 19;
    public static int attrK6 = 28;
    public static int attrL = 6;
    public static int attrL0 = 23;
    /**
     * The suffix-1 values start over at 0 three times: attrL1 and attrM1 are 0 and 1, attrP1 is 0
     * alone, attrR1 and attrS1 are 0 and 1, and attrW1 to attrY1 are 0 to 2.
     */
    public static int attrL1 = 0;
    public static int attrL4 = 0;
    public static int attrL5 = 20;
    public static int attrL6 = 29;
    public static int attrM = 7;
    public static int attrM0 = 24;
    public static int attrM1 = 1;
    /**
     * attrM2 = 0 starts a fresh suffix-2 run after attrL2 was left out. attrN2 and attrO2 continue
     * it as 1 and 2.
     */
    public static int attrM2 = 0;
    public static int attrM4 = 1;
    public static int attrM5 = 21;
    public static int attrM6 = 30;
    public static int attrN = 8;
    public static int attrN0 = 25;
    public static int attrN2 = 1;
    public static int attrN3 = 0;
    public static int attrN4 = 2;
    public static int attrN5 = 22;
    public static int attrN6 = 31;
    public static int attrO0 = 26;
    public static int attrO2 = 2;
    public static int attrO3 = 1;
    public static int attrO4 = 3;
    public static int attrO5 = 23;
    public static int attrO6 = 32;
    public static int attrP0 = 27;
    public static int attrP1 = 0;
    public static int attrP3 = 2;
    public static int attrP4 = 4;
    public static int attrP5 = 24;
    public static int attrP6 = 33;
    /**
     * attrQ, attrR and then attrT to attrZ begin again from 0, so attrT to attrZ (0 to 6) repeat
     * the values that attrQ, attrR and attrG to attrL already use.
     */
    public static int attrQ = 0;
    public static int attrQ0 = 28;
    public static int attrQ2 = 1;
    public static int attrQ4 = 5;
    public static int attrQ5 = 25;
    public static int attrQ6 = 34;
    public static int attrR = 1;
    public static int attrR0 = 29;
    public static int attrR1 = 0;
    public static int attrR2 = 2;
    public static int attrR4 = 6;
    public static int attrR6 = 35;
    public static int attrS0 = 30;
    public static int attrS1 = 1;
    public static int attrS2 = 3;
    public static int attrS4 = 7;
    /**
     * attrS5 = 0 is where the suffix-5 count restarts after attrQ5 = 25. Values 0 to 8 are thus
     * shared with many other names.
     */
    public static int attrS5 = 0;
    public static int attrS6 = 36;
    public static int attrT = 0;
    public static int attrT0 = 31;
    public static int attrT2 = 4;
    public static int attrT4 = 8;
    public static int attrT5 = 1;
    public static int attrT6 = 37;
    public static int attrU = 1;
    public static int attrU0 = 32;
    public static int attrU2 = 6;
    public static int attrU4 = 9;
    public static int attrU5 = 2;
    public static int attrU6 = 38;
    public static int attrV = 2;
    public static int attrV0 = 33;
    public static int attrV2 = 7;
    public static int attrV5 = 3;
    public static int attrV6 = 39;
    public static int attrW = 3;
    public static int attrW0 = 34;
    public static int attrW1 = 0;
    public static int attrW2 = 8;
    public static int attrW5 = 4;
    public static int attrW6 = 40;
    public static int attrX = 4;
    public static int attrX0 = 35;
    public static int attrX1 = 1;
    public static int attrX2 = 9;
    public static int attrX5 = 5;
    public static int attrX6 = 41;
    public static int attrY = 5;
    public static int attrY0 = 36;
    public static int attrY1 = 2;
    public static int attrY5 = 6;
    public static int attrY6 = 42;
    public static int attrZ = 6;
    public static int attrZ0 = 37;
    public static int attrZ2 = 0;
    /**
     * attrZ4 = 0 ends the upper-letter fields. Apart from these ints, all the remaining
     * upper-letter-named members are arrays.
     */
    public static int attrZ4 = 0;
    public static int attrZ5 = 7;
    public static int attrZ6 = 43;
    /**
     * Holds 29 ids in ascending order. Every array in this class lists its values from low to
     * high, so eight-digit values such as 16842931 always come before ten-digit ones such as
     * 2130968642. Keep that order when adding or removing an entry. Positions shift on every edit:
     * inserting one value moves every later element up by one index.
     */
    public static int[] attrGroupA = {2130968642, 2130968649, 2130968650, 2130968866, 2130968867, 2130968868, 2130968869,
            2130968870, 2130968871, 2130968914, 2130968931, 2130968932, 2130968967, 2130969077, 2130969084, 2130969090,
            2130969091, 2130969095, 2130969112, 2130969134, 2130969418, 2130969516, 2130969568, 2130969575, 2130969576,
            2130969677, 2130969681, 2130969809, 2130969822};
    /**
     * A one-element array. Its value 16842931 also opens attrGroupUpperF1 and attrGroupK2, and
     * leads attrGroupV4. Each array initializer creates its own array, so writing to an element of
     * one of these arrays leaves the others unchanged.
     */
    public static int[] themeAttrsB = {16842931};
    /**
     * Its single value 16843071 is also the first element of attrGroupM0 and appears in several of
     * the larger groups further down.
     */
    public static int[] themeAttrsC = {16843071};
    /**
     * A zero-length array. A loop over it runs no times, and reading any index throws
     * ArrayIndexOutOfBoundsException. It has no elements a caller could overwrite, but the field
     * itself can still be reassigned.
     */
    public static int[] emptyIds = new int[0];
    /**
     * The lower-letter suffix-0 names climb from attrLowerA0 = 7 to attrLowerK0 = 17. Later
     * suffix-0 names restart: attrLowerP0 = 0 leads a run to attrLowerZ0 = 11, while attrLowerN0
     * and attrLowerR0 are both 3.
     */
    public static int attrLowerA0 = 7;
    /**
     * attrLowerA1 to attrLowerC1 are 39 to 41. The other suffix-1 names restart at 0 several
     * times: attrLowerE1 to attrLowerK1 run 0 to 6, attrLowerM1 to attrLowerO1 run 0 to 2, and so
     * on.
     */
    public static int attrLowerA1 = 39;
    /**
     * attrLowerA3 to attrLowerI3 run 1 to 9. attrLowerK3 to attrLowerQ3 restart at 0 and reach 6.
     * attrLowerR3 and attrLowerS3 are 10 and 11, which continue from the first run's 9.
     */
    public static int attrLowerA3 = 1;
    /**
     * attrLowerA4 to attrLowerE4 run 0 to 4. There is no attrLowerF4, and attrLowerG4 restarts at
     * 0, climbing by one per letter to attrLowerT4 = 13.
     */
    public static int attrLowerA4 = 0;
    /**
     * attrLowerA5 to attrLowerG5 run 1 to 7. attrLowerO5 is 0 on its own, and attrLowerR5 to
     * attrLowerZ5 restart at 0 and end at 8.
     */
    public static int attrLowerA5 = 1;
    /**
     * attrLowerA6 to attrLowerC6 are 8 to 10. attrLowerD6 = 12 and attrLowerE6 = 14 each skip one
     * value, so 11 and 13 are not used in this run.
     */
    public static int attrLowerA6 = 8;
    /**
     * The suffix-7 names run from attrLowerA7 = 44 to attrLowerK7 = 54. Then attrLowerL7 jumps to
     * 57, and no field in this class holds 55 or 56.
     */
    public static int attrLowerA7 = 44;
    public static int attrLowerB0 = 8;
    public static int attrLowerB1 = 40;
    public static int attrLowerB3 = 2;
    public static int attrLowerB4 = 1;
    public static int attrLowerB5 = 2;
    public static int attrLowerB6 = 9;
    public static int attrLowerB7 = 45;
    public static int attrLowerC0 = 9;
    public static int attrLowerC1 = 41;
    public static int attrLowerC3 = 3;
    public static int attrLowerC4 = 2;
    public static int attrLowerC5 = 3;
    public static int attrLowerC6 = 10;
    public static int attrLowerC7 = 46;
    public static int attrLowerD0 = 10;
    public static int attrLowerD3 = 4;
    public static int attrLowerD4 = 3;
    public static int attrLowerD5 = 4;
    /**
     * attrLowerD6 is 12 while attrLowerC6 is 10. The gap of two is in the literals themselves; it
     * is not computed from neighbouring fields.
     */
    public static int attrLowerD6 = 12;
    public static int attrLowerD7 = 47;
    public static int attrLowerE0 = 11;
    /**
     * attrLowerE1 = 0 begins the second suffix-1 run, which reaches attrLowerK1 = 6. That
     * duplicates values already held by attrT to attrZ.
     */
    public static int attrLowerE1 = 0;
    public static int attrLowerE3 = 5;
    public static int attrLowerE4 = 4;
    public static int attrLowerE5 = 5;
    public static int attrLowerE6 = 14;
    public static int attrLowerE7 = 48;
    public static int attrLowerF0 = 12;
    public static int attrLowerF1 = 1;
    public static int attrLowerF3 = 6;
    public static int attrLowerF5 = 6;
    public static int attrLowerF7 = 49;
    public static int attrLowerG0 = 13;
    public static int attrLowerG1 = 2;
    public static int attrLowerG3 = 7;
    /**
     * attrLowerG4 = 0 restarts the suffix-4 count after attrLowerE4 = 4. The run then climbs one
     * per letter to attrLowerT4 = 13.
     */
    public static int attrLowerG4 = 0;
    public static int attrLowerG5 = 7;
    /**
     * attrLowerG6 and attrLowerI6 are both 0. attrLowerJ6 onward counts up again from 1 to
     * attrLowerZ6 = 17, and there is no attrLowerH6.
     */
    public static int attrLowerG6 = 0;
    public static int attrLowerG7 = 50;
    public static int attrLowerH0 = 14;
    public static int attrLowerH1 = 3;
    public static int attrLowerH3 = 8;
    public static int attrLowerH4 = 1;
    public static int attrLowerH7 = 51;
    public static int attrLowerI0 = 15;
    public static int attrLowerI1 = 4;
    public static int attrLowerI3 = 9;
    public static int attrLowerI4 = 2;
    public static int attrLowerI6 = 0;
    public static int attrLowerI7 = 52;
    public static int attrLowerJ0 = 16;
    public static int attrLowerJ1 = 5;
    public static int attrLowerJ4 = 3;
    public static int attrLowerJ6 = 1;
    public static int attrLowerJ7 = 53;
    public static int attrLowerK0 = 17;
    public static int attrLowerK1 = 6;
    /**
     * attrLowerK3 = 0 restarts the suffix-3 count after attrLowerI3 = 9. There is no attrLowerJ3.
     */
    public static int attrLowerK3 = 0;
    public static int attrLowerK4 = 4;
    public static int attrLowerK6 = 2;
    public static int attrLowerK7 = 54;
    public static int attrLowerL3 = 1;
    public static int attrLowerL4 = 5;
    public static int attrLowerL6 = 3;
    /**
     * attrLowerL7 = 57 resumes after the skipped 55 and 56. attrLowerM7 to attrLowerS7 continue
     * one per letter up to 64.
     */
    public static int attrLowerL7 = 57;
    public static int attrLowerM1 = 0;
    public static int attrLowerM3 = 2;
    public static int attrLowerM4 = 6;
    public static int attrLowerM6 = 4;
    public static int attrLowerM7 = 58;
    /**
     * attrLowerN0 = 3 stands apart from both suffix-0 runs; attrLowerR0 repeats the same 3.
     */
    public static int attrLowerN0 = 3;
    public static int attrLowerN1 = 1;
    public static int attrLowerN3 = 3;
    public static int attrLowerN4 = 7;
    public static int attrLowerN6 = 5;
    public static int attrLowerN7 = 59;
    public static int attrLowerO1 = 2;
    public static int attrLowerO3 = 4;
    public static int attrLowerO4 = 8;
    /**
     * attrLowerO5 = 0 is a single value between the two longer suffix-5 runs.
     */
    public static int attrLowerO5 = 0;
    public static int attrLowerO6 = 6;
    public static int attrLowerO7 = 60;
    /**
     * attrLowerP0 = 0 leads the second suffix-0 run. attrLowerQ0 is 1, and attrLowerS0 to
     * attrLowerZ0 are 4 to 11.
     */
    public static int attrLowerP0 = 0;
    public static int attrLowerP3 = 5;
    public static int attrLowerP4 = 9;
    public static int attrLowerP6 = 7;
    public static int attrLowerP7 = 61;
    public static int attrLowerQ0 = 1;
    /**
     * attrLowerQ1 and attrLowerR1 are 0 and 1, and attrLowerT1 to attrLowerV1 again run 0 to 2.
     */
    public static int attrLowerQ1 = 0;
    /**
     * attrLowerQ2 = 0 stands alone. attrLowerS2 to attrLowerZ2 then run separately from 0 to 7.
     */
    public static int attrLowerQ2 = 0;
    public static int attrLowerQ3 = 6;
    public static int attrLowerQ4 = 10;
    public static int attrLowerQ6 = 8;
    public static int attrLowerQ7 = 62;
    public static int attrLowerR0 = 3;
    public static int attrLowerR1 = 1;
    /**
     * attrLowerR3 = 10 follows attrLowerQ3 = 6. The jump of four makes it match the end of the
     * A-to-I suffix-3 run rather than the K-to-Q one.
     */
    public static int attrLowerR3 = 10;
    public static int attrLowerR4 = 11;
    public static int attrLowerR5 = 0;
    public static int attrLowerR6 = 9;
    public static int attrLowerR7 = 63;
    public static int attrLowerS0 = 4;
    public static int attrLowerS2 = 0;
    public static int attrLowerS3 = 11;
    public static int attrLowerS4 = 12;
    public static int attrLowerS5 = 1;
    public static int attrLowerS6 = 10;
    public static int attrLowerS7 = 64;
    /**
     * The bare lower-letter names attrLowerT to attrLowerZ run 0 to 6, the same values that attrT
     * to attrZ hold.
     */
    public static int attrLowerT = 0;
    public static int attrLowerT0 = 5;
    /**
     * attrLowerT1 = 0 begins the last suffix-1 run, ending at attrLowerV1 = 2.
     */
    public static int attrLowerT1 = 0;
    public static int attrLowerT2 = 1;
    public static int attrLowerT4 = 13;
    public static int attrLowerT5 = 2;
    public static int attrLowerT6 = 11;
    public static int attrLowerU = 1;
    public static int attrLowerU0 = 6;
    public static int attrLowerU1 = 1;
    public static int attrLowerU2 = 2;
    public static int attrLowerU3 = 0;
    public static int attrLowerU5 = 3;
    public static int attrLowerU6 = 12;
    /**
     * attrLowerU7 = 0 restarts the suffix-7 count after attrLowerS7 = 64. attrLowerV7 and
     * attrLowerW7 are 1 and 2.
     */
    public static int attrLowerU7 = 0;
    public static int attrLowerV = 2;
    public static int attrLowerV0 = 7;
    public static int attrLowerV1 = 2;
    public static int attrLowerV2 = 3;
    public static int attrLowerV3 = 1;
    public static int attrLowerV5 = 4;
    public static int attrLowerV6 = 13;
    public static int attrLowerV7 = 1;
    public static int attrLowerW = 3;
    public static int attrLowerW0 = 8;
    public static int attrLowerW2 = 4;
    public static int attrLowerW5 = 5;
    public static int attrLowerW6 = 14;
    public static int attrLowerW7 = 2;
    public static int attrLowerX = 4;
    public static int attrLowerX0 = 9;
    public static int attrLowerX2 = 5;
    public static int attrLowerX5 = 6;
    public static int attrLowerX6 = 15;
    public static int attrLowerY = 5;
    public static int attrLowerY0 = 10;
    public static int attrLowerY2 = 6;
    public static int attrLowerY3 = 0;
    public static int attrLowerY5 = 7;
    public static int attrLowerY6 = 16;
    public static int attrLowerZ = 6;
    public static int attrLowerZ0 = 11;
    public static int attrLowerZ2 = 7;
    public static int attrLowerZ3 = 1;
    public static int attrLowerZ5 = 8;
    public static int attrLowerZ6 = 17;
    /**
     * Six ids. Five of them (2130968642, 2130968649, 2130969077, 2130969681, 2130969822) also
     * occur in attrGroupA, at different positions. Only 2130968804 is new.
     */
    public static int[] attrGroupE = {2130968642, 2130968649, 2130968804, 2130969077, 2130969681, 2130969822};
    public static int[] attrGroupF = {2130968989, 2130969118};
    /**
     * Eight ids: one eight-digit value, 16842994, followed by seven ten-digit ones, keeping the
     * ascending order.
     */
    public static int[] attrGroupG = {16842994, 2130968728, 2130968729, 2130969407, 2130969408, 2130969512, 2130969631,
            2130969633};
    /**
     * Contains exactly the same six values as attrGroupJ5, but the two are separate arrays:
     * overwriting an element in one does not change the other.
     */
    public static int[] attrGroupH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its second value, 16843161, also opens attrGroupJ and is the only element of attrGroupK5.
     */
    public static int[] attrGroupI = {16842960, 16843161};
    public static int[] attrGroupJ = {16843161, 16843849, 16843850, 16843851};
    /**
     * Eight ids: three eight-digit values, then five ten-digit ones. Its 2130968967 is the value
     * that recurs most often across these arrays, and it also forms attrGroupUpperI1 alone.
     */
    public static int[] attrGroupK = {16842964, 16843919, 16844096, 2130968967, 2130968990, 2130969397, 2130969398,
            2130969667};
    public static int[] attrGroupL = {2130969661, 2130969662, 2130969664, 2130969665};
    public static int[] attrGroupM = {2130969393, 2130969394, 2130969395};
    public static int[] attrGroupN = {16843033, 2130969652, 2130969807, 2130969808};
    public static int[] attrGroupO = {16843074, 2130969803, 2130969804, 2130969805};
    public static int[] attrGroupP = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 21 ids. Index 0 is 16842804, and indices 1 to 5 are the consecutive values 2130968636 to
     * 2130968640. The last four values, 2130969050, 2130969059, 2130969724 and 2130969779, also
     * end attrGroupUpperR5.
     */
    public static int[] attrGroupQ = {16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968948,
            2130968949, 2130968950, 2130968951, 2130968953, 2130968954, 2130968955, 2130968956, 2130969019, 2130969050,
            2130969059, 2130969323, 2130969400, 2130969724, 2130969779};
    /**
     * After the two eight-digit values at indices 0 and 1, indices 2 to 14 hold the consecutive
     * run 2130968578 to 2130968590 (578 + 12 = 590). Index 15 is 2130968592, because 2130968591 is
     * absent here; that value appears in attrGroupUpperR3 instead.
     */
    public static int[] attrGroupR = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
            2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968635, 2130968703, 2130968721, 2130968722,
            2130968723, 2130968724, 2130968725, 2130968730, 2130968731, 2130968753, 2130968762, 2130968817, 2130968818,
            2130968819, 2130968821, 2130968822, 2130968823, 2130968824, 2130968841, 2130968843, 2130968853, 2130968881,
            2130968928, 2130968929, 2130968930, 2130968934, 2130968939, 2130968960, 2130968961, 2130968964, 2130968965,
            2130968966, 2130969090, 2130969106, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969410,
            2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969543, 2130969544,
            2130969545, 2130969567, 2130969569, 2130969583, 2130969585, 2130969586, 2130969587, 2130969610, 2130969611,
            2130969612, 2130969613, 2130969644, 2130969645, 2130969690, 2130969747, 2130969749, 2130969750, 2130969751,
            2130969753, 2130969754, 2130969755, 2130969756, 2130969767, 2130969768, 2130969824, 2130969825, 2130969827,
            2130969828, 2130969860, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880,
            2130969881, 2130969882, 2130969883};
    public static int[] attrGroupS = {2130968643, 2130968653, 2130968654, 2130968656, 2130968657, 2130968658, 2130969092,
            2130969093, 2130969462, 2130969524, 2130969858, 2130969859};
    public static int[] attrGroupUpperF = {16843065, 2130969082, 2130969113, 2130969473, 2130969624, 2130969626,
            2130969836, 2130969839, 2130969841};
    /**
     * Twelve ids. It ends with 2130969536, 2130969538 and 2130969539, which are also the first
     * three values of attrGroupC2.
     */
    public static int[] attrGroupUpperO = {2130968651, 2130968967, 2130969007, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969085, 2130969515, 2130969536, 2130969538, 2130969539};
    public static int[] attrGroupUpperP = {16843072, 2130969128};
    /**
     * 19 ids. Its last seven include 2130969536, 2130969538, 2130969539 and 2130969542, the whole
     * content of attrGroupC2, followed by the pair 2130969618 and 2130969621.
     */
    public static int[] attrGroupUpperS = {16843039, 16843040, 16843840, 2130968651, 2130968687, 2130968688, 2130968689,
            2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130969066, 2130969536, 2130969538, 2130969539,
            2130969542, 2130969618, 2130969621};
    public static int[] attrGroupL0 = {2130968619};
    /**
     * 13 ids. It begins with 16843071 and 16843072, the single values of themeAttrsC and the first
     * of attrGroupUpperP. It holds 2130968872 to 2130968878 except 2130968874 and 2130968877,
     * which attrGroupUpperV4 includes.
     */
    public static int[] attrGroupM0 = {16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739,
            2130968740, 2130968872, 2130968873, 2130968875, 2130968876, 2130968878};
    /**
     * 42 ids: seven eight-digit values, then thirty-five ten-digit ones. It is one of the arrays
     * that contain both 2130969618 and 2130969621, the pair that makes up attrGroupUpperA3.
     */
    public static int[] attrGroupO0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968756,
            2130968757, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769,
            2130968770, 2130968771, 2130968772, 2130968773, 2130968778, 2130968779, 2130968780, 2130968782, 2130968797,
            2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968980, 2130969083, 2130969096,
            2130969100, 2130969598, 2130969618, 2130969621, 2130969628, 2130969769, 2130969784};
    /**
     * Seven ids. Its last two, 2130969615 and 2130969635, also appear in attrGroupUpperL2, which
     * adds 2130968754 ahead of them.
     */
    public static int[] attrGroupD1 = {2130968755, 2130968774, 2130968775, 2130968776, 2130969615, 2130969634,
            2130969635};
    public static int[] attrGroupL1 = {2130969114, 2130969116, 2130969117};
    public static int[] attrGroupP1 = {2130968793, 2130968796};
    /**
     * Three ids. The middle value, 2130969450, is also the only element of attrGroupUpperB4.
     */
    public static int[] attrGroupS1 = {2130968794, 2130969450, 2130969616};
    /**
     * 23 ids. One of them, 2130969809, appears in attrGroupA and attrGroupX7 as well.
     */
    public static int[] attrGroupW1 = {2130968808, 2130968809, 2130968810, 2130968879, 2130968992, 2130968993,
            2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969006, 2130969061, 2130969465,
            2130969605, 2130969607, 2130969668, 2130969809, 2130969811, 2130969812, 2130969819, 2130969823};
    public static int[] attrGroupX1 = {2130969331, 2130969332};
    public static int[] attrGroupY1 = {16843173, 16843551, 16844359, 2130968620, 2130969319};
    public static int[] attrGroupZ1 = {16843015, 2130968726, 2130968732, 2130968733};
    /**
     * One of three very large groups, with attrGroupUpperB1 and attrGroupUpperD1, that share a
     * long run starting at 2130969333. The same value sits at a different index in each group:
     * attrGroupUpperD1 omits 2130969351 and 2130969374, which this array includes, so every later
     * value in it moves down.
     */
    public static int[] attrGroupUpperA1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968623, 2130968624, 2130968682, 2130968683, 2130968684, 2130968752, 2130968861, 2130968862, 2130968947,
            2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
            2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
            2130969073, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
            2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
            2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969391, 2130969396, 2130969506, 2130969507, 2130969552, 2130969560, 2130969565,
            2130969577, 2130969578, 2130969579, 2130969844, 2130969846, 2130969848, 2130969865};
    /**
     * Shares most of its ten-digit run with attrGroupUpperA1 but has its own eight-digit prefix,
     * including 16842965 to 16842969. It also ends differently, with 2130969392 just before
     * 2130969396.
     */
    public static int[] attrGroupUpperB1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968682, 2130968683,
            2130968684, 2130968752, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968858, 2130968861,
            2130968862, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037,
            2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969073, 2130969325, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
            2130969385, 2130969386, 2130969387, 2130969388, 2130969391, 2130969392, 2130969396};
    public static int[] attrGroupUpperC1 = {2130968864, 2130969564};
    /**
     * Like attrGroupUpperA1, but without 2130969351 and 2130969374. For example, 2130969352 comes
     * right after 2130969350 here, so its index is one lower than in attrGroupUpperA1, and any
     * index for one group cannot be reused for another.
     */
    public static int[] attrGroupUpperD1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968623, 2130968624, 2130968682, 2130968683, 2130968684, 2130968752, 2130968857,
            2130968861, 2130968862, 2130968927, 2130968947, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034,
            2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044,
            2130969045, 2130969046, 2130969047, 2130969048, 2130969073, 2130969333, 2130969334, 2130969335, 2130969336,
            2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
            2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
            2130969385, 2130969386, 2130969387, 2130969388, 2130969391, 2130969396, 2130969506, 2130969507, 2130969552,
            2130969560, 2130969565, 2130969579, 2130969846, 2130969848};
    public static int[] attrGroupUpperE1 = {2130969155, 2130969666};
    /**
     * Seven ids, starting with 16842931, the value of themeAttrsB.
     */
    public static int[] attrGroupUpperF1 = {16842931, 2130969328, 2130969329, 2130969330, 2130969379, 2130969389,
            2130969390};
    /**
     * Eleven ids. Index 0 is 2130968633, and indices 1 to 6 hold 2130968908 to 2130968913. Index 7
     * is 2130968915, because 2130968914 is absent here; that value is in attrGroupA.
     */
    public static int[] attrGroupUpperG1 = {2130968633, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912,
            2130968913, 2130968915, 2130968916, 2130968917, 2130969471};
    public static int[] attrGroupUpperH1 = {2130968629, 2130968630, 2130968681, 2130968816, 2130968952, 2130969065,
            2130969643, 2130969791};
    /**
     * A one-element array holding 2130968967, the value that recurs in attrGroupA, attrGroupK,
     * attrGroupR2, attrGroupV4 and others.
     */
    public static int[] attrGroupUpperI1 = {2130968967};
    public static int[] attrGroupUpperJ1 = {2130968807, 2130968967, 2130969000, 2130969083, 2130969628, 2130969632};
    public static int[] attrGroupUpperK1 = {2130968685, 2130968686};
    public static int[] attrGroupUpperN1 = {16842766, 2130968651, 2130968652, 2130968702, 2130968967, 2130968980,
            2130969012, 2130969013, 2130969083, 2130969094, 2130969464, 2130969574, 2130969598, 2130969618, 2130969621,
            2130969628, 2130969855};
    /**
     * Its one value, 2130968685, is also the first element of the two-element attrGroupUpperK1.
     */
    public static int[] attrGroupUpperO1 = {2130968685};
    public static int[] attrGroupUpperQ1 = {2130969145, 2130969401};
    /**
     * Seven consecutive ids, 2130969051 to 2130969057, so index i holds 2130969051 + i.
     */
    public static int[] attrGroupUpperT1 = {2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057};
    public static int[] attrGroupUpperU1 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969049, 2130969058,
            2130969059, 2130969060, 2130969853};
    public static int[] attrGroupUpperV1 = {16843017, 16843264, 2130969062};
    public static int[] attrGroupUpperZ1 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrGroupA2 = {16843173, 16844052};
    public static int[] attrGroupB2 = {2130968622, 2130968696, 2130968720, 2130968880, 2130968905, 2130969107,
            2130969108, 2130969109, 2130969110, 2130969534, 2130969601, 2130969602, 2130969603, 2130969867};
    public static int[] attrGroupC2 = {2130969536, 2130969538, 2130969539, 2130969542};
    public static int[] attrGroupD2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968907, 2130969063, 2130969506, 2130969508, 2130969844,
            2130969846, 2130969848};
    /**
     * 21 ids. The first sixteen match attrGroupG2 exactly. At index 16 this array has 2130969869
     * and attrGroupG2 has 2130969868, so the last five values of each are shifted by one: 869 to
     * 873 here and 868 to 872 there.
     */
    public static int[] attrGroupE2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968907, 2130969063, 2130969506, 2130969508, 2130969846, 2130969848, 2130969869,
            2130969870, 2130969871, 2130969872, 2130969873};
    public static int[] attrGroupF2 = {2130968907, 2130968947, 2130969063, 2130969153, 2130969508, 2130969552,
            2130969555, 2130969556, 2130969557, 2130969558, 2130969636, 2130969846};
    /**
     * Same length, 21, as attrGroupE2, with an identical first sixteen values. Its tail runs
     * 2130969868 to 2130969872, one lower than attrGroupE2's.
     */
    public static int[] attrGroupG2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968907, 2130969063, 2130969506, 2130969508, 2130969846, 2130969848, 2130969868,
            2130969869, 2130969870, 2130969871, 2130969872};
    public static int[] attrGroupH2 = {2130969063, 2130969508, 2130969509, 2130969510, 2130969526, 2130969528,
            2130969529, 2130969850, 2130969851, 2130969852, 2130969862, 2130969863, 2130969864};
    /**
     * Shares the large run from attrGroupUpperA1, but 2130969367 is absent (2130969368 follows
     * 2130969366). Four further values, from 2130969463 to 2130969476, end the array.
     */
    public static int[] attrGroupI2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968682, 2130968683, 2130968684, 2130968752, 2130968861, 2130968862, 2130969073, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
            2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969368, 2130969369, 2130969370,
            2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969380,
            2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969391,
            2130969396, 2130969463, 2130969467, 2130969472, 2130969476};
    public static int[] attrGroupJ2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968932, 2130968937,
            2130969468, 2130969627};
    public static int[] attrGroupK2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrGroupL2 = {2130969111, 2130969115};
    public static int[] attrGroupM2 = {16843436, 16843437};
    /**
     * Four consecutive ids, 2130968644 to 2130968647, so index i holds 2130968644 + i.
     */
    public static int[] attrGroupN2 = {2130968644, 2130968645, 2130968646, 2130968647};
    /**
     * Six consecutive ids, 2130969422 to 2130969427.
     */
    public static int[] attrGroupO2 = {2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427};
    /**
     * Its only value, 16843296, is also the third element of attrGroupUpperJ4.
     */
    public static int[] attrGroupP2 = {16843296};
    /**
     * 21 ids. It includes 2130968890, the value skipped inside the run in attrGroupUpperK4.
     */
    public static int[] attrGroupR2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651,
            2130968652, 2130968890, 2130968967, 2130969095, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102,
            2130969598, 2130969618, 2130969621, 2130969669, 2130969670};
    public static int[] attrGroupUpperL2 = {2130968754, 2130969615, 2130969635};
    public static int[] attrGroupUpperP2 = {16843277, 2130968918, 2130968919, 2130968920, 2130968921, 2130969521,
            2130969584, 2130969885, 2130969886, 2130969887};
    public static int[] attrGroupUpperY2 = {16843191, 16843192, 16843193, 16843194, 2130969126, 2130969138, 2130969139,
            2130969146, 2130969147, 2130969151};
    public static int[] attrGroupJ3 = {16843237, 2130968737, 2130968756, 2130968758, 2130968759, 2130968760,
            2130969598, 2130969618, 2130969621, 2130969663, 2130969669, 2130969670};
    /**
     * Holds exactly the same two values as attrGroupX3. Its second value, 2130969856, is also the
     * only element of attrGroupN5.
     */
    public static int[] attrGroupT3 = {2130968732, 2130969856};
    public static int[] attrGroupW3 = {2130968933, 2130968935, 2130968936, 2130968938};
    public static int[] attrGroupX3 = {2130968732, 2130969856};
    /**
     * The pair 2130969618 and 2130969621 recurs as adjacent elements in many groups here, among
     * them attrGroupUpperS, attrGroupO0, attrGroupR2, attrGroupJ3, attrGroupV4, attrGroupUpperV4
     * and attrGroupH6.
     */
    public static int[] attrGroupUpperA3 = {2130969618, 2130969621};
    /**
     * Shares its last two values, 16844159 and 2130969400, with attrGroupUpperH3. Only the first
     * element differs: 16843958 here and 16842804 there.
     */
    public static int[] attrGroupUpperD3 = {16843958, 16844159, 2130969400};
    public static int[] attrGroupUpperH3 = {16842804, 16844159, 2130969400};
    public static int[] attrGroupUpperL3 = {2130968795, 2130969154};
    public static int[] attrGroupUpperM3 = {2130969515, 2130969678, 2130969810};
    public static int[] attrGroupUpperQ3 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 ids, thirteen of them eight-digit. It holds 2130968591, the value that attrGroupR's
     * consecutive run skips.
     */
    public static int[] attrGroupUpperR3 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621,
            2130968865, 2130969101, 2130969102, 2130969525, 2130969625, 2130969830};
    public static int[] attrGroupUpperS3 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969573, 2130969671};
    /**
     * Six consecutive ids, 2130969477 to 2130969482.
     */
    public static int[] attrGroupUpperT3 = {2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482};
    public static int[] attrGroupUpperU3 = {2130968623, 2130968624, 2130968947, 2130969505, 2130969507, 2130969552,
            2130969577, 2130969578, 2130969579, 2130969846};
    public static int[] attrGroupUpperV3 = {2130969527, 2130969530};
    public static int[] attrGroupUpperW3 = {2130968627, 2130968906, 2130969325, 2130969483, 2130969506, 2130969629};
    public static int[] attrGroupUpperX3 = {2130968922, 2130969326};
    /**
     * Three consecutive ids, 2130969721 to 2130969723.
     */
    public static int[] attrGroupUpperY3 = {2130969721, 2130969722, 2130969723};
    public static int[] attrGroupUpperZ3 = {16843093, 16843097, 16843173, 2130969421, 2130969618};
    public static int[] attrGroupF4 = {2130968651, 2130968967, 2130969124, 2130969125, 2130969130, 2130969131,
            2130969135, 2130969136, 2130969137, 2130969149, 2130969150, 2130969151, 2130969322, 2130969469};
    public static int[] attrGroupU4 = {2130969076, 2130969133, 2130969470};
    /**
     * 34 ids. It starts with 16842931, the value of themeAttrsB, and contains the pair 2130969618
     * and 2130969621.
     */
    public static int[] attrGroupV4 = {16842931, 16842964, 16842973, 16843039, 2130968705, 2130968935, 2130968936,
            2130968958, 2130968967, 2130969076, 2130969125, 2130969127, 2130969129, 2130969130, 2130969131, 2130969132,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969148, 2130969151,
            2130969152, 2130969469, 2130969618, 2130969621, 2130969672, 2130969673, 2130969674, 2130969675,
            2130969831};
    public static int[] attrGroupW4 = {2130968792, 2130969720};
    public static int[] attrGroupX4 = {2130968634, 2130968944, 2130968945, 2130968946, 2130969399, 2130969459,
            2130969466, 2130969511, 2130969519, 2130969532, 2130969600, 2130969647, 2130969648, 2130969649, 2130969650,
            2130969651, 2130969832, 2130969833, 2130969834};
    public static int[] attrGroupY4 = {16843126, 16843465, 2130969533};
    public static int[] attrGroupZ4 = {2130969660};
    public static int[] attrGroupUpperA4 = {16842972, 16843551, 2130969367, 2130969506, 2130969865};
    public static int[] attrGroupUpperB4 = {2130969450};
    public static int[] attrGroupUpperD4 = {2130969474, 2130969857};
    public static int[] attrGroupUpperE4 = {2130969535, 2130969541};
    public static int[] attrGroupUpperF4 = {16842948, 16842987, 16842993, 2130969014, 2130969015, 2130969016,
            2130969017, 2130969018, 2130969327, 2130969597, 2130969641, 2130969653};
    public static int[] attrGroupUpperG4 = {2130969119};
    public static int[] attrGroupUpperH4 = {2130968692};
    public static int[] attrGroupUpperJ4 = {16842970, 16843039, 16843296, 16843364, 2130968797, 2130968856, 2130968923,
            2130969068, 2130969103, 2130969324, 2130969580, 2130969581, 2130969608, 2130969609, 2130969676, 2130969685,
            2130969866};
    /**
     * Ten ids from 2130968885 to 2130968895 with one gap: index 4 is 2130968889 and index 5 is
     * 2130968891, because 2130968890 is left out.
     */
    public static int[] attrGroupUpperK4 = {2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891,
            2130968892, 2130968893, 2130968894, 2130968895};
    /**
     * Eleven ids. The first seven are the unbroken run 2130968872 to 2130968878, of which
     * attrGroupM0 holds only five.
     */
    public static int[] attrGroupUpperV4 = {2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877,
            2130968878, 2130969618, 2130969621, 2130969669, 2130969670};
    public static int[] attrGroupUpperW4 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969074, 2130969075,
            2130969320, 2130969321, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969800, 2130969801,
            2130969802, 2130969806, 2130969836, 2130969837, 2130969838, 2130969840};
    /**
     * Three consecutive ids, 2130969638 to 2130969640.
     */
    public static int[] attrGroupUpperX4 = {2130969638, 2130969639, 2130969640};
    public static int[] attrGroupUpperY4 = {16843039, 2130968612, 2130968625, 2130968648, 2130968651, 2130968652,
            2130968967, 2130969460};
    public static int[] attrGroupH5 = {16842930, 16843126, 16843131, 16843362, 2130969568};
    public static int[] attrGroupI5 = {16842960, 2130968863};
    /**
     * The same six values as attrGroupH, in the same order, in a separate array object.
     */
    public static int[] attrGroupJ5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrGroupK5 = {16843161};
    public static int[] attrGroupL5 = {2130968924};
    public static int[] attrGroupM5 = {16843044, 16843045, 16843074, 2130969630, 2130969646, 2130969688, 2130969689,
            2130969691, 2130969797, 2130969798, 2130969799, 2130969835, 2130969842, 2130969843};
    public static int[] attrGroupN5 = {2130969856};
    public static int[] attrGroupP5 = {16842754, 16842994, 16843087};
    /**
     * 26 ids. Indices 0 to 21 are consecutive, 2130969692 to 2130969713 (692 + 21 = 713). Then
     * gaps appear: index 22 is 2130969715, index 23 is 2130969717, and the array ends with
     * 2130969718 and 2130969719.
     */
    public static int[] attrGroupQ5 = {2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697,
            2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706,
            2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969715, 2130969717,
            2130969718, 2130969719};
    /**
     * Sixteen ids: twelve eight-digit values, then the four ten-digit values that also end
     * attrGroupQ.
     */
    public static int[] attrGroupUpperR5 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969050, 2130969059, 2130969724, 2130969779};
    public static int[] attrGroupF6 = {2130969774};
    public static int[] attrGroupH6 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
            2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968972, 2130968973, 2130968974,
            2130968975, 2130968976, 2130968977, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130968991, 2130969078, 2130969079, 2130969080, 2130969081, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969561, 2130969562, 2130969563,
            2130969570, 2130969571, 2130969572, 2130969618, 2130969621, 2130969655, 2130969656, 2130969657, 2130969658,
            2130969659, 2130969682, 2130969683, 2130969684};
    public static int[] attrGroupT7 = {16842804, 2130968978, 2130968979};
    /**
     * 30 ids. Indices 5 to 8 and the next two hold 2130968866 to 2130968871, the same six
     * consecutive values that attrGroupA contains.
     */
    public static int[] attrGroupX7 = {16842927, 16843072, 2130968727, 2130968805, 2130968806, 2130968866, 2130968867,
            2130968868, 2130968869, 2130968870, 2130968871, 2130969418, 2130969419, 2130969461, 2130969469, 2130969513,
            2130969514, 2130969568, 2130969677, 2130969679, 2130969680, 2130969809, 2130969813, 2130969814, 2130969815,
            2130969816, 2130969817, 2130969818, 2130969820, 2130969821};
    public static int[] attrGroupY7 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968651};
    /**
     * Twelve ids. Its first eleven, 16843552 through 16843840, match indices 1 to 11 of
     * attrGroupD2, which also starts with 16843551.
     */
    public static int[] attrGroupZ7 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969844};
    public static int[] attrGroupUpperA7 = {16842960, 2130968641, 2130968859, 2130968860, 2130968962, 2130969326,
            2130969503, 2130969552, 2130969654, 2130969845, 2130969847};
    /**
     * Five ids. Its first, 2130968863, is also the second element of attrGroupI5.
     */
    public static int[] attrGroupUpperB7 = {2130968863, 2130969593, 2130969594, 2130969595, 2130969596};
    public static int[] attrGroupUpperC7 = {16842752, 16842970, 2130969537, 2130969540, 2130969789};
    public static int[] attrGroupUpperD7 = {16842964, 2130968651, 2130968652};
    /**
     * A single-element array holding 16842948, the value that also opens attrGroupUpperA1,
     * attrGroupUpperB1, attrGroupUpperD1 and attrGroupI2.
     */
    public static int[] attrGroupUpperE7 = {16842948};
    /**
     * Three ids. The first, 16842960, is also the first element of attrGroupI, attrGroupI5 and
     * attrGroupUpperA7.
     */
    public static int[] attrGroupUpperF7 = {16842960, 16842994, 16842995};
}
