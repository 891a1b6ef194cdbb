/*
 * Gathers many small callbacks behind one variant number. Every interface method switches on
 * variant, so an instance is meaningful only for the methods its variant was made for. The
 * branches turn work info into e3.q_2 items, query transport contexts from SQLite and read them
 * off cursors, parse JSON records, set view state and fetch view flows, test two flags, and
 * describe the app or device from a Context. Some branches build new instances: variant 6 reads
 * rows through variant 8, and variant 15 parses frames through variant 16.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public final class DispatchFunction implements n.a_2, b6.n_2.a_2, ya.f_2.a_2, fa.a_2.a_3, db.d_2.b_2, db.d_2.c_2, ad.d_2 {

    /**
     * Selects the branch in every method; a value that no case names takes that method's default
     * branch, which differs from method to method.
     */
    public final int variant;

    public DispatchFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Object result = null;
        switch (variant) {
            case 0:
                // True when any element is Boolean.TRUE; an empty list gives false.
                return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
            case 1: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                int unusedValue = f0_2.f_2.f;
                return Boolean.FALSE;
            }
            case 5: {
                List list = (List) obj;
                DispatchFunction converter = n3.s_2.u;
                // A null list returns null rather than an empty list, because result starts as
                // null.
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    ArrayList converted = new ArrayList<>(sd.n_2.J1(iterable));
                    result = converted;
                    for (n3.s_2.b_2 info : (Iterable<n3.s_2.b_2>) iterable) {
                        List<androidx.work.b_2> progress = info.g;
                        // Only the first progress entry is kept; an empty progress list falls back
                        // to androidx.work.b_2.c.
                        androidx.work.b_2 data = !((Collection) progress).isEmpty() ? (androidx.work.b_2) progress.get(0)
                                : androidx.work.b_2.c;
                        // info.a must be a valid UUID string, or UUID.fromString throws
                        // IllegalArgumentException.
                        converted.add(new e3.q_2(UUID.fromString(info.a), info.b, info.c, info.f, data, info.d, info.e));
                    }
                }
                return result;
            }
            case 6: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                r5.b_2 storeEncoding = b6.n_2.x;
                // The join keeps only contexts that have at least one event, and distinct lists
                // each of them once; the cursor goes to H together with a variant-8 instance.
                return (List) b6.n_2.H(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchFunction(8));
            }
            case 7: {
                Throwable th = (Throwable) obj;
                r5.b_2 storeEncoding = b6.n_2.x;
                // The timeout cause is rethrown wrapped in c6.a_2, so this branch never returns.
                throw new c6.a_2("Timed out while trying to open db.", th);
            }
            case 8: {
                Cursor cursor = (Cursor) obj;
                r5.b_2 storeEncoding = b6.n_2.x;
                ArrayList arrayList = new ArrayList();
                // Reads columns 1 to 3 of each row: the backend name, the priority mapped through
                // e6.a_2.b, and the extras; column 0, the id, is not read.
                while (cursor.moveToNext()) {
                    u5.j_2.a_2 builder = u5.s_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(e6.a_2.b(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Extras are Base64 text decoded with default flags; a null column stays null
                    // instead of being decoded.
                    builder.b = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.a());
                }
                return arrayList;
            }
            case 9: {
                Cursor cursor = (Cursor) obj;
                r5.b_2 storeEncoding = b6.n_2.x;
                // Only the first row is read; an empty cursor returns null.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return result;
            }
            case 10:
                return ((Cursor) obj).moveToNext();
            case 19:
                // Variant 19 and the default both require a non-null argument and build the same
                // result.
                ee.i_2.f(obj, "it");
                return vc.b_2.i(new me.solrodor.kippi.view.addclip.b_2.c_2());
            default:
                ee.i_2.f(obj, "it");
                return vc.b_2.i(new me.solrodor.kippi.view.addclip.b_2.c_2());
        }
    }

    @Override
    public final Object d(JsonReader jsonReader) throws IOException {
        int i = this.variant;
        ea.b0_2 frames = null;
        // Variant 13 delegates to fa.a_2.d and 14 to fa.a_2.b, 15 parses inline here, and any
        // other variant delegates to fa.a_2.a.
        if (i != 13) {
            if (i != 14) {
                if (i != 15) {
                    return fa.a_2.a(jsonReader);
                }
                oa.d_2 encoder = fa.a_2.a;
                jsonReader.beginObject();
                String name = null;
                Integer importance = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    // 65535 matches no case below, so any key other than importance, name or
                    // frames has its value skipped.
                    char nameIndex = 65535;
                    // The hash picks a candidate key and equals confirms it, so a different key
                    // with the same hash is still skipped.
                    switch (nextName.hashCode()) {
                        case -1263426029:
                            if (nextName.equals("importance")) {
                                nameIndex = 0;
                                break;
                            }
                            break;
                        case 3373707:
                            if (nextName.equals("name")) {
                                nameIndex = 1;
                                break;
                            }
                            break;
                        case 1120812265:
                            if (nextName.equals("frames")) {
                                nameIndex = 2;
                                break;
                            }
                            break;
                    }
                    switch (nameIndex) {
                        case 0:
                            importance = Integer.valueOf(jsonReader.nextInt());
                            break;
                        case 1:
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case 2:
                            frames = fa.a_2.c(jsonReader, new DispatchFunction(16));
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Names of all absent properties are collected so that one exception lists them;
                // with name and importance absent, the message ends in " name importance".
                String missing = "";
                if (name == null) {
                    missing = " name";
                }
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (frames == null) {
                    missing = w_2.f(missing, " frames");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new ea.q_2(name, importance.intValue(), frames);
            }
            return fa.a_2.b(jsonReader);
        }
        return fa.a_2.d(jsonReader);
    }

    @Override
    public final void a(eb.a_2 view, Object state) {
        // Variants 18 and 24 set state on their own view types; every other variant expects a
        // vi.g_2 view.
        switch (this.variant) {
            case 18:
                ((di.i_2) view).setState((me.solrodor.kippi.view.addclip.c_2) state);
                return;
            case 24:
                ((li.d_2) view).setState((li.c_2) state);
                return;
            default:
                ((vi.g_2) view).setState((vi.f_2) state);
                return;
        }
    }

    @Override
    public final vc.b_2 c(eb.a_2 view) {
        // Each variant casts the view to its own type and returns one of its flows; unlisted
        // variants expect a vi.g_2.
        switch (this.variant) {
            case 17:
                return ((di.i_2) view).getTabSelector();
            case 21:
                return ((ei.j_2) view).getTagSelections();
            case 22:
                return ((ii.m_2) view).getIsbnFlow();
            case 23:
                return ((li.d_2) view).c();
            case 25:
                return ((pi.f_2) view).d0();
            case 26:
                return ((pi.f_2) view).J();
            case 27:
                return ((ri.e) view).m0();
            default:
                return ((vi.g_2) view).x();
        }
    }

    public final boolean matches(b0.n1_2.a_2 info) {
        int i = this.variant;
        boolean z = info.c;
        // Variant 3 needs only c, while the others need both d and c, so c true with d false
        // matches only under variant 3.
        if (i != 3) {
            return info.d && z;
        }
        return z;
    }

    @Override
    public final String e(Context context) {
        String str = "";
        switch (this.variant) {
            // Returns targetSdkVersion as text, or an empty string when there is no
            // ApplicationInfo.
            case 11: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return str;
            }
            default: {
                PackageManager packageManager = context.getPackageManager();
                // Features are checked in order and the first one found wins; embedded is checked
                // only from API 26, and a device with none of them gives an empty string.
                if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return str;
            }
        }
    }
}
