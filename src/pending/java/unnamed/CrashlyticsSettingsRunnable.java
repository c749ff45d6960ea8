/*
 * Runnable that carries a CrashlyticsCore and its SettingsProvider and, when run, passes both to
 * one of two CrashlyticsCore static methods chosen by mode. This lets the call be queued on any
 * executor or thread as an ordinary Runnable.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsSettingsRunnable implements Runnable {
    /**
     * 0 routes to CrashlyticsCore.f, and any other value routes to CrashlyticsCore.j.
     */
    public final int mode;
    public final CrashlyticsCore crashlyticsCore;
    public final SettingsProvider settingsProvider;

    public CrashlyticsSettingsRunnable(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.mode = i;
        this.crashlyticsCore = crashlyticsCore;
        this.settingsProvider = settingsProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SettingsProvider settingsProvider = this.settingsProvider;
        CrashlyticsCore crashlyticsCore = this.crashlyticsCore;
        switch (i) {
            case 0:
                CrashlyticsCore.f(crashlyticsCore, settingsProvider);
                return;
            default:
                CrashlyticsCore.j(crashlyticsCore, settingsProvider);
                return;
        }
    }
}
