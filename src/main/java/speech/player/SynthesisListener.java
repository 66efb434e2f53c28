/*
 * Callbacks for a player's synthesis events, each receiving the player that raised it.
 */
package speech.player;

public interface SynthesisListener {
    void onReady(AbstractPlayer player);

    void onBegin(AbstractPlayer player, int sampleRateInHz);

    void onError(AbstractPlayer player);

    void onEnd(AbstractPlayer player);

    void onCancel(AbstractPlayer player);

    /**
     * Passes a chunk of output bytes together with the task ID it belongs to.
     */
    void onData(AbstractPlayer player, byte[] bytes, int taskID);
}
