package ad.init;

import android.content.Context;

/**
 * The context of the vivo ad code, set by AdManager.init.
 */
public final class AppContext {

    private static final AppContext instance = new AppContext();

    /**
     * Volatile, so the context set by init is seen by the background tasks.
     */
    private volatile Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
