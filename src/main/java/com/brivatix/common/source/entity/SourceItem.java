/*
 * Describes one item, with a name, expiry time, priority, file type and extra text, that is passed
 * between components as a Parcel and stored as JSON text. toJson and fromJson use the same five
 * keys, and the key for name is built at run time by decrypt. writeToParcel and the Parcel
 * constructor must keep the same field order. When no expiry is given, it defaults to a fixed
 * interval after the current time.
 */
package com.brivatix.common.source.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceItem implements Parcelable {

    static {
        // This runs before the static field initializers below, so the keys are set before any
        // use. key1 to key4 have no initializers of their own, so these values are not overwritten
        // when their declarations are reached.
        initKeys();
    }

    private static final long MIN_INTERVAL_TO_RETURN = san.az.setErrorMessage.getMinIntervalToReturn();
    /**
     * Computed once when the class loads, so it is a fixed timestamp, not an interval measured
     * from each use.
     */
    public static final long DEFAULT_EXPIRE = System.currentTimeMillis() + MIN_INTERVAL_TO_RETURN;

    private String name;
    private long expire;
    private int priority;
    private String fileType;
    private String extra;

    public SourceItem() {

    }

    public SourceItem(String name, long expire, int priority, String fileType, String extra) {
        this.name = name;
        // A zero or negative expire means none was given; for example, expire 0 becomes the
        // current time plus MIN_INTERVAL_TO_RETURN.
        this.expire = (expire <= 0) ? System.currentTimeMillis() + MIN_INTERVAL_TO_RETURN : expire;
        this.priority = priority;
        this.fileType = fileType;
        this.extra = extra;
    }

    protected SourceItem(Parcel in) {
        // Reads in exactly the order that writeToParcel writes: string, long, int, string, string.
        name = in.readString();
        expire = in.readLong();
        priority = in.readInt();
        fileType = in.readString();
        extra = in.readString();
    }

    public void fromJson(String txt) {
        // Fields are assigned one after another, so a missing or wrongly typed key stops the parse
        // at that point. Earlier fields keep their new values, later ones stay unchanged, and the
        // exception is dropped with no signal to the caller.
        try {
            JSONObject jsonObject = new JSONObject(txt);
            name = jsonObject.getString(decrypt("",
                    11 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
            expire = jsonObject.getLong("expire");
            priority = jsonObject.getInt("priority");
            fileType = jsonObject.getString("fileType");
            extra = jsonObject.getString("extra");
        } catch (Exception e) {
        }
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt("",
                    11 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), name);
            jsonObject.put("expire", expire);
            jsonObject.put("priority", priority);
            jsonObject.put("fileType", fileType);
            jsonObject.put("extra", extra);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails, so callers get an empty string instead of an exception.
        return "";
    }

    public String getName() {
        return name;
    }

    public long getExpire() {
        return expire;
    }

    public String getFileType() {
        return fileType;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(expire);
        dest.writeInt(priority);
        dest.writeString(fileType);
        dest.writeString(extra);
    }

    public static final Creator<SourceItem> CREATOR = new Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel in) {
            return new SourceItem(in);
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };

    static void initKeys() {
        key2 = '\u7c2c';
        key3 = '\u8872';
        key4 = '\ue706';
        key1 = '\u1d6e';
    }

    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    // TEA-style block decryption of an embedded string, two chars per block
    private static String decrypt(String text, int length) {
        char[] data = ((text) != null) ? text.toCharArray() : null;
        String result;
        // The loop index is the shared static field san.c.TeaDecodeState.getErrorCode, so the
        // whole pass holds this lock to keep concurrent callers from moving each other's index.
        synchronized (san.c.TeaDecodeState.toString) {
            char[] out = new char[data.length];
            san.c.TeaDecodeState.getErrorCode = 0;
            char[] block = new char[2];
            // Two chars are read per step, so the input length must be even. length must not
            // exceed the input length, because the result keeps only the first length chars.
            while (san.c.TeaDecodeState.getErrorCode < data.length) {
                block[0] = data[san.c.TeaDecodeState.getErrorCode];
                block[1] = data[san.c.TeaDecodeState.getErrorCode + 1];
                // sum is an int that drops by 40503 each round and goes negative in the second
                // round: 58224 - 40503 = 17721, then 17721 - 40503 = -22782.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // + binds tighter than ^, so each update XORs three sums. The compound -=
                    // casts the result back to char, so block values wrap modulo 65536.
                    block[1] -= block[0] + sum ^ (block[0] << 4) + key3 ^ (block[0] >>> 5) + key4;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + key1 ^ (block[1] >>> 5) + key2;
                    sum -= 40503;
                }
                out[san.c.TeaDecodeState.getErrorCode] = block[0];
                out[san.c.TeaDecodeState.getErrorCode + 1] = block[1];
                san.c.TeaDecodeState.getErrorCode += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }

}
