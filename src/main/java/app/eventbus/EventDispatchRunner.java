/*
 * Serialises delivery of queued posts for one dispatcher. enqueue wraps a subscriber and event
 * into a post, adds it under the runner's lock and schedules this runner on the dispatcher's
 * shared executor if it is not already running. run drains the queue, handing each post to the
 * dispatcher outside the lock, and stops once a timed poll and a locked recheck both find nothing.
 */
package app.eventbus;

/**
 * 与 {@link EventDispatcher} 关联的一个 {@link Runnable} 实现,
 * 主要完成将 {@link EventDispatchRunner#enqueue(Subscriber, Event)} 入队的事件进行分发
 */
public final class EventDispatchRunner implements Runnable {

    public final EventDispatcher eventDispatcher;
    public final PostQueue queue;
    public volatile boolean running;

    public EventDispatchRunner(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
        queue = new PostQueue();
    }

    /**
     * Enqueue an event to be dispatched for a subscriber to subscribe.
     */
    public void enqueue(Subscriber subscriber, Event event) {
        Post post = Post.of(subscriber, event);
        synchronized (this) {
            queue.add(post);

            // At most one run is scheduled from here at a time; while running is true, new posts
            // are only queued for the active loop.
            if (!running) {
                running = true;
                EventDispatcher.executorService.execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean exited = false;
        try {
            while (true) {
                Post post = queue.poll(1000);
                if (post == null) {
                    // Rechecking under the same lock as enqueue covers a post that arrives after
                    // the timed poll but before running is cleared; without it that post would sit
                    // until a later enqueue.
                    synchronized (this) {
                        // double check
                        post = queue.poll();
                        if (post == null) {
                            running = false;
                            exited = true;
                            return;
                        }
                    }
                }
                eventDispatcher.dispatch(post);
            }
        } catch (InterruptedException e) {
            new StringBuilder().append(Thread.currentThread().getName()).append(" was interruppted");
        } finally {
            if (!exited) {
                running = false;
            }
        }
    }

}
