/*
 * Supplies SQL text and binds its arguments onto a compiled statement.
 */
package app.cache;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface Bindable {
    String getSource();

    void bindArgs(SupportSQLiteProgram statement);
}
