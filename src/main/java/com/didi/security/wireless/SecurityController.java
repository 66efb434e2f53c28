/*
 * Runs queued work on one background thread named WSGController. enqueue adds report messages and
 * post adds Runnables, each to a queue guarded by lock. The worker waits on notEmpty, takes a
 * message before any task and runs it outside the lock. init or execute must start the worker
 * first, since post and enqueue drop items while workerThread is null. terminate wakes the worker,
 * empties both queues and clears workerThread so a later startWorker creates a fresh thread.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SecurityController {
    public Context context;

    public static class SingletonClassInstance {
        public static final SecurityController INSTANCE = new SecurityController();

        private SingletonClassInstance() {
        }

        public static SecurityController getInstance() {
            return INSTANCE;
        }
    }

    public static SecurityController getInstance() {
        return SingletonClassInstance.getInstance();
    }

    public ReentrantLock lock = new ReentrantLock();
    public Condition notEmpty = lock.newCondition();
    public volatile boolean terminated = false;
    public Queue<SecurityMessage> messageQueue = new LinkedList<>();
    public Queue<Runnable> taskQueue = new LinkedList<>();
    public volatile Thread workerThread;
    public Runnable workerRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop also exits once workerThread names another thread or null, so after
            // terminate and a new startWorker the old thread stops instead of competing for the
            // new queues.
            while (!SecurityController.this.terminated
                    && Thread.currentThread() == SecurityController.this.workerThread) {
                SecurityController.this.lock.lock();

                SecurityMessage message = null;
                Runnable r = null;

                try {
                    // 等待新消息或任务，终止时不再等待
                    while (!SecurityController.this.terminated
                            && Thread.currentThread() == SecurityController.this.workerThread
                            && SecurityController.this.messageQueue.isEmpty()
                            && SecurityController.this.taskQueue.isEmpty()) {
                        SecurityController.this.notEmpty.await();
                    }
                    // A replaced thread takes nothing, leaving queued items for the current
                    // worker.
                    if (Thread.currentThread() != SecurityController.this.workerThread) {
                        message = null;
                    } else if (!SecurityController.this.messageQueue.isEmpty()) {
                        message = SecurityController.this.messageQueue.poll();
                    } else if (!SecurityController.this.taskQueue.isEmpty()) {
                        r = SecurityController.this.taskQueue.poll();
                    }
                } catch (InterruptedException e) {
                    message = null;
                } finally {
                    SecurityController.this.lock.unlock();
                }

                try {
                    if (r != null) {

                        r.run();

                    } else if (message != null) {

                        SecurityController.this.reportMessage(message);

                    }
                } catch (Throwable e) {
                }
            }

        }
    };
    /**
     * Read only when a worker thread is created, so it must be set before startWorker to take
     * effect.
     */
    public static boolean highPriority;


    public void post(Runnable runnable) {
        if (this.workerThread == null) {

            return;
        } else {
            this.lock.lock();

            this.taskQueue.add(runnable);

            this.notEmpty.signal();

            this.lock.unlock();
        }
    }

    /**
     * Runs the task on the worker thread, starting the worker first when it is not running.
     */
    public void execute(Runnable runnable) {
        startWorker();
        post(runnable);
    }

    public final void reportMessage(SecurityMessage message) {
        SecurityLib.report(message.msgType, message.bizSource, message.eventType, message.eventData);
    }

    /**
     * The signal wakes the waiting worker, which sees terminated and exits; any items still queued
     * are discarded.
     */
    public final void terminate() {
        if (this.workerThread == null) {

            return;
        } else {
            this.terminated = true;

            this.lock.lock();

            this.notEmpty.signal();

            this.lock.unlock();

            this.messageQueue.clear();
            this.taskQueue.clear();
            this.workerThread = null;
        }
    }

    public void enqueue(SecurityMessage message) {
        if (this.workerThread == null) {

            return;
        } else {
            this.lock.lock();

            this.messageQueue.add(message);

            this.notEmpty.signal();

            this.lock.unlock();
        }
    }

    /**
     * Once a context is stored, later calls neither replace it nor start anything.
     */
    public  void init(Context context){
        if(this.context==null){
            this.context = context;
            startWorker();
        }
    }

    public final void startWorker() {
        if (workerThread != null) {

            return;
        } else {
            terminated = false;

            workerThread = new Thread(workerRunnable);
            workerThread.setName("WSGController");
            if (highPriority) workerThread.setPriority(Thread.MAX_PRIORITY);
            workerThread.start();
            Logger.logDebug("Controller", "start only Once");
        }
    }

    public static void setHighPriority(boolean flag) {
        highPriority = flag;
    }
}
