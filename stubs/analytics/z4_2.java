package analytics;

/**
 * Stand-in for the analytics SDK's shared configuration, which is not part of this project: one
 * instance (p, made by MyChatApplication) whose values are copied into m6_2's settings. No value
 * is set in this project, so they stay null.
 */
public final class z4_2 {
    public static z4_2 p;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
    public Object n;
    public Object o;
}
