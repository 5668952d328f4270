package TestCases;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Assertions;

/**
 * Test helper: keeps a copy of what the program prints, so that a test can wait for a line.
 */
class Output extends OutputStream {

	/**
	 * Kept before capture replaces System.out, so everything still shows on the console.
	 */
	private PrintStream console = System.out;
	private ByteArrayOutputStream copy = new ByteArrayOutputStream();

	static Output capture() {
		Output output = new Output();
		// Autoflush, so each println reaches the copy at once.
		System.setOut(new PrintStream(output, true));
		return output;
	}

	/**
	 * Synchronized with lines(), so a reader never sees a half-written copy while server threads
	 * print.
	 */
	@Override
	public synchronized void write(int b) {
		console.write(b);
		copy.write(b);
	}

	@Override
	public synchronized void write(byte[] bytes, int offset, int length) {
		console.write(bytes, offset, length);
		copy.write(bytes, offset, length);
	}

	synchronized List<String> lines(String text) {
		return copy.toString().lines().filter(line -> line.contains(text)).toList();
	}

	// The printed lines that hold the text, once there are at least count of them
	List<String> await(String text, int count) throws InterruptedException {
		// Polls every 100 ms for up to 200 tries, about 20 seconds, then fails the test.
		for (int i = 0; i < 200; i++) {
			List<String> lines = lines(text);
			if (lines.size() >= count) {
				return lines;
			}
			Thread.sleep(100);
		}
		return Assertions.fail("Printed fewer than " + count + " lines with: " + text);
	}

}
