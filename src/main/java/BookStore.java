/*
 * Serves a four-title book inventory to remote clients over Java RMI, keeping every stock count,
 * request counter and timing figure in this one exported object. The three synchronized calls
 * search, lookup and order each stamp a new Storage with the wall clock and fill it from
 * hard-coded tables. Each then bumps a request counter and folds the elapsed nanoTime into a
 * running total and average. Order also lowers the per-book stock and records good or failed
 * orders, and the shared availability field carries the last chosen count into each reply. The
 * unsynchronized getters let clients read the counters and timings afterwards.
 */
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Extending UnicastRemoteObject exports the object when it is constructed, so clients get a stub
 * and every remote call runs on this one instance, sharing all of its fields.
 */
public class BookStore extends UnicastRemoteObject implements BookStoreServerInterface, Serializable {
		
	private static final long serialVersionUID = 5700878189250218267L;
	
	/**
	 * Only the implicit super call runs here; it exports the object and throws RemoteException if
	 * export fails. The stock itself comes from the field initializers that follow.
	 */
	public BookStore() throws RemoteException {
		//Data structure for book inventory
		//Book ID  :  Copies Available
		//10		: 10
		//20		: 70
		//30		: 35
		//40		: 5
	}
	
	/**
	 * Copies in stock for book IDs 10, 20, 30 and 40 respectively; order lowers them and nothing
	 * in this class raises them again.
	 */
	public int availability_book1 = 10;
	public int availability_book2 = 70;
	public int availability_book3 = 35;
	public int availability_book4 = 5;
	/**
	 * Last count chosen for a reply; lookup and order set it from the matching book field and then
	 * copy it into the returned Storage.
	 */
	public int availability = 0;
	
	/**
	 * Counters read back by the report getters; search_requests and lookup_requests are copied
	 * from sr and lr after those are incremented, while order_requests is incremented directly.
	 */
	public int search_requests;
	public int lookup_requests;
	public int order_requests;
	public int good_orders;
	public int failed_orders;
	
	/**
	 * All times are nanoTime differences in nanoseconds held as doubles; start_time and end_time
	 * are scratch values shared by the three synchronized calls, which is why those calls must not
	 * interleave.
	 */
	public double start_time, end_time, search_time, lookup_time, order_time, avg_search_time, avg_lookup_time, avg_order_time, total_search_time, total_lookup_time, total_order_time;

	@Override
	public synchronized Storage search(String topic) throws RemoteException {
		
		start_time = System.nanoTime();
		Storage val = new Storage();
		val.setTime(System.currentTimeMillis());
		
		// Matching ignores case but not extra spaces, so "distributed systems" finds IDs 10 and 20
		// while the same text with a trailing space gives a null reply.
		if (topic.equalsIgnoreCase("Distributed Systems"))
		{
			val.setBookID1(10);
			val.setBookID2(20);
		}
		else if (topic.equalsIgnoreCase("Graduate School"))
		{
			val.setBookID1(30);
			val.setBookID2(40);
		}
		else
		{
			System.out.println("Topic not found in any book...\n");
			// A null reply is how the client learns the topic is unknown; it checks for null
			// before reading the IDs.
			val = null;
		}
		
		// Pre-incrementing sr before storing it makes the count at least 1, so the average below
		// never divides by zero.
		setSearchRequests(++sr);
		
		end_time = System.nanoTime();
		
		search_time = end_time - start_time;
		setSearchTime(search_time);
		total_search_time = total_search_time + search_time;
		// Average is the running total over the request count, e.g. searches of 1200 ns and 800 ns
		// give a total of 2000 and an average of 1000.
		avg_search_time = total_search_time/search_requests;			
		setAverageSearchTime(avg_search_time);
		
		return val;
	}
	
	public Storage storage;
	public int sr;
	public int lr;
	public int or;
	/**
	 * Set only on a hundredth good order and otherwise left alone, so it keeps the previous
	 * discounted amount until the next hundredth order.
	 */
	public double discount_price;
	public long clock_time;
	
	@Override
	public synchronized Storage lookup(int book_id) throws RemoteException {
		
		start_time = System.nanoTime();
		Storage val = new Storage();
		val.setTime(System.currentTimeMillis());
		
		// IDs other than 10, 20, 30 and 40 only print a message; the reply then has a null name
		// and author and a zero cost.
		if (book_id == 10)
		{
			val.setBookName("How to be good in CS5363");
			val.setAuthor("Dr. Alex Carter");
			val.setCost(9.95);
			setAvailability(availability_book1);
		}
		else if (book_id == 20)
		{
			val.setBookName("RPC's and RMI's in Distributed Systems");
			val.setAuthor("Dr. Jordan Reyes");
			val.setCost(8.95);
			setAvailability(availability_book2);
		}
		else if (book_id == 30)
		{
			val.setBookName("Why go to Graduate School");
			val.setAuthor("Dr. Sam Whitfield");
			val.setCost(4.95);
			setAvailability(availability_book3);
		}
		else if (book_id == 40)
		{
			val.setBookName("How to survive Graduate School");
			val.setAuthor("Casey Morgan");
			val.setCost(4.45);
			setAvailability(availability_book4);
		}
		else
		{
			System.out.println("Book not found....\n");
		}
		
		// Every lookup is counted, including unknown IDs.
		setLookupRequests(++lr);
		
		end_time = System.nanoTime();
		
		lookup_time = end_time - start_time;
		setLookupTime(lookup_time);
		total_lookup_time = total_lookup_time + lookup_time;
		avg_lookup_time = total_lookup_time/lookup_requests;			
		setAverageLookupTime(avg_lookup_time);
		// Written after the branch so the reply carries the count chosen above.
		val.setAvailability(availability);
		
		return val;
	}
	
	@Override
	public synchronized Storage order(int book_id, int copies) throws RemoteException {

		start_time = System.nanoTime();
		Storage val = new Storage();
		// Snapshot used at the end to tell whether this call, rather than an earlier one, produced
		// the current good-order count.
		int previous_good_orders = good_orders;
		val.setTime(System.currentTimeMillis());
		
		// Zero or negative copies skip stock, counters and timing entirely; only the final else
		// branch runs for them.
		if (copies > 0)
		{
			if (book_id == 10)
			{
				val.setCost(9.95);
				// Each book has three outcomes: too few copies counts a failed order and leaves
				// stock untouched, an exact match empties the stock, otherwise the copies are
				// subtracted. For example, book 40 with 5 in stock: ordering 6 fails and stays at
				// 5, ordering 5 leaves 0.
				if (availability_book1 < copies)
				{
					setBadOrders(++failed_orders);
					setAvailability(availability_book1);
					System.out.println("Sorry! The number of available copies are less than the number of ordered copies.");
				}
				else if (availability_book1 == copies)
				{
					setGoodOrders(++good_orders);
					availability_book1 = 0;
					setAvailability(availability_book1);
				}
				else
				{
					setGoodOrders(++good_orders);
					availability_book1 = availability_book1 - copies;
					setAvailability(availability_book1);
				}
			}
			else if (book_id == 20)
			{
				val.setCost(8.95);
				if (availability_book2 < copies)
				{
					setBadOrders(++failed_orders);
					setAvailability(availability_book2);
					System.out.println("Sorry! The number of available copies are less than the number of ordered copies.");
				}
				else if (availability_book2 == copies)
				{
					setGoodOrders(++good_orders);
					availability_book2 = 0;
					setAvailability(availability_book2);
				}
				else
				{
					setGoodOrders(++good_orders);
					availability_book2 = availability_book2 - copies;
					setAvailability(availability_book2);
				}
			}
			else if (book_id == 30)
			{
				val.setCost(4.95);
				if (availability_book3 < copies)
				{
					setBadOrders(++failed_orders);
					setAvailability(availability_book3);
					System.out.println("Sorry! The number of available copies are less than the number of ordered copies.");
				}
				else if (availability_book3 == copies)
				{
					setGoodOrders(++good_orders);
					availability_book3 = 0;
					setAvailability(availability_book3);
				}
				else
				{
					setGoodOrders(++good_orders);
					availability_book3 = availability_book3 - copies;
					setAvailability(availability_book3);
				}
			}
			else if (book_id == 40)
			{
				val.setCost(4.45);
				if (availability_book4 < copies)
				{
					setBadOrders(++failed_orders);
					setAvailability(availability_book4);
					System.out.println("Sorry! The available copies are less than the ordered copies.");
				}
				else if (availability_book4 == copies)
				{
					setGoodOrders(++good_orders);
					availability_book4 = 0;
					setAvailability(availability_book4);
				}
				else
				{
					setGoodOrders(++good_orders);
					availability_book4 = availability_book4 - copies;
					setAvailability(availability_book4);
				}
			}
			else
			{
				// An unknown ID counts as a failed order and gets no cost.
				setBadOrders(++failed_orders);
			}
			
			// Only orders with a positive copy count reach this counter, so order_requests can be
			// lower than the number of order calls.
			setOrderRequests(++order_requests);
			
			end_time = System.nanoTime();
			
			order_time = end_time - start_time;
			setOrderTime(order_time);
			total_order_time = total_order_time + order_time;
			avg_order_time = total_order_time/order_requests;			
			setAverageOrderTime(avg_order_time);
		}
		else
		{
			System.out.println("Please enter a valid number of copies.");
			// Reports the current stock of the named book without changing it; an unknown ID keeps
			// the existing availability value.
			setAvailability(book_id == 10 ? availability_book1 : book_id == 20 ? availability_book2 : book_id == 30 ? availability_book3 : book_id == 40 ? availability_book4 : availability);
		}
		
		// every 100th successful order gets a 10% discount
		if (getGoodOrders() > previous_good_orders && (getGoodOrders() % 100) == 0)
		{
			// The discount is priced from this reply's cost, e.g. the hundredth good order of book
			// 10 at 9.95 gives 8.955; the previous_good_orders check keeps a later failed or
			// invalid order from earning it again at the same count.
			setDiscountPrice(val.getCost()*0.9);
		}
		val.setAvailability(availability);
		
		return val;
	}

	@Override
	public int getSearchRequests() {

		return search_requests;
	}
	
	public void setSearchRequests(int requests) {
		
		this.search_requests = requests;
	}

	@Override
	public int getAvailability() {

		return availability;
	}
	
	/**
	 * Shared by lookup and order; each call overwrites the value the next reply will carry.
	 */
	public void setAvailability(int available_copies) {
		this.availability = available_copies;
	}
	
	@Override
	public int getLookupRequests() throws RemoteException {
		
		return lookup_requests;
	}
	
	public void setLookupRequests(int requests) {
		
		this.lookup_requests = requests;
	}
	
	@Override
	public int getOrderRequests() throws RemoteException {
		
		return order_requests;
	}
	
	public void setOrderRequests(int requests) {
		
		this.order_requests = requests;
	}
	
	@Override
	public int getGoodOrders() throws RemoteException {
		
		return good_orders;
	}
	
	public void setGoodOrders(int orders) {
		
		this.good_orders = orders;
	}
	
	@Override
	public int getBadOrders() throws RemoteException {
		
		return failed_orders;
	}
	
	public void setBadOrders(int orders) {
		
		this.failed_orders = orders;
	}
	
	@Override
	public double getTotalSearchTime() throws RemoteException {
		
		return total_search_time;
	}
	
	@Override
	public double getTotalLookupTime() throws RemoteException {
		
		return total_lookup_time;
	}
	
	@Override
	public double getTotalOrderTime() throws RemoteException {
		
		return total_order_time;
	}
	
	public void setSearchTime(double time) throws RemoteException {
		
		this.search_time = time;
	}
	
	public void setLookupTime(double time) throws RemoteException {
		
		this.lookup_time = time;
	}
	
	public void setOrderTime(double time) throws RemoteException {
		
		this.order_time = time;
	}
	
	@Override
	public double getAverageSearchTime() throws RemoteException {

		return avg_search_time;
	}
	
	@Override
	public double getAverageLookupTime() throws RemoteException {

		return avg_lookup_time;
	}
	
	@Override
	public double getAverageOrderTime() throws RemoteException {

		return avg_order_time;
	}
	
	public void setAverageSearchTime(double average) {
		
		this.avg_search_time = average;
	}
	
	public void setAverageLookupTime(double average) {
		
		this.avg_lookup_time = average;
	}
	
	public void setAverageOrderTime(double average) {
		
		this.avg_order_time = average;
	}
	
	@Override
	public double getDiscountPrice() {

		return discount_price;
	}
	
	public void setDiscountPrice(double discount_price) {
		
		this.discount_price = discount_price;
	}

	@Override
	public long getClockTime() throws RemoteException {
		
		// Scales milliseconds to a nanosecond figure so it lines up with the client's identical
		// calculation; precision stays at whole milliseconds.
		clock_time = System.currentTimeMillis() * 1000000;
		return clock_time;
	}

	@Override
	public boolean authenticate(String pass) throws RemoteException {
		
		// String.matches treats the stored constant as a regular expression that must match the
		// whole input, so any pattern characters in it take their regex meaning.
		if (pass.matches(GlobalConstants.auth))
		{
			return true;
		}
		return false;
	}
}
