/*
 * Supplies a VoiceAssistant for a context, script and arguments; FactoryProxy looks up
 * implementations.
 */
package voice.assistant;

import android.content.Context;
import android.os.Bundle;

import t00.Keep;

@Keep
public interface ActionExecutorProvider {

    VoiceAssistant provideExecutor(Context context, String script, Bundle args);

}
