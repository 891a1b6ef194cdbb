// DynamicHolder with the copies of library internals that share its class and that nothing reaches; out of the build.
// The app's factories are in DynamicHolder.java.
package app.holder;

import a6.k_2;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.g0_2;

import com.google.android.gms.internal.auth.b4_2;
import com.google.android.gms.internal.auth.f_2;
import com.google.android.gms.internal.auth.x3_2;
import com.google.android.gms.internal.auth.z3_2;

import app.encoders.LogTags;

import app.functional.i_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.di.AppModule;

import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.utils.FileCreator;

import n6.l_2;

import app.storage.ZentenorDao;
import app.storage.BackupFrequencyReader;

import app.backup.BackupFromFile;
import app.backup.BackupScheduler;
import appsession.AnalyticsTracker;

/**
 * One class serves several roles, chosen by kind, with four untyped slots. Kind 1 is a fragment
 * store: slotA is the added list, slotB the active map from who to state manager, and slotC the
 * saved-state map, while slotD is cast to e0_2 where used. Kind 6 is a variable scope: slotA is
 * the parent, slotB the evaluator, slotC the values and slotD the names that cannot be reassigned.
 * Kind 9 is a throwable snapshot. Kinds 4 and 10, and any other kind, are providers in get(). Each
 * method casts the slots for its own role.
 */
public final class DynamicHolder implements w5.b_2, l_2, lb.b_2 {
    public final int kind;
    public Object slotA;
    public Object slotB;
    public Object slotC;
    public Object slotD;

    /**
     * Only kind is stored, and all four slots stay null.
     */
    public DynamicHolder(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * The duplicate check runs before the lock is taken, and only the add itself is synchronized
     * on the list. A fragment already in the list throws IllegalStateException, and otherwise its
     * C flag is set.
     */
    public final void addFragment(Fragment fr) {
        ArrayList<Fragment> arrayList = (ArrayList) this.slotA;
        if (arrayList.contains(fr)) {
            throw new IllegalStateException("Fragment already added: " + fr);
        }
        synchronized (((ArrayList) this.slotA)) {
            ((ArrayList) this.slotA).add(fr);
        }
        fr.C = true;
    }

    /**
     * Drops the null entries that makeInactive leaves in the active map.
     */
    public final void removeNullEntries() {
        ((HashMap) this.slotB).values().removeAll(Collections.singleton(null));
    }

    @Override
    public final void c(m6.a_2.e client, Object response) {
        Account account = (Account) this.slotB;
        String event = (String) this.slotC;
        Bundle bundle = (Bundle) this.slotD;
        x3_2    stub    = (x3_2)    client;
        p7.l_2  reponse = (p7.l_2)  response;
        z3_2 service = (z3_2) stub.x();
        b4_2 callback = new b4_2(reponse);
        Parcel parcel = service.e();
        int unused = f_2.a;
        parcel.writeStrongBinder(callback);
        f_2.b(parcel, account);
        parcel.writeString(event);
        f_2.b(parcel, bundle);
        service.U(parcel, 1);
    }

    /**
     * Returns null both for an unknown who and for a key whose manager was set to null by
     * makeInactive.
     */
    public final Fragment getFragment(String who) {
        FragmentStateManager existing = (FragmentStateManager) ((HashMap) this.slotB).get(who);
        if (existing != null) {
            return existing.c;
        }
        return null;
    }

    /**
     * The search is depth-first. Each active fragment whose w does not match is searched through
     * its child store (f.M.c), and the first hit is returned. Null managers are skipped, and null
     * is returned when nothing matches.
     */
    public final Fragment findFragment(String id) {
        Iterator it = ((HashMap) this.slotB).values().iterator();
        while (it.hasNext()) {
            FragmentStateManager smgr = (FragmentStateManager) it.next();
            if (smgr != null) {
                Fragment f = smgr.c;
                if (!id.equals(f.w)) {
                    f = f.M.c.findFragment(id);
                }
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Lists the non-null managers, so the result can be shorter than the map.
     */
    public final ArrayList getActiveStates() {
        ArrayList list = new ArrayList();
        for (FragmentStateManager existing : (Collection<FragmentStateManager>) ((HashMap) this.slotB).values()) {
            if (existing != null) {
                list.add(existing);
            }
        }
        return list;
    }

    /**
     * Keeps a null for each inactive entry, so the result has one element per map key.
     */
    public final ArrayList getActiveFragments() {
        ArrayList list = new ArrayList();
        for (FragmentStateManager existing : (Collection<FragmentStateManager>) ((HashMap) this.slotB).values()) {
            if (existing != null) {
                list.add(existing.c);
            } else {
                list.add(null);
            }
        }
        return list;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 4:
                return new k_2((Executor) ((qd.a_2) this.slotA).get(), (b6.d_2) ((qd.a_2) this.slotB).get(), (a6.l_2) ((qd.a_2) this.slotC).get(), (c6.b_2) ((qd.a_2) this.slotD).get());

            case 10:
                LogTags logTags = (LogTags) this.slotA;
                MainActivity activity = (MainActivity) ((qd.a_2) this.slotB).get();
                FileCreator fileCreator = (FileCreator) ((qd.a_2) this.slotC).get();
                ZentenorDao dao = (ZentenorDao) ((qd.a_2) this.slotD).get();
                logTags.getClass();
                i_2.f(activity, "activity");
                i_2.f(fileCreator, "fileCreator");
                i_2.f(dao, "db");
                return new BackupFromFile(activity, fileCreator, dao);

            default:
                AppModule appModule = (AppModule) this.slotA;
                Context context = (Context) ((qd.a_2) this.slotB).get();
                BackupFrequencyReader preferences = (BackupFrequencyReader) ((qd.a_2) this.slotC).get();
                AnalyticsTracker biLogger = (AnalyticsTracker) ((qd.a_2) this.slotD).get();
                appModule.getClass();
                i_2.f(context, "context");
                i_2.f(preferences, "preferences");
                i_2.f(biLogger, "biLogger");
                return new BackupScheduler(context, preferences, biLogger);
        }
    }

    /**
     * An empty list returns the shared immutable empty list, so callers must not modify the
     * result. Otherwise a copy taken under the list lock is returned.
     */
    public final List getAddedFragments() {
        if (((ArrayList) this.slotA).isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        synchronized (((ArrayList) this.slotA)) {
            arrayList.addAll((ArrayList) this.slotA);
        }
        return arrayList;
    }

    /**
     * Nothing happens when a non-null manager is already registered under the fragment's w. When
     * the U flag is set, the fragment goes to e of slotD if T is true and to h if it is false, and
     * U is cleared so this happens only once.
     */
    public final void makeActive(FragmentStateManager smgr) {
        Fragment f = smgr.c;
        String key = f.w;
        if (((HashMap) this.slotB).get(key) != null) {
            return;
        }
        ((HashMap) this.slotB).put(f.w, smgr);
        if (f.U) {
            if (f.T) {
                ((e0_2) this.slotD).e(f);
            } else {
                ((e0_2) this.slotD).h(f);
            }
            f.U = false;
        }
        if (FragmentManager.K(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + f);
        }
    }

    /**
     * put with null keeps the key as a placeholder instead of removing it. The log line is written
     * only when a non-null manager was replaced.
     */
    public final void makeInactive(FragmentStateManager smgr) {
        Fragment f = smgr.c;
        if (f.T) {
            ((e0_2) this.slotD).h(f);
        }
        if (((HashMap) this.slotB).put(f.w, null) == null) {
            return;
        }
        if (FragmentManager.K(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + f);
        }
    }

    /**
     * A null state removes the entry; either way the previous state is returned.
     */
    public final g0_2 putSavedState(String who, g0_2 state) {
        if (state != null) {
            return (g0_2) ((HashMap) this.slotC).put(who, state);
        }
        return (g0_2) ((HashMap) this.slotC).remove(who);
    }

    /**
     * The child is a kind-6 scope with this holder as its parent and the same evaluator.
     */
    public final DynamicHolder createChild() {
        return new DynamicHolder(this, (androidx.appcompat.widget.m_2) this.slotB);
    }

    public final com.google.android.gms.internal.measurement.o_2 resolveValue(com.google.android.gms.internal.measurement.o_2 value) {
        return ((androidx.appcompat.widget.m_2) this.slotB).n(this, value);
    }

    /**
     * Elements are evaluated in order, and evaluation stops at the first result that is a g_2,
     * which is then returned. Otherwise the last result is returned, and an empty list returns
     * o_2.a.
     */
    public final com.google.android.gms.internal.measurement.o_2 resolveAll(com.google.android.gms.internal.measurement.e list) {
        com.google.android.gms.internal.measurement.o_2 v = com.google.android.gms.internal.measurement.o_2.a;
        Iterator it = list.q();
        while (it.hasNext()) {
            int next = (Integer) it.next();
            v = ((androidx.appcompat.widget.m_2) this.slotB).n(this, list.o(next));
            if (v instanceof com.google.android.gms.internal.measurement.g_2) break;
        }
        return v;
    }

    /**
     * Looks in local values first, then walks up the parents. A name found nowhere throws
     * IllegalArgumentException, for example "x is not defined".
     */
    public final com.google.android.gms.internal.measurement.o_2 lookup(String name) {
        if (((Map) this.slotC).containsKey(name)) {
            return (com.google.android.gms.internal.measurement.o_2) ((Map) this.slotC).get(name);
        }
        DynamicHolder parent = (DynamicHolder) this.slotA;
        if (parent != null) {
            return parent.lookup(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{name}));
    }

    /**
     * A name listed in slotD is never changed here. A null value removes the local entry.
     */
    public final void setLocal(String name, com.google.android.gms.internal.measurement.o_2 value) {
        if (((Map) this.slotD).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) this.slotC).remove(name);
        } else {
            ((Map) this.slotC).put(name, value);
        }
    }

    /**
     * A name that is not local but exists in an ancestor is assigned there. For example, if the
     * parent holds x, calling set("x", v) on the child changes the parent's x and creates no local
     * copy. Otherwise set behaves like setLocal.
     */
    public final void set(String name, com.google.android.gms.internal.measurement.o_2 value) {
        if (!((Map) this.slotC).containsKey(name) && ((DynamicHolder) this.slotA) != null && ((DynamicHolder) this.slotA).has(name)) {
            ((DynamicHolder) this.slotA).set(name, value);
        } else if (((Map) this.slotD).containsKey(name)) {
            return;
        } else {
            if (value == null) {
                ((Map) this.slotC).remove(name);
            } else {
                ((Map) this.slotC).put(name, value);
            }
        }
    }

    /**
     * True if the name is defined in this scope or in any ancestor.
     */
    public final boolean has(String name) {
        if (((Map) this.slotC).containsKey(name)) {
            return true;
        }
        if (((DynamicHolder) this.slotA) != null) {
            return ((DynamicHolder) this.slotA).has(name);
        }
        return false;
    }

    public DynamicHolder(Object a, Object b, Object c, Object d, int kind) {
        this.kind = kind;
        this.slotA = a;
        this.slotB = b;
        this.slotC = c;
        this.slotD = d;
    }

    public DynamicHolder(DynamicHolder parent, androidx.appcompat.widget.m_2 evaluator) {
        this.kind = 6;
        this.slotC = new HashMap();
        this.slotD = new HashMap();
        this.slotA = parent;
        this.slotB = evaluator;
    }

    /**
     * Kind 1 gets the list and two maps, and its slotD stays null. Kind 2 gets its q0 collections
     * and a SparseArray. Every other kind gets three a_2(256, 0) and a 32-element Slot array.
     */
    public DynamicHolder(int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.slotA = new ArrayList();
            this.slotB = new HashMap();
            this.slotC = new HashMap();
        } else if (kind != 2) {
            this.slotA = new kotlinx.coroutines.internal.a_2(256, 0);
            this.slotB = new kotlinx.coroutines.internal.a_2(256, 0);
            this.slotC = new kotlinx.coroutines.internal.a_2(256, 0);
            this.slotD = new Slot[32];
        } else {
            this.slotA = new q0.b_2();
            this.slotB = new SparseArray();
            this.slotC = new q0.e();
            this.slotD = new q0.b_2();
        }
    }

    /**
     * Keeps the message, class name and converted stack trace. The cause chain is copied
     * recursively into nested kind-9 holders and ends with a null slotD.
     */
    public DynamicHolder(Throwable t, ka.c_2 stackTraceConverter) {
        this.kind = 9;
        this.slotA = t.getLocalizedMessage();
        this.slotB = t.getClass().getName();
        this.slotC = stackTraceConverter.b(t.getStackTrace());
        Throwable cause = t.getCause();
        this.slotD = cause != null ? new DynamicHolder(cause, stackTraceConverter) : null;
    }
}
