package unnamed;

/**
 * Ids of the data-binding variables that the account bindings in this package set and observe,
 * after the app's own (com.quavivo.app.BR). The data-binding compiler normally generates this class.
 */
public class BR {
    public static final int _all = 0;

    public static final int formState = 4;

    public static final int isRegister = 5;

    public static final int viewModel = 6;
}
