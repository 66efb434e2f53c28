/*
 * Keeps one process-wide KoomManager that holds a delegate built from the application, and every
 * instance method forwards to that delegate. init installs a listener and then checks the static
 * initialized flag, so later calls only log and return. The first init creates the instance and
 * starts the dump. The constructor calls init when nothing is initialized yet, and getInstance
 * returns null until init or the constructor has run.
 */
package bd0;

import android.app.Application;

import com.kwai.koom.javaoom.KOOMProgressListener;
import com.kwai.koom.javaoom.analysis.HeapAnalysisTrigger;
import com.kwai.koom.javaoom.common.fiftynineeokcbje_2;
import com.kwai.koom.javaoom.common.fiftynineohmlruic_2;
import com.kwai.koom.javaoom.dump.HeapDumpTrigger;
import com.kwai.koom.javaoom.report.fiftyninebrjjejao_2;

public class KoomManager {
    public static final String TAG = "koom";
    public com.kwai.koom.javaoom.fiftynineiwnxg_2 delegate;
    /**
     * Set inside init before the instance is built, so the constructor's own check sees true and
     * does not call init again.
     */
    public static boolean initialized = false;
    public static KoomManager instance;

    public KoomManager() {
    }

    public static void init(final Application application) {
        // Runs ahead of the guard, so every call to init registers a new listener, including calls
        // that return early.
        fiftynineohmlruic_2.fiftyninebrjjejao(new fiftynineohmlruic_2.fiftynineiwnxg_2());
        if (initialized) {
            fiftynineohmlruic_2.fiftyninebiqhij(TAG, "already init!");
            return;
        }
        initialized = true;
        if (instance == null) {
            instance = new KoomManager(application);
        }
        // Runs only on the first init, after the instance and its delegate exist.
        instance.startDump();
    }

    public KoomManager(Application app) {
        if (!initialized) {
            init(app);
        }
        delegate = new com.kwai.koom.javaoom.fiftynineiwnxg_2(app);
    }

    public static KoomManager getInstance() {
        return instance;
    }

    public String getHprofPath() {
        return delegate.fiftyninendqqf();
    }

    public void setConfig(fiftynineeokcbje_2 config) {
        delegate.fiftyninepovfg(config);
    }

    public void startDump() {
        delegate.fiftyninehmlqjse();
    }

    public void stop() {
        delegate.fiftynineqjort();
    }

    public void addListener(fiftynineohmlruic_2.fiftynineeokcbje_2 listener) {
        fiftynineohmlruic_2.fiftyninebrjjejao(listener);
    }

    public String getReportDir() {
        return delegate.fiftyninewsdremq();
    }

    public void setHeapDumpTrigger(final HeapDumpTrigger trigger) {
        delegate.fiftynineyrrrfx(trigger);
    }

    public boolean isIgnored(String name) {
        return delegate.fiftyninepkoyyn(name);
    }

    public void setReporter(final com.kwai.koom.javaoom.report.fiftynineohmlruic_2 reporter) {
        delegate.fiftyninetijbrndeb(reporter);
    }

    public void startMonitor() {
        delegate.fiftyninedybylz();
    }

    public void release() {
        delegate.fiftyninebhitea();
    }

    public void setBundleParams(final fiftyninebrjjejao_2 bundle) {
        delegate.fiftynineqlabfm(bundle);
    }

    public void setProgressListener(final KOOMProgressListener listener) {
        delegate.fiftyninewfximhtw(listener);
    }

    public void setAnalysisTrigger(final HeapAnalysisTrigger trigger) {
        delegate.fiftyninebocevya(trigger);
    }
}
