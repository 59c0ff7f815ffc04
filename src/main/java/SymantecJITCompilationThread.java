final class SymantecJITCompilationThread extends Thread
{
	static final String name = "SymantecJITCompilationThread";

	private native void DoCompileMethod();
	
	public void run()
	{
		DoCompileMethod();
	}

		
	static Object lockObject;
	
	static SymantecJITCompilationThread threads[] = new SymantecJITCompilationThread[4];
	static int threadCount = 0;
	static int overallPriority = 0;

	/* THREAD PRIORITY RANGE */
	static final int BELOW_NORM_PRIORITY = 3;
	static final int priorities[] = 
		{Thread.MIN_PRIORITY,
		 BELOW_NORM_PRIORITY,
		 Thread.NORM_PRIORITY,
	     };


	int myPriority;
	static int nextThreadToBump = 1;

	static boolean DEBUG = false;

	public SymantecJITCompilationThread(Object syncObject, boolean bDebug)
	{
		super("LazyCompilation-" + threadCount);
		lockObject = syncObject;
		
		SetMyPriority(0);
		
		
		setDaemon(true);

		// The array has four slots, so a fifth construction throws here.
		threads[threadCount++] = this;

		DEBUG = bDebug;
		
	}


	public void DecreaseMyPriority()
	{
		SetMyPriority(myPriority-1);
	}

	public void IncreaseMyPriority()
	{
		SetMyPriority(myPriority+1);	
	}

	void SetMyPriority(int myNewPriority)
	{
		// Only levels 0 to 2 exist; any other index throws here, before myPriority is changed.
		setPriority(priorities[ myNewPriority ]);

		if(DEBUG)
			System.err.println("My (" + this.toString() + ") priority now: " + getPriority());

		myPriority = myNewPriority;	
	}

	/* Raises the priority of the compilation threads one at a time, in turn */
	public static void IncreaseLazyCompilationPriority()
	{

		// nextThreadToBump is 1-based; this slot is null until a thread is constructed.
		SymantecJITCompilationThread AThread = threads[nextThreadToBump-1];

		//  Simply increase the priority of thread # (nextThreadToBump)

		if (++nextThreadToBump > threadCount)
			nextThreadToBump = 1;
		
		AThread.IncreaseMyPriority();
	}

	/* Lowers the priority of the compilation threads one at a time, in reverse turn */
	public static void DecreaseLazyCompilationPriority()
	{
		// Stepping back before lowering makes each decrease undo the most recent increase,
		// wrapping from 1 to threadCount.
		if(--nextThreadToBump < 1)
			nextThreadToBump = threadCount;

		threads[nextThreadToBump-1].DecreaseMyPriority();
	}

}
