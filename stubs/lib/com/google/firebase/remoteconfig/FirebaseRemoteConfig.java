// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served by the
// registry here), with the members RemoteConfigFlags calls. Defaults come from setDefaultsAsync;
// fetch() reads the remote values as a JSON object from the URL in the system property
// "remoteconfig.url" (the local API stand-in serves them), and fails when none is set, as an offline
// fetch does; activate() makes the fetched values the ones the getters answer.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private static final Executor FETCHER = Executors.newSingleThreadExecutor();

  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> fetched = new HashMap<>();
  private final Map<String, String> active = new HashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
    synchronized (this) {
      defaults.clear();
      for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
        defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    return Tasks.forResult(null);
  }

  /**
   * The interval is ignored; Firebase serves cached values inside it.
   */
  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    return Tasks.call(FETCHER, () -> {
      String url = System.getProperty("remoteconfig.url");
      if (url == null) {
        throw new IllegalStateException("no remote config server");
      }
      try (InputStream in = new URL(url).openStream()) {
        JSONObject values = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        synchronized (this) {
          fetched.clear();
          for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fetched.put(key, values.getString(key));
          }
        }
      }
      return null;
    });
  }

  public synchronized Task<Boolean> activate() {
    boolean changed = !active.equals(fetched);
    active.clear();
    active.putAll(fetched);
    return Tasks.forResult(changed);
  }

  public synchronized String getString(String key) {
    String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
    return value == null ? "" : value;
  }

  /**
   * Only "true" (any case) is true here; Firebase also accepts "1", "yes" and "on".
   */
  public boolean getBoolean(String key) {
    return Boolean.parseBoolean(getString(key));
  }
}
