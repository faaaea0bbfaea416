package frontend.javascript;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

	static String runMain(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void scenarioFileRunsToItsEndTime() {
		String printed = runMain("examples/producer-consumer.js");
		assertTrue(printed.contains("0.0 received null"), printed);
		assertTrue(printed.contains("0.01 received 0"), printed);
		assertTrue(printed.contains("0.05 received 4"), printed);
		assertTrue(!printed.contains("0.06"), printed);
	}
}
