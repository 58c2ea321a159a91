/*
 * Binds SQL arguments either straight onto an Android SQLiteProgram or into a list of values,
 * chosen by kind. Each bind method and close switch on kind: 0 works on the List held in target,
 * and any other value casts target to SQLiteProgram. The shown constructor always sets kind 1 with
 * a program target.
 */
package app.data;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

public class SqliteStatementBinder implements sqlite.SqlProgram {
    // 0: collects bind values into the list held in target; otherwise binds on the SQLiteProgram.
    public final int kind;
    public Object target;

    public SqliteStatementBinder(SQLiteProgram sQLiteProgram) {
        this.kind = 1;
        this.target = sQLiteProgram;
    }

    @Override
    public void bindLong(int i, long j) {
        switch (this.kind) {
            case 0:
                setBindValue(i, Long.valueOf(j));
                return;
            default:
                ((SQLiteProgram) this.target).bindLong(i, j);
                return;
        }
    }

    @Override
    public void bindBlob(int i, byte[] bArr) {
        switch (this.kind) {
            case 0:
                setBindValue(i, bArr);
                return;
            default:
                ((SQLiteProgram) this.target).bindBlob(i, bArr);
                return;
        }
    }

    @Override
    public void bindNull(int i) {
        switch (this.kind) {
            case 0:
                setBindValue(i, null);
                return;
            default:
                ((SQLiteProgram) this.target).bindNull(i);
                return;
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            case 0:
                // In list mode there is nothing to release, so close does nothing.
                return;
            default:
                ((SQLiteProgram) this.target).close();
                return;
        }
    }

    @Override
    public void bindString(int i, String str) {
        switch (this.kind) {
            case 0:
                setBindValue(i, str);
                return;
            default:
                ((SQLiteProgram) this.target).bindString(i, str);
                return;
        }
    }

    public void setBindValue(int i, Object obj) {
        // Bind indexes start at 1 as in SQLite, so index i lands at list position i-1.
        int i2 = i - 1;
        if (i2 >= ((List) this.target).size()) {
            // Pads with nulls up to the needed position. For example, index 3 on an empty list
            // adds three nulls, then sets position 2. An index of 0 or less reaches set with a
            // negative position and throws IndexOutOfBoundsException. Binding the same index twice
            // keeps the later value.
            for (int size = ((List) this.target).size(); size <= i2; size++) {
                ((List) this.target).add(null);
            }
        }
        ((List) this.target).set(i2, obj);
    }

    @Override
    public void bindDouble(int i, double d2) {
        switch (this.kind) {
            case 0:
                setBindValue(i, Double.valueOf(d2));
                return;
            default:
                ((SQLiteProgram) this.target).bindDouble(i, d2);
                return;
        }
    }
}
