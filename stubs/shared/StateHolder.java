package shared;

/**
 * Stand-in for an outside interface that FlurryLogger's merged code implements; no served artifact
 * offers it under a public name.
 */
public interface StateHolder {
    int getState();

    void reset();
}
