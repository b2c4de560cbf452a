package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Work run on the offline signal database once it is open. */
public interface DatabaseFunction {
    void apply(SQLiteDatabase database) throws Exception;
}
