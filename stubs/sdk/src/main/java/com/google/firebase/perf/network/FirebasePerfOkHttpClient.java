// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf), which is
// not served here: runs the call, as the real one does around its network metric.
package com.google.firebase.perf.network;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
