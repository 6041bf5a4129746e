/*
 * Stores a new empty MutableLiveData under the key, replacing any earlier entry.
 */
package app.observers;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

public final class LiveDataMapSetup {
    public static void putLiveData(HashMap hashMap, Integer num) {
        hashMap.put(num, new MutableLiveData());
    }
}
