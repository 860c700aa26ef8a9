package app.cache;

/**
 * Pairs a source string with a step that binds its arguments into a statement.
 */
public interface Bindable {
    String getSource();

    void bindArgs(SqlStatement statement);
}
