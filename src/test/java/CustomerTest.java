import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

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
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len)
			{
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

	@Test
	public void discountShowsOnlyForTheHundredthGoodOrder() throws Exception
	{
		DBSS1.main(new String[0]);
		String printed = runCustomer("3", "10", "20");
		assertTrue(printed, printed.contains("Available Copies: 10"));
		assertFalse(printed, printed.contains("CONGRATULATIONS"));

		BookStoreServerInterface bssi = BookStoreTest.store(GlobalConstants.RMI_PORT1);
		for (int i = 0; i < 99; i++)
		{
			bssi.order(i < 70 ? 20 : 30, 1);
		}
		printed = runCustomer("3", "30", "1");
		assertTrue(printed, printed.contains("You are our 100th customer"));
		assertTrue(printed, printed.contains("Amount after 10% discount is $" + 4.95 * 0.9));
	}
}
