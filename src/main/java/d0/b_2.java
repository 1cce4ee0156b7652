package d0;

/**
 * Declared abstract so it is not instantiated directly.
 */
public abstract class b_2 {

    // String resource id
    public static final int a = 2131623964;
}
