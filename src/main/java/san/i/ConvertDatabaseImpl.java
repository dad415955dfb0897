/*
 * Implements the Room database for tb_convert. createOpenHelper plugs a RoomOpenHelper into the
 * configured SQLite helper factory, createInvalidationTracker watches tb_convert, clearAllTables
 * empties it, and dao() lazily creates one ConvertDao_Impl. Package-level static helpers let other
 * code in san.i read the inherited mCallbacks list, set mDatabase and start invalidation tracking
 * on a given connection. Every member except dao() and superHashCode also advances the
 * stateA/stateB counters, which are separate from the private ones in ConvertDatabase; each update
 * adds a constant, written with bitwise identities.
 */
package san.i;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

public final class ConvertDatabaseImpl extends ConvertDatabase {
    /**
     * Volatile so that the unlocked null check in dao() sees a fully published ConvertDao_Impl.
     */
    private volatile ConvertDao dao;
    // Counters stirred by the arithmetic in every member; their parity picks the branch taken.
    static int stateA = 0;
    static int stateB = 1;

    /**
     * Each callbackList helper returns the same mCallbacks reference inherited from RoomDatabase;
     * they differ only in how they move the counters.
     */
    static List callbackList(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateA;
        int i4 = -49;
        int i5 = i3 & (-i4);
        int i6 = -(i3 | (-i4));
        // i5 + (-i6) is (i3 & 49) + (i3 | 49), which is i3 + 49; from the starting stateA of 0
        // this sets stateB to 49.
        int i7 = (i5 & (-i6)) + (i5 | (-i6));
        stateB = i7 % 128;
        if (i7 % 2 == 0) {
        }
        List list = convertDatabaseImpl.mCallbacks;
        int i8 = stateB;
        int i9 = i8 ^ (~15);
        // Expands to (i8 ^ 15) + 2(i8 & 15) = i8 + 15; continuing the example, 49 + 15 = 64 is
        // even, so case 1 returns the list directly.
        int i10 = ((~(i8 & 15)) & (i8 | 15)) - (~((i8 & 15) << 1)) - 1;
        stateA = i10 % 128;
        switch (i10 % 2 != 0 ? 0 : 1) {
            case 1:
                return list;
            default:
                try {
                    ((ConvertDatabaseImpl) null).superHashCode();
                    return list;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    static List callbackList2(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateA;
        int i4 = -7;
        int i5 = -i4;
        int i6 = i3 & ~i5 | i5 & ~i3;
        int i7 = (i3 & (-i4)) << 1;
        // i6 + i7 is the xor-plus-carry form of i3 + 7, so stateB becomes stateA + 7.
        int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
        stateB = i8 % 128;
        List list;
        switch (i8 % 2 == 0 ? 28 : 4) {
            case 28:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                list = convertDatabaseImpl.mCallbacks;
                break;
        }
        int i9 = stateB;
        int i10 = -(-1);
        // i11 works out to ~1, that is -2, so the next steps add 2 and then -1, leaving stateA =
        // stateB + 1.
        int i11 = i10 & (~(-1)) | (~0) & (~i10);
        int i12 = (i9 ^ (-i11)) + ((i9 & (-i11)) << 1);
        int i13 = -1;
        int i14 = (i12 ^ i13) + ((i12 & i13) << 1);
        stateA = i14 % 128;
        if (i14 % 2 != 0) {
        }
        return list;
    }

    static List callbackList3(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateA;
        int i4 = -(-117);
        // With i4 = 117 the masked term is ~117 = -118, so i5 = i3 + 118 and i7 = i3 + 117.
        int i5 = i3 - (i4 & (~(-1)) | (~0) & (~i4));
        int i6 = -1;
        int i7 = (i5 & i6) + (i5 | i6);
        stateB = i7 % 128;
        List list;
        switch (i7 % 2 == 0 ? 0 : 1) {
            case 1:
                list = convertDatabaseImpl.mCallbacks;
                break;
            default:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        int i8 = stateA;
        int i9 = (i8 ^ 55 | i8 & 55) << 1;
        int i10 = -(i8 & (~55) | 55 & (~i8));
        // 2(i8 | 55) - (i8 ^ 55) equals i8 + 55, so stateB is overwritten with stateA + 55,
        // replacing the value stored above.
        int i11 = (i9 & i10) + (i9 | i10);
        stateB = i11 % 128;
        switch (i11 % 2 == 0 ? 1 : 0) {
            case 0:
                return list;
            default:
                try {
                    ((ConvertDatabaseImpl) null).superHashCode();
                    return list;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    static List callbackList4(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4 = (i3 ^ 101 | i3 & 101) << 1;
        int i5 = i3 & (~101) | 101 & (~i3);
        // i4 - (i3 ^ 101), where i4 is 2(i3 | 101), yields stateB + 101 for stateA.
        int i6 = (i4 & (-i5)) + (i4 | (-i5));
        stateA = i6 % 128;
        if (i6 % 2 != 0) {
        }
        List list = convertDatabaseImpl.mCallbacks;
        // The inner term is ~95 = -96, which is negated to 96; subtracting ~96 = -97 and then 1
        // adds 96, and the next step subtracts 1 more, so stateB = stateA + 95.
        int i7 = stateA - (~(-(95 & (~(-1)) | (~0) & (~95)))) - 1;
        int i8 = -1;
        int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
        stateB = i9 % 128;
        switch (i9 % 2 == 0 ? 82 : 19) {
            case 82:
                try {
                    int i10 = 35 / 0;
                    return list;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                return list;
        }
    }

    static List callbackList5(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4 = i3 & (~35) | 35 & (~i3);
        int i5 = i3 ^ (~35);
        int i6 = -((i3 & 35) << 1);
        // This is (i3 ^ 35) plus twice (i3 & 35), that is stateB + 35.
        int i7 = (i4 & (-i6)) + (i4 | (-i6));
        stateA = i7 % 128;
        List list;
        switch (i7 % 2 != 0 ? 0 : 1) {
            case 1:
                list = convertDatabaseImpl.mCallbacks;
                break;
            default:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        int i8 = stateA;
        int i9 = i8 ^ (~67);
        int i10 = i8 & 67;
        int i11 = i8 ^ 67 | i8 & 67;
        // i10 + i11 is (i8 & 67) + (i8 | 67), so stateB = stateA + 67.
        int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
        stateB = i12 % 128;
        if (i12 % 2 == 0) {
        }
        return list;
    }

    static List callbackList6(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4 = -95;
        int i5 = -i4;
        int i6 = i3 & (~i5) | i5 & (~i3);
        int i7 = -i4;
        int i8 = i3 ^ (~i7);
        int i9 = -((i3 & i7) << 1);
        // i6 plus twice (i3 & 95) rebuilds stateB + 95 for stateA.
        int i10 = (i6 ^ (-i9)) + ((i6 & (-i9)) << 1);
        stateA = i10 % 128;
        List list;
        switch (i10 % 2 != 0 ? 0 : 1) {
            case 0:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    ((ConvertDatabaseImpl) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                list = convertDatabaseImpl.mCallbacks;
                break;
        }
        int i11 = stateB;
        int i12 = i11 ^ (~17);
        int i13 = i11 & 17;
        int i14 = -(i11 | 17);
        // Adds (i11 & 17) to (i11 | 17), giving stateB + 17, which replaces the stateA set above.
        int i15 = (i13 ^ (-i14)) + ((i13 & (-i14)) << 1);
        stateA = i15 % 128;
        switch (i15 % 2 != 0 ? 88 : 21) {
            case 88:
                try {
                    int length = ((Object[]) null).length;
                    return list;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                return list;
        }
    }

    /**
     * Stores the connection as this database's mDatabase and hands the same object back, so a
     * caller can assign and use it in one expression.
     */
    static SupportSQLiteDatabase setDatabase(ConvertDatabaseImpl convertDatabaseImpl, SupportSQLiteDatabase supportSQLiteDatabase) {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4 = i3 ^ (~53);
        // -(~x) - 1 is x, so i5 = (i3 & 53) + (i3 | 53) = stateB + 53; with stateB at 1 that is
        // 54.
        int i5 = (i3 & 53) - (~(-(-(i3 ^ 53 | i3 & 53)))) - 1;
        stateA = i5 % 128;
        if (i5 % 2 != 0) {
        }
        convertDatabaseImpl.mDatabase = supportSQLiteDatabase;
        int i6 = stateB;
        int i7 = i6 ^ (~21);
        // Same shape with 21: stateA ends as stateB + 21, for example 1 + 21 = 22, which is even,
        // so case 78 returns directly.
        int i8 = (i6 & 21) - (~(-(-(i6 ^ 21 | i6 & 21)))) - 1;
        stateA = i8 % 128;
        switch (i8 % 2 != 0 ? 86 : 78) {
            case 78:
                return supportSQLiteDatabase;
            default:
                try {
                    int i9 = 33 / 0;
                    return supportSQLiteDatabase;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Delegates to RoomDatabase.internalInitInvalidationTracker on the given connection; the
     * counter updates around the call do not change its effect.
     */
    static void initInvalidationTracker(ConvertDatabaseImpl convertDatabaseImpl, SupportSQLiteDatabase supportSQLiteDatabase) {
        int i2 = 2 % 2;
        int i3 = stateA;
        int i4 = -57;
        int i5 = -i4;
        int i6 = i3 ^ (~i5);
        int i7 = i3 & i5;
        int i8 = i3 | (-i4);
        // (i3 & 57) + (i3 | 57) through the or-minus-xor identity, giving stateB = stateA + 57.
        int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
        stateB = i9 % 128;
        if (i9 % 2 == 0) {
        }
        convertDatabaseImpl.internalInitInvalidationTracker(supportSQLiteDatabase);
        int i10 = stateB;
        int i11 = -9;
        int i12 = -i11;
        int i13 = i10 ^ (~i12);
        int i14 = i10 & i12;
        int i15 = -i11;
        int i16 = i10 ^ i15 | i10 & i15;
        // i17 = (i10 & 9) + (i10 | 9) = stateB + 9.
        int i17 = (i14 ^ i16) + ((i14 & i16) << 1);
        stateA = i17 % 128;
        switch (i17 % 2 != 0 ? 5 : 10) {
            case 10:
                return;
            default:
                try {
                    int i18 = 73 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    static List callbackList7(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        // Subtracting ~91 adds 92 and the next line adds -1, so stateA = stateB + 91; for example
        // 1 + 91 = 92 is even and takes the default case.
        int i3 = stateB - (~91);
        int i4 = (i3 ^ (-1)) + ((i3 & (-1)) << 1);
        stateA = i4 % 128;
        List list;
        switch (i4 % 2 != 0 ? 79 : 36) {
            case 79:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    int i5 = 28 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                list = convertDatabaseImpl.mCallbacks;
                break;
        }
        return list;
    }

    static List callbackList8(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4 = i3 ^ (~35);
        int i5 = i3 & 35;
        int i6 = -(i3 | 35);
        // (i3 & 35) + (i3 | 35), so stateA = stateB + 35.
        int i7 = (i5 & (-i6)) + (i5 | (-i6));
        stateA = i7 % 128;
        if (i7 % 2 != 0) {
        }
        List list = convertDatabaseImpl.mCallbacks;
        int i8 = stateB;
        int i9 = -33;
        int i10 = -i9;
        int i11 = -i9;
        int i12 = i8 ^ (~i11);
        // Xor plus the doubled and-term is plain addition: stateA = stateB + 33, replacing the
        // earlier value.
        int i13 = ((~(i8 & i10)) & (i8 | i10)) + ((i8 & i11) << 1);
        stateA = i13 % 128;
        if (i13 % 2 != 0) {
        }
        return list;
    }

    static List callbackList9(ConvertDatabaseImpl convertDatabaseImpl) {
        int i2 = 2 % 2;
        int i3 = stateA;
        int i4 = -45;
        int i5 = -i4;
        int i6 = -i4;
        int i7 = i3 ^ (~i6);
        // Same addition pattern, stateB = stateA + 45; from stateA 0 that is 45, which is odd and
        // selects case 3.
        int i8 = ((~(i3 & i5)) & (i3 | i5)) + ((i3 & i6) << 1);
        stateB = i8 % 128;
        List list;
        switch (i8 % 2 == 0 ? 52 : 3) {
            case 3:
                list = convertDatabaseImpl.mCallbacks;
                break;
            default:
                list = convertDatabaseImpl.mCallbacks;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return list;
    }

    /**
     * Builds the helper Room opens SQLite through: a RoomOpenHelper wrapping a ConvertCallback and
     * the two fixed strings becomes the callback of a helper made by the configuration's factory
     * for its context and name.
     */
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        int i2 = 2 % 2;
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new ConvertCallback(this, 1), "ffc81caa0ff9c1cc8d4aab30b67e153c", "57ea254508223099659bb0a494ff5e29");
        SupportSQLiteOpenHelper supportSQLiteOpenHelperCreate = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
        int i3 = stateB;
        // (i3 & 95) + (i3 | 95) = stateB + 95, so a stateB of 1 gives 96, which is even, and case
        // 1 returns the helper.
        int i4 = (i3 & 95) + (i3 | 95);
        stateA = i4 % 128;
        switch (i4 % 2 != 0 ? 0 : 1) {
            case 1:
                return supportSQLiteOpenHelperCreate;
            default:
                try {
                    ((Object[]) null).getClass();
                    return supportSQLiteOpenHelperCreate;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    protected InvalidationTracker createInvalidationTracker() {
        int i2 = 2 % 2;
        // Tracks only tb_convert, with empty shadow-table and view maps, so changes to that one
        // table are all it reports.
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, new HashMap(0), new HashMap(0), "tb_convert");
        int i3 = stateB;
        int i4 = (~(i3 & 55)) & (i3 | 55);
        int i5 = -((i3 & 55) << 1);
        // i4 is i3 ^ 55 and -i5 is twice i3 & 55, so stateA = stateB + 55.
        int i6 = (i4 ^ (-i5)) + ((i4 & (-i5)) << 1);
        stateA = i6 % 128;
        if (i6 % 2 != 0) {
        }
        return invalidationTracker;
    }

    /**
     * Deletes every row of tb_convert inside a transaction, then checkpoints the write-ahead log
     * and runs VACUUM to reclaim space; the failure path and the normal path both end the
     * transaction before this cleanup.
     */
    public void clearAllTables() {
        int i2 = 2 % 2;
        int i3 = stateB;
        int i4a = i3 ^ (~53);
        int i4 = (i3 ^ 53) + ((i3 & 53) << 1);
        stateA = i4 % 128;
        if (i4 % 2 != 0) {
        }
        // Room rejects this call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `tb_convert`");
            super.setTransactionSuccessful();
        } catch (Throwable th) {
            // If the delete fails, ending the transaction without success rolls it back; the same
            // cleanup then runs and the original error is rethrown.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file; query() returns a
            // cursor, which is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no enclosing
            // transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
                int i5 = stateB;
                int i6 = -(~(-(-101)));
                // Works out to stateA = stateB + 101; neither branch below has any other effect.
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6) - 1;
                stateA = i7 % 128;
                switch (i7 % 2 != 0 ? 1 : 0) {
                    case 1:
                        int i10 = 2 * 5;
                        break;
                    default:
                        int i9 = 2 % 2;
                        break;
                }
            }
            throw th;
        }
        // On the success path, ending the transaction after setTransactionSuccessful commits the
        // delete.
        super.endTransaction();
        writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
        // Picks the VACUUM case only when inTransaction() is false; 71 means an enclosing
        // transaction is still open, and cleanup stops after the checkpoint.
        switch (!writableDatabase.inTransaction() ? 1 : 71) {
            case 71:
                break;
            default:
                int i11 = stateA;
                int i12 = (i11 & 99) + (i11 | 99);
                stateB = i12 % 128;
                if (i12 % 2 == 0) {
                }
                writableDatabase.execSQL("VACUUM");
                int i13 = stateB;
                int i14 = ~25;
                // i15 = stateB + 26 and i16 is one less, so stateA = stateB + 25.
                int i15 = ((i13 | (-i14)) << 1) - (i13 ^ (-i14));
                int i16 = (i15 ^ (-1)) + ((i15 & (-1)) << 1);
                stateA = i16 % 128;
                switch (i16 % 2 != 0 ? 1 : 0) {
                    case 0:
                        int i17 = 2 % 2;
                        break;
                    default:
                        int i18 = 2 % 5;
                        break;
                }
                break;
        }
        int i19 = stateB;
        // i20 is -(~93) = 94; the next two steps add it and subtract 1, leaving stateA = stateB +
        // 93.
        int i20 = -(93 & (~(-1)) | (~0) & (~93));
        int i21 = ((i19 | i20) << 1) - (i19 ^ i20);
        int i22 = (i21 ^ (-1)) + ((i21 & (-1)) << 1);
        stateA = i22 % 128;
        switch (i22 % 2 != 0 ? 70 : 21) {
            case 21:
                return;
            default:
                try {
                    ((ConvertDatabaseImpl) null).superHashCode();
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Double-checked creation: the first null test avoids locking once the DAO exists, and the
     * test inside the lock stops two threads that both saw null from building two ConvertDao_Impl
     * objects.
     */
    @Override
    public ConvertDao dao() {
        ConvertDao convertDao;
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new ConvertDao_Impl(this);
            }
            convertDao = this.dao;
        }
        return convertDao;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
