/*
 * Main-thread continuation for a deduplicated push: DedupInterceptor.postToMain runs it, and it
 * resumes the chain saved in the DedupTask with that task's message.
 */
package app.push2;

public class ProceedTask implements Runnable {

    public final DedupTask dedupTask;

    public ProceedTask(DedupTask task) {
        dedupTask = task;
    }

    @Override
    public void run() {
        dedupTask.chain.proceed(dedupTask.message);
    }
}
