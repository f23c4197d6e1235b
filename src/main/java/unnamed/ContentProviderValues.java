/*
 * Shares one instance per content URI, each reading the provider's key and value columns into a
 * map that is loaded on first use and kept until invalidated. The constructor registers a content
 * observer for the URI; invalidateCache drops the map, clears ConfigCacheManager's cache and tells
 * every listener, and the next getValues call queries again. clearAll unregisters all observers
 * and forgets the instances.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentProviderValues implements FlagSource {
    /**
     * Guarded by the class monitor: getInstance synchronizes on the class and clearAll is static
     * synchronized.
     */
    public static final Map<Uri, ContentProviderValues> instances = new LinkedArrayMap<>();
    public static final String[] projection = {"key", "value"};
    /**
     * Volatile so getValues can read it without the lock; null means not loaded yet or the last
     * load failed.
     */
    public volatile Map<String, String> cachedValues;
    public final ContentObserver observer = new ContentChangeObserver(this, null);
    public final Object lock = new Object();
    public final List<FlagChangeListener> listeners = new ArrayList<>();
    public final ContentResolver resolver;
    public final Uri uri;

    public ContentProviderValues(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, this.observer);
    }

    public static ContentProviderValues getInstance(ContentResolver resolver, Uri uri) {
        synchronized(ContentProviderValues.class) {
            Map<Uri, ContentProviderValues> instances = ContentProviderValues.instances;
            ContentProviderValues values = instances.get(uri);
            // If registering the observer throws SecurityException, null is returned and nothing
            // is stored, so a later call tries again.
            if(values == null) {
                try {
                    values = new ContentProviderValues(resolver, uri);
                } catch (SecurityException e) {
                    return values;
                }
                try {
                    instances.put(uri, values);
                } catch (SecurityException e) {
                }
            }
            return values;
        }
    }

    public static synchronized void clearAll() {
        for(ContentProviderValues values : instances.values()) {
            values.resolver.unregisterContentObserver(values.observer);
        }
        instances.clear();
    }

    public final Map<String, String> getValues() {
        Map<String, String> values = this.cachedValues;
        if(values == null) {
            synchronized(this.lock) {
                values = this.cachedValues;
                if(values == null) {
                    values = this.loadValues();
                    this.cachedValues = values;
                }
            }
        }

        // A failed load leaves the cache null, so the caller gets an empty map now and the next
        // call queries again; an empty result is cached instead.
        if(values != null) {
            return values;
        }
        return Collections.emptyMap();
    }

    public final void invalidateCache() {
        synchronized(this.lock) {
            this.cachedValues = null;
            ConfigCacheManager.clearCache();
        }

        synchronized(this) {
            for(FlagChangeListener listener : this.listeners) {
                listener.onConfigurationChanged();
            }
        }
    }

    public final Map<String, String> loadValues() {
        // Permits disk reads on this thread for the query; the previous policy comes back here and
        // is restored in finally.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return ProducerRunner.run(() -> {
                Cursor cursor = this.resolver.query(this.uri, projection, null, null, null);
                if(cursor == null) {
                    return Collections.emptyMap();
                }
                Map<String, String> map;
                try {
                    int count = cursor.getCount();
                    if(count == 0) {
                        return Collections.emptyMap();
                    }
                    // Up to 256 rows go into a LinkedArrayMap; larger results use a HashMap with
                    // load factor 1.0, which for 300 rows rounds capacity to 512 and does not
                    // resize while filling.
                    if(count <= 256) {
                        map = new LinkedArrayMap<>(count);
                    } else {
                        map = new HashMap<>(count, 1.0F);
                    }
                    while(cursor.moveToNext()) {
                        // Column 0 is the key and column 1 the value, per projection; a repeated
                        // key keeps the later row's value.
                        map.put(cursor.getString(0), cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
                return map;
            });
        } catch (SecurityException | SQLiteException | IllegalStateException e) {
            Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            return null;
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public final Object getFlagValue(String key) {
        return (String) this.getValues().get(key);
    }
}
