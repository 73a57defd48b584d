/*
 * Runs the console client against the server with scripted input and checks the text it prints.
 * runCustomer swaps System.in and System.out and lets Customer.main run until the input is used
 * up. It then restores both streams and returns what was printed.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

import org.junit.BeforeClass;
import org.junit.Test;

// Drives Customer.main against a fresh DBSS1, one input line per read as a terminal gives it.
public class CustomerTest {

	static String runCustomer(String... lines) throws Exception
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new InputStream()
		{
			int next = 0;
			ByteArrayInputStream line = new ByteArrayInputStream(new byte[0]);

			@Override
			public int read()
			{
				byte[] b = new byte[1];
				// Masking with 0xff maps bytes 128 to 255 to positive values, so they cannot be
				// mistaken for end of input.
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len)
			{
				// The next line is loaded only when the current one is used up, so a reader never
				// gets more than one line at a time. After the last line, read returns -1.
				if (line.available() == 0 && next < lines.length)
				{
					line = new ByteArrayInputStream((lines[next++] + "\n").getBytes());
				}
				return line.read(b, off, len);
			}
		});
		System.setOut(new PrintStream(printed));
		try
		{
			// Once input ends, the client's read throws NoSuchElementException, which here only
			// means the script is over.
			Customer.main(new String[0]);
		}
		catch (NoSuchElementException end_of_input)
		{
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		DBSS1.main(new String[0]);
	}

	@Test
	public void textWhereANumberIsAskedIsRefusedAndTheMenuGoesOn() throws Exception
	{
		// Each wrong entry is matched to a message asserted below. After the sub-choice x is
		// refused, 2 and 10 must still reach a lookup of book 10.
		String printed = runCustomer("abc", "2", "ten", "4", GlobalConstants.auth, "x", "2", "10");
		assertTrue(printed, printed.contains("Enter a valid integer between 1 and 4."));
		assertTrue(printed, printed.contains("Book not found. Please try again."));
		assertTrue(printed, printed.contains("Invalid Sub-Choice!"));
		assertTrue(printed, printed.contains("Book Name: How to be good in CS5363"));
	}

	@Test
	public void discountShowsOnlyForTheHundredthGoodOrder() throws Exception
	{
		// This session must add no good order, or the order made after the 99 below would not be
		// the hundredth.
		String printed = runCustomer("3", "10", "20");
		assertTrue(printed, printed.contains("Available Copies: 10"));
		assertFalse(printed, printed.contains("CONGRATULATIONS"));

		BookStoreServerInterface bssi = BookStoreTest.store(GlobalConstants.RMI_PORT1);
		assertEquals(0, bssi.getDiscountPrice(), 0);
		// 99 good orders from a separate stub, split into 70 of book 20 and 29 of book 30, make
		// the next good order the hundredth.
		for (int i = 0; i < 99; i++)
		{
			bssi.order(i < 70 ? 20 : 30, 1);
		}
		printed = runCustomer("3", "30", "1");
		assertTrue(printed, printed.contains("You are our 100th customer"));
		// The expected text is built from the same double expression, 4.95 times 0.9, so its
		// digits match exactly.
		assertTrue(printed, printed.contains("Amount after 10% discount is $" + 4.95 * 0.9));
		// A failed order made afterwards must leave the stored discount price at the hundredth
		// order's value.
		bssi.order(10, 1000);
		assertEquals(4.95 * 0.9, bssi.getDiscountPrice(), 0);
	}
}
