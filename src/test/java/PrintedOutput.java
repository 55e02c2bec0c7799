/*
 * Swaps System.out for a stream into a byte buffer on construction and restores the saved stream
 * on close. toString returns everything printed meanwhile.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/* Collects what is printed to standard output until it is closed. */
class PrintedOutput implements AutoCloseable {
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	PrintedOutput() {
		System.setOut(new PrintStream(printed));
	}

	@Override
	public String toString() {
		return printed.toString();
	}

	@Override
	public void close() {
		System.setOut(out);
	}
}
