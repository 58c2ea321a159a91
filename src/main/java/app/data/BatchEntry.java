package app.data;

import java.util.List;

import androidx.room.RoomDatabase.QueryCallback;

/**
 * Row carrying a config, a label and items; DispatchRunnable kind 0 passes label and items to
 * config.onQuery.
 */
public final class BatchEntry {
    public QueryCallback config;
    public String label;
    public List<Object> items;
}
