/*
 * Exercises one running book store through RMI stubs looked up on four registry ports. It checks
 * that every port reaches the same store, whose search, lookup and order calls set a current-book
 * availability and update request statistics. Tests read counters as before-and-after differences
 * and each keeps to its own book, so results do not depend on the order the tests run in.
 */
import static org.junit.Assert.*;

import java.rmi.registry.LocateRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

// One DBSS1 for the whole class: each test orders its own book and reads counts as differences.
public class BookStoreTest {

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Starts the server in this JVM before any test runs, and the tests then reach it only
		// through registry stubs.
		DBSS1.main(new String[0]);
	}

	static BookStoreServerInterface store(int port) throws Exception
	{
		// A new stub is made on every call, so the tests rely on server-side state rather than on
		// anything held by the stub.
		return (BookStoreServerInterface) LocateRegistry.getRegistry("localhost", port).lookup(GlobalConstants.RMI_ID);
	}

	@Test
	public void serverSharesOneStoreOnAllPortsAndAnswersTheClock() throws Exception
	{
		store(GlobalConstants.RMI_PORT1).order(30, 1);
		for (int port : new int[] {GlobalConstants.RMI_PORT2, GlobalConstants.RMI_PORT3, GlobalConstants.RMI_PORT4})
		{
			// getAvailability reports the book last looked up or ordered, so each port first looks
			// up book 30. The value 34 is what is left after the single copy ordered on the first
			// port, and only this test touches book 30.
			store(port).lookup(30);
			assertEquals(34, store(port).getAvailability());
		}
		// getClockTime is expected in nanoseconds since the epoch, so it is bracketed by two
		// millisecond readings scaled by one million.
		long before = System.currentTimeMillis() * 1000000;
		long clock = store(GlobalConstants.RMI_PORT1).getClockTime();
		assertTrue(before <= clock && clock <= System.currentTimeMillis() * 1000000);
	}

	@Test
	public void searchByTopic() throws Exception
	{
		BookStoreServerInterface bssi = store(GlobalConstants.RMI_PORT2);
		Storage val = bssi.search("Distributed Systems");
		assertEquals(10, val.getBookID1());
		assertEquals(20, val.getBookID2());
		val = bssi.search("Graduate School");
		assertEquals(30, val.getBookID1());
		assertEquals(40, val.getBookID2());
		assertNull(bssi.search("Cooking"));
	}

	@Test
	public void lookupByBookID() throws Exception
	{
		BookStoreServerInterface bssi = store(GlobalConstants.RMI_PORT3);
		Storage val = bssi.lookup(10);
		assertEquals("How to be good in CS5363", val.getBookName());
		assertEquals("Dr. Alex Carter", val.getAuthor());
		assertEquals(9.95, val.getCost(), 0);
		assertEquals(10, bssi.getAvailability());
		store(GlobalConstants.RMI_PORT1).lookup(20);
		// The test expects val to keep 10 even after the server's current book becomes 20 through
		// another port.
		assertEquals(10, val.getAvailability());
	}

	@Test
	public void orderTakesCopiesAndRefusesMoreThanInStock() throws Exception
	{
		BookStoreServerInterface bssi = store(GlobalConstants.RMI_PORT4);
		bssi.order(40, 2);
		// Ordering 2 copies leaves 3, which means 5 were in stock before.
		assertEquals(3, bssi.getAvailability());
		int failed = bssi.getBadOrders();
		// Asking for 4 copies when 3 remain must fail, count as a bad order and leave the stock
		// unchanged.
		bssi.order(40, 4);
		assertEquals(failed + 1, bssi.getBadOrders());
		bssi.lookup(40);
		assertEquals(3, bssi.getAvailability());
		bssi.lookup(10);
		// After lookup(10) the current book is 10, yet an order of zero copies of book 40 must
		// return book 40's record, still holding 3.
		assertEquals(3, bssi.order(40, 0).getAvailability());
	}

	@Test
	public void reportsNeedThePasswordAndCountRequests() throws Exception
	{
		BookStoreServerInterface bssi = store(GlobalConstants.RMI_PORT1);
		assertFalse(bssi.authenticate("wrong"));
		assertTrue(bssi.authenticate(GlobalConstants.auth));
		int searches = bssi.getSearchRequests(), lookups = bssi.getLookupRequests(), orders = bssi.getOrderRequests();
		int good = bssi.getGoodOrders(), failed = bssi.getBadOrders();
		bssi.search("Graduate School");
		bssi.lookup(20);
		bssi.order(20, 1);
		// One order within stock and one for 1000 copies, which must fail, add two order requests:
		// one good and one bad.
		bssi.order(20, 1000);
		assertEquals(searches + 1, bssi.getSearchRequests());
		assertEquals(lookups + 1, bssi.getLookupRequests());
		assertEquals(orders + 2, bssi.getOrderRequests());
		assertEquals(good + 1, bssi.getGoodOrders());
		assertEquals(failed + 1, bssi.getBadOrders());
	}

	@Test
	public void totalTimesAddUpAllRequests() throws Exception
	{
		BookStoreServerInterface bssi = store(GlobalConstants.RMI_PORT2);
		// Three rounds make every counter nonzero, so each average is defined.
		for (int i = 0; i < 3; i++)
		{
			bssi.search("Distributed Systems");
			bssi.lookup(20);
			bssi.order(20, 1);
		}
		double total = bssi.getTotalSearchTime();
		// The average times the count must give back the total within a relative 1e-9, which
		// allows for rounding in the division.
		assertEquals(total, bssi.getAverageSearchTime() * bssi.getSearchRequests(), total * 1e-9);
		total = bssi.getTotalLookupTime();
		assertEquals(total, bssi.getAverageLookupTime() * bssi.getLookupRequests(), total * 1e-9);
		total = bssi.getTotalOrderTime();
		assertEquals(total, bssi.getAverageOrderTime() * bssi.getOrderRequests(), total * 1e-9);
	}
}
