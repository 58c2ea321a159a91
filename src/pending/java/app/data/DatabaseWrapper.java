/*
 * Database implementation that forwards its name and its write-ahead-logging setting to the
 * delegate it holds, and exposes that delegate. It also nests two types, a session and a row with
 * a name and a list of items.
 */
package app.data;

import java.util.ArrayList;
import java.util.Objects;

import sql.Database;
import sql.Row;
import sql.SqlSession;

public final class DatabaseWrapper implements Database, DelegatingDatabase {
    public Database delegate;
    public NoOpTransaction session;

    @Override
    public SqlSession getDatabase() {
        Objects.requireNonNull(session);
        throw null;
    }

    @Override
    public void close() {
        Objects.requireNonNull(session);
        throw null;
    }

    @Override
    public Database getDelegate() {
        return delegate;
    }

    /**
     * Both forwarding methods throw NullPointerException while delegate is unset.
     */
    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean z) {
        delegate.setWriteAheadLoggingEnabled(z);
    }


    public static final class NoOpTransaction implements SqlSession {
    }

    public static class ItemHolder implements Row {
        public String name;
        public ArrayList<Object> items;
    }

}
