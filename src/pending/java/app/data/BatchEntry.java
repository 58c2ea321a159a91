package app.data;

import java.util.List;

import sql.Row;
import config.ConfigItem;

/**
 * Row carrying a config, a label and items; DispatchRunnable kind 0 passes label and items to
 * config.dispatch.
 */
public final class BatchEntry implements Row {
    public ConfigItem config;
    public String label;
    public List<Object> items;
}
