/*
 * Loads saved audio items from the app database for one export type, as the map step of an RxJava
 * chain. The incoming Integer is only checked for null. The result is an ItemData array from the
 * DAO of the database obtained through the fragment's activity.
 */
package app.bravevel.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradelor.database.MyDatabase;

import app.audio.data.ItemData;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class MusicTypeFetcher implements Function {

    public final int type;

    public final AudioCenterFragment fragment;

    public MusicTypeFetcher(int type, AudioCenterFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        Fragment fragment = this.fragment;
        Integer value = (Integer) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(value, "it");
        ItemData[] items;
        // Type 6 loads every item, any other type only the items of that type.
        if (type == 6) {
            MyDatabase.Companion companion = MyDatabase.Companion;
            // requireActivity throws an IllegalStateException when the fragment is not attached,
            // which fails the chain instead of returning items.
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            items = companion.getDatabase(activity).getDao().getAll();
        } else {
            MyDatabase.Companion companion = MyDatabase.Companion;
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            items = companion.getDatabase(activity).getDao().getByExportType(type);
        }
        return items;
    }
}
