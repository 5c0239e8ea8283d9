/*
 * Supplies a Bundle of saved state, and the source depends on the kind code given at construction.
 * Kind 0 delegates to ComponentActivity.b on the held activity. Every other kind treats the held
 * object as a ListMapSource and copies its collected lists into a fresh Bundle under their own
 * keys.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import saveable.ListMapSource;
import savedstate.StateRegistry;

public final class d_2 implements StateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    @Override // StateRegistry.SavedStateProvider
    public final Bundle a() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                return ComponentActivity.b((ComponentActivity) target);
            default:
                // Each saved list goes into the bundle as a parcelable array list
                Map<String, List<Object>> listMap = ((ListMapSource) target).collectValues();
                Bundle bundle = new Bundle();
                for (Map.Entry<String, List<Object>> entry : listMap.entrySet()) {
                    String key = entry.getKey();
                    List value = entry.getValue();
                    // putParcelableArrayList accepts only an ArrayList, so any other List
                    // implementation is copied into one first; a list that is already an ArrayList
                    // is passed without a copy.
                    ArrayList arrayList = value instanceof ArrayList ? (ArrayList) value : new ArrayList(value);
                    bundle.putParcelableArrayList(key, arrayList);
                }
                return bundle;
        }
    }

    public d_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }
}
