// Stand-in for the analytics service's store (database "measurement.db").
package measurement;

import android.database.sqlite.SQLiteDatabase;

public class MeasurementStore extends Component {
    public SQLiteDatabase database;

    public MeasurementStore(MeasurementService service) {
        super(service);
    }

    @Override
    public void initialize() {
        database = runtime.context.openOrCreateDatabase("measurement.db", 0, null);
        database.execSQL("create table if not exists trigger_uris(timestamp_millis integer, uri text)");
        super.initialize();
    }

    public void prepare() {
        checkInitialized();
    }

    public boolean hasDatabase() {
        return database != null;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
