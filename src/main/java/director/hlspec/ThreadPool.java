package director.hlspec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class implementing a thread pool for {@link HLWorkerThread} object. 
 */
public class ThreadPool {	
	
	/** Executor service. */
	protected ExecutorService workerPool = null;
	
	/**
	 * Constructor.
	 * The underlying {@link ExecutorService} used cached thread pool to limit thread startup and shutdown overhead.
	 */
	public ThreadPool() {
		// A cached pool has no thread limit, so every worker that is running or blocked at the
		// same time holds its own thread. Idle threads are reused. They are daemon threads, so
		// they do not keep the program alive.
		workerPool = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		});
	}
	
	/**
	 *  Run an {@link HLWorkerThread}.
	 *  If a previously created thread has ended its task, the thread will be reentered to execute this new worker, otherwise
	 *  a new thread will be instantiate.
	 */
	public void runWorker(Runnable worker) {
		workerPool.execute(worker);
	}
}
