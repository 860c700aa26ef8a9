package common;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's static holder of the application Context, which is not part of
 * this project. MyChatApplication writes it once at start-up; the analytics classes read it.
 */
public final class ContextHolder {
    public static Context context;
}
