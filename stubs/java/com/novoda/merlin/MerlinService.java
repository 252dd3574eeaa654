// Stand-in for Merlin (not served here): a service that binds nothing; it exists only so the
// manifest entry names a real class (Merlin here listens through a receiver instead).
package com.novoda.merlin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MerlinService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
