/*
 * Declares a Room database whose only entity is ConvertEntity, at schema version 1, and holds one
 * process-wide instance built when the class loads. Callers reach rows through
 * getInstance().dao().
 */
package san.i;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import san.bt.AppContextHolder;

@Database(entities = ConvertEntity.class, version = 1, exportSchema = false)
public abstract class ConvertDatabase extends RoomDatabase {

    public abstract ConvertDao dao();

    private static ConvertDatabase instance;

    private static int stateA = 1;

    private static int stateB = 0;

    static {
        // Opens the file "db_converts", passing getRemainedDelayTime.getErrorCode() as the
        // builder's Context; the static initializer runs once, so every getInstance call shares
        // this object.
        instance = (ConvertDatabase) Room.databaseBuilder(getRemainedDelayTime.getErrorCode(), ConvertDatabase.class, "db_converts").build();
        // The counter arithmetic reduces to stateA = stateB + 103; with stateB at 0 that gives
        // 103, which is odd, so the first case is taken.
        int i2 = stateB;
        int i3 = -(103 & (~(-1)) | (~0) & (~103));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        int i5 = -1;
        int i6 = (i4 & i5) + (i4 | i5);
        stateA = i6 % 128;
        switch (i6 % 2 == 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int i7 = 83 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    public static ConvertDatabase getInstance() {
        int i2 = 2 % 2;
        // This line and the next two reduce to stateB + 75; with stateB at 0, i5 is 75, which is
        // odd, so the default branch returns instance.
        int i3 = stateB - (~75);
        int i4 = -1;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        stateA = i5 % 128;
        ConvertDatabase convertDatabase;
        switch (i5 % 2 == 0 ? 0 : 1) {
            case 0:
                convertDatabase = instance;
                try {
                    int i6 = 30 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                convertDatabase = instance;
                break;
        }
        return convertDatabase;
    }
}
