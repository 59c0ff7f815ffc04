/*
 * Checks how the static raise and lower calls change the priorities of two lazy compilation
 * threads, which both start at the minimum priority.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SymantecJITCompilationThreadTest
{
	/* One method: the class keeps its threads in a static array of four */
	@Test
	public void priorityRisesInTurnAndFallsInReverseTurn()
	{
		SymantecJITCompilationThread first = new SymantecJITCompilationThread(new Object(), true);
		SymantecJITCompilationThread second = new SymantecJITCompilationThread(new Object(), true);
		// Names are numbered in the order the threads are built.
		assertEquals("LazyCompilation-0", first.getName());
		assertEquals("LazyCompilation-1", second.getName());
		assertEquals(Thread.MIN_PRIORITY, first.getPriority());
		assertEquals(Thread.MIN_PRIORITY, second.getPriority());

		// After three raises the first thread is at normal priority but the second only reaches
		// BELOW_NORM_PRIORITY.
		for (int i = 0; i < 3; i++)
			SymantecJITCompilationThread.IncreaseLazyCompilationPriority();
		assertEquals(Thread.NORM_PRIORITY, first.getPriority());
		assertEquals(SymantecJITCompilationThread.BELOW_NORM_PRIORITY, second.getPriority());

		// Two lowers take the first thread down one level and the second back to the minimum.
		SymantecJITCompilationThread.DecreaseLazyCompilationPriority();
		SymantecJITCompilationThread.DecreaseLazyCompilationPriority();
		assertEquals(SymantecJITCompilationThread.BELOW_NORM_PRIORITY, first.getPriority());
		assertEquals(Thread.MIN_PRIORITY, second.getPriority());
	}
}
