/*
 * Runs the header generator, then checks that the text from the array declaration onward matches
 * the compiled class file byte for byte, including the comma and line layout.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class JITcompilationthread_hTest
{
	@Test
	public void headerHoldsTheClassBytesInOrderEightALine() throws Exception
	{
		new File("include").mkdirs();
		JITcompilationthread_h.main(new String[0]);

		byte[] classBytes = Files.readAllBytes(Paths.get("out/SymantecJITCompilationThread.class"));
		String header = new String(Files.readAllBytes(Paths.get("include/JITcompilationthread.h")), "US-ASCII");
		StringBuilder expected = new StringBuilder("const static unsigned char CompilerThreadByteCode[] =\n{");
		for (int i = 0; i < classBytes.length; i++)
		{
			// Indexes 0, 8, 16 and so on open a new tab-indented line, and every other byte
			// follows a space, so eight bytes sit on each line.
			expected.append(i % 8 == 0 ? "\n\t" : " ").append(String.format("0x%02X", classBytes[i] & 0xFF));
			if (i < classBytes.length - 1)
				expected.append(",");
		}
		expected.append("\n};\n\n#endif\n");

		assertEquals(expected.toString(), header.substring(header.indexOf("const static")));
	}
}
