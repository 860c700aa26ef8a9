package render;

/**
 * Stand-in for an outside type that StreamCodec.setTransform names; no member of it is used.
 */
public class Transform {
}
