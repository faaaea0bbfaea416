package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Captures what a piece of code prints to standard output. */
public class Output {

	public static String of(Runnable code) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}
}
